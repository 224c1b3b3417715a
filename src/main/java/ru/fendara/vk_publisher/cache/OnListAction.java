/*
 * Wraps a SingleEmitter as a Consumer that completes the Single with a list: accept casts its
 * argument to List and calls onSuccess.
 */
package ru.fendara.vk_publisher.cache;

import io.reactivex.functions.Consumer;
import io.reactivex.SingleEmitter;

import java.util.List;

final class OnListAction implements Consumer {

    private final SingleEmitter emitter;

    private OnListAction(SingleEmitter emitter) {
        this.emitter = emitter;
    }

    static Consumer create(SingleEmitter emitter) {
        return new OnListAction(emitter);
    }

    @Override
    public void accept(Object o) {
        emitter.onSuccess((List) o);
    }
}
