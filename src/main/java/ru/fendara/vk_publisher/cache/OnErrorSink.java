/*
 * A Consumer, made through create, that relays a received object to the wrapped SingleEmitter's
 * onError after casting it to Throwable.
 */
package ru.fendara.vk_publisher.cache;

import io.reactivex.functions.Consumer;
import io.reactivex.SingleEmitter;

final class OnErrorSink implements Consumer {

    private final SingleEmitter emitter;

    private OnErrorSink(SingleEmitter emitter) {
        this.emitter = emitter;
    }

    static Consumer create(SingleEmitter emitter) {
        return new OnErrorSink(emitter);
    }

    @Override
    public void accept(Object o) {
        emitter.onError((Throwable) o);
    }
}
