package ru.fendara.vk_publisher.cache;

import io.b.b_2;
import io.b.d.e_2;

final class OnCompletableError implements e_2 {

    private final b_2 observer;

    private OnCompletableError(b_2 observer) {
        this.observer = observer;
    }

    static e_2 create(b_2 observer) {
        return new OnCompletableError(observer);
    }

    @Override
    public void a(Object o) {
        observer.a((Throwable) o);
    }
}
