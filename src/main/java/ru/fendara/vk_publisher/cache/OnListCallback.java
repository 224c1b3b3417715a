/*
 * Turns a SingleEmitter into a success Consumer: accept casts the received object to List and
 * emits it through onSuccess.
 */
package ru.fendara.vk_publisher.cache;

import io.reactivex.functions.Consumer;
import io.reactivex.SingleEmitter;

import java.util.List;

final class OnListCallback implements Consumer {

    private final SingleEmitter emitter;

    private OnListCallback(SingleEmitter emitter) {
        this.emitter = emitter;
    }

    static Consumer create(SingleEmitter emitter) {
        return new OnListCallback(emitter);
    }

    @Override
    public void accept(Object o) {
        emitter.onSuccess((List) o);
    }
}
