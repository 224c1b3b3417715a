package ru.fendara.vk_publisher.cache;

import io.b.d.e_2;
import io.b.q;

final class OnErrorListener implements e_2 {

    private final q emitter;

    private OnErrorListener(q emitter) {
        this.emitter = emitter;
    }

    static e_2 create(q emitter) {
        return new OnErrorListener(emitter);
    }

    @Override
    public void a(Object o) {
        emitter.a((Throwable) o);
    }
}
