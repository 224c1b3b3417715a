package ru.fendara.vk_publisher.cache;

import io.b.d.e_2;
import io.b.q;

final class OnErrorSink implements e_2 {

    private final q emitter;

    private OnErrorSink(q emitter) {
        this.emitter = emitter;
    }

    static e_2 create(q emitter) {
        return new OnErrorSink(emitter);
    }

    @Override
    public void a(Object o) {
        emitter.a((Throwable) o);
    }
}
