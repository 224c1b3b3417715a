package ru.fendara.vk_publisher.utils.rx;

import io.reactivex.observers.DisposableObserver;

/**
 * Result callback of a presenter's subscription: subclasses handle {@link #onNext}; errors and completion are
 * optional.
 */
public abstract class ObserverCallback<T> extends DisposableObserver<T> {

    /**
     * With no override, errors are dropped without any log, unlike ErrorAction and
     * SingleResultObserver.
     */
    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
