package ru.fendara.vk_publisher.utils.rx;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import timber.log.Timber;

/**
 * Наблюдатель Single, которому нужен только результат: ошибка пишется в лог.
 */
public abstract class SingleResultObserver<T> implements SingleObserver<T> {

    /**
     * The Disposable is not kept, so this observer has no way to cancel the Single.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        Timber.e(e);
    }
}
