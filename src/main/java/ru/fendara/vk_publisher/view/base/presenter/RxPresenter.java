/*
 * Runs RxJava streams on schedulers chosen by the project's transformers and tracks every
 * resulting subscription in one composite, so detaching the view disposes them all. Observable,
 * Single and Completable sources given a callback all funnel into subscribe2 through an
 * ErrorSubscriber, which logs failures and reports them to the view when one is attached. A
 * Completable given an ErrorAction takes a separate path with the ApplySchedulers transformer
 * instead.
 */
package ru.fendara.vk_publisher.view.base.presenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.Single;

import ru.fendara.vk_publisher.utils.rx.ApplySchedulers;
import ru.fendara.vk_publisher.utils.rx.SingleSchedulers;
import ru.fendara.vk_publisher.utils.rx.CallbackObserver;
import ru.fendara.vk_publisher.utils.rx.ErrorAction;
import ru.fendara.vk_publisher.utils.rx.ObserverCallback;
import ru.fendara.vk_publisher.view.base.view.ErrorView;

public abstract class RxPresenter<V extends ErrorView> extends BasePresenter<V> {

    protected final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    @Override
    public void detachView() {
        super.detachView();
        // clear disposes the current subscriptions but leaves the composite usable, so the
        // presenter can subscribe again after a later attach.
        disposables.clear();
    }

    protected <T> void subscribe(Observable<T> observable, ObserverCallback<T> callback) {
        subscribe2(observable, new ErrorSubscriber<>(callback));
    }

    protected <T> void subscribe(io.reactivex.Completable completable, ObserverCallback<T> callback) {
        subscribe(completable.toObservable(), callback);
    }

    protected <T> void subscribe(Single<T> single, ObserverCallback<T> callback) {
        subscribe(single.toObservable(), callback);
    }

    protected Disposable subscribe(io.reactivex.Completable completable, ErrorAction errorAction) {
        Disposable disposable = completable
                .compose(new ApplySchedulers())
                .subscribeWith(errorAction);

        disposables.add(disposable);

        return disposable;
    }

    protected <T> Disposable subscribe2(Observable<T> observable, ObserverCallback<T> callback) {
        Disposable disposable = observable
                .compose(new SingleSchedulers<>())
                .subscribeWith(callback);

        disposables.add(disposable);

        return disposable;
    }

    // Logs the error and passes it on to the attached view
    protected class ErrorSubscriber<T> extends CallbackObserver<T> {

        public ErrorSubscriber(ObserverCallback<T> callback) {
            super(callback);
        }

        @Override
        public void onError(Throwable e) {
            timber.log.Timber.e(e, e.getMessage());
            super.onError(e);
            // getView is null between detachView and the next attachView, so in that window the
            // error is only logged and passed to the callback.
            if (getView() != null) {
                getView().showError(e);
            }
        }

    }
}
