package ru.fendara.vk_publisher.utils.rx;

import io.reactivex.observers.DisposableCompletableObserver;
import timber.log.Timber;

/**
 * Completable observer that logs a failure; override {@link #onComplete} to act on success.
 */
public class ErrorAction extends DisposableCompletableObserver {

    /**
     * Does nothing by default, so callers that only care about failures need not override it.
     */
    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        Timber.e(e);
    }
}
