package ru.fendara.vk_publisher.utils.rx;

/**
 * Subscribes in place of a callback and passes every signal on to it.
 */
public class CallbackObserver<T> extends ObserverCallback<T> {

    /**
     * Every signal goes to this callback unchanged; disposing this observer does not dispose the
     * callback.
     */
    private final ObserverCallback<T> callback;

    public CallbackObserver(ObserverCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onNext(T t) {
        callback.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        callback.onError(e);
    }

    @Override
    public void onComplete() {
        callback.onComplete();
    }
}
