/*
 * Adapts a CompletableEmitter to an RxJava Consumer: create wraps the emitter, and accept casts
 * the received object to Throwable and passes it to onError.
 */
package ru.fendara.vk_publisher.cache;

import io.reactivex.CompletableEmitter;
import io.reactivex.functions.Consumer;

final class OnCompletableError implements Consumer {

    private final CompletableEmitter observer;

    private OnCompletableError(CompletableEmitter observer) {
        this.observer = observer;
    }

    static Consumer create(CompletableEmitter observer) {
        return new OnCompletableError(observer);
    }

    @Override
    public void accept(Object o) {
        observer.onError((Throwable) o);
    }
}
