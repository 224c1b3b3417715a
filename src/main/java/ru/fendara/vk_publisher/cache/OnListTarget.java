package ru.fendara.vk_publisher.cache;

import io.b.d.e_2;
import io.b.q;

import java.util.List;

final class OnListTarget implements e_2 {

    private final q emitter;

    private OnListTarget(q emitter) {
        this.emitter = emitter;
    }

    static e_2 create(q emitter) {
        return new OnListTarget(emitter);
    }

    @Override
    public void a(Object o) {
        emitter.a((List) o);
    }
}
