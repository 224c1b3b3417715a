package ru.fendara.vk_publisher.view.base.presenter;

import io.b.b.b_2;
import io.b.i_2;
import io.b.p;

import ru.fendara.vk_publisher.utils.rx.ApplySchedulers;
import ru.fendara.vk_publisher.utils.rx.ApplySingleSchedulers;
import ru.fendara.vk_publisher.utils.rx.CallbackObserver;
import ru.fendara.vk_publisher.utils.rx.ErrorAction;
import ru.fendara.vk_publisher.utils.rx.ObserverCallback;
import ru.fendara.vk_publisher.view.base.view.ErrorView;

public abstract class RxPresenter<V extends ErrorView> extends BasePresenter<V> {

    protected final io.b.b.a_2 disposables = new io.b.b.a_2();

    @Override
    public void detachView() {
        super.detachView();
        disposables.c();
    }

    protected <T> void subscribe(i_2<T> single, ObserverCallback<T> callback) {
        subscribe2(single, new ErrorSubscriber<>(callback));
    }

    protected <T> void subscribe(io.b.a_2 completable, ObserverCallback<T> callback) {
        subscribe(completable.c(), callback);
    }

    protected <T> void subscribe(p<T> observable, ObserverCallback<T> callback) {
        subscribe(observable.b(), callback);
    }

    protected b_2 subscribe(io.b.a_2 completable, ErrorAction errorAction) {
        b_2 disposable = completable
                .a(new ApplySchedulers())
                .c(errorAction);

        disposables.a(disposable);

        return disposable;
    }

    protected <T> b_2 subscribe2(i_2<T> single, ObserverCallback<T> callback) {
        b_2 disposable = single
                .a(new ApplySingleSchedulers())
                .c(callback);

        disposables.a(disposable);

        return disposable;
    }

    // Logs the error and passes it on to the attached view
    protected class ErrorSubscriber<T> extends CallbackObserver<T> {

        public ErrorSubscriber(ObserverCallback<T> callback) {
            super(callback);
        }

        @Override
        public void a_(Throwable e) {
            f.a.a_2.a(e, e.getMessage());
            super.a_(e);
            if (getView() != null) {
                getView().showError(e);
            }
        }

    }
}
