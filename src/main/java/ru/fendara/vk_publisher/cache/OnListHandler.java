/*
 * Emits a list result into a SingleEmitter; the Consumer returned by create casts each argument to
 * List and passes it to onSuccess.
 */
package ru.fendara.vk_publisher.cache;

import io.reactivex.functions.Consumer;
import io.reactivex.SingleEmitter;

import java.util.List;

final class OnListHandler implements Consumer {

    private final SingleEmitter emitter;

    private OnListHandler(SingleEmitter emitter) {
        this.emitter = emitter;
    }

    static Consumer create(SingleEmitter emitter) {
        return new OnListHandler(emitter);
    }

    @Override
    public void accept(Object o) {
        emitter.onSuccess((List) o);
    }
}
