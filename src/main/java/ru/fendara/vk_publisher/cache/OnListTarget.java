/*
 * Completes a SingleEmitter with a list value: create wraps the emitter and accept casts its
 * argument to List before calling onSuccess.
 */
package ru.fendara.vk_publisher.cache;

import io.reactivex.functions.Consumer;
import io.reactivex.SingleEmitter;

import java.util.List;

final class OnListTarget implements Consumer {

    private final SingleEmitter emitter;

    private OnListTarget(SingleEmitter emitter) {
        this.emitter = emitter;
    }

    static Consumer create(SingleEmitter emitter) {
        return new OnListTarget(emitter);
    }

    @Override
    public void accept(Object o) {
        emitter.onSuccess((List) o);
    }
}
