/*
 * Turns a SingleEmitter into a Consumer for error callbacks: accept casts the incoming object to
 * Throwable and reports it with onError.
 */
package ru.fendara.vk_publisher.cache;

import io.reactivex.functions.Consumer;
import io.reactivex.SingleEmitter;

final class OnErrorCallback implements Consumer {

    private final SingleEmitter emitter;

    private OnErrorCallback(SingleEmitter emitter) {
        this.emitter = emitter;
    }

    static Consumer create(SingleEmitter emitter) {
        return new OnErrorCallback(emitter);
    }

    @Override
    public void accept(Object o) {
        emitter.onError((Throwable) o);
    }
}
