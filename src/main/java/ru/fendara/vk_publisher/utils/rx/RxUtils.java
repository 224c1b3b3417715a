package ru.fendara.vk_publisher.utils.rx;

import io.reactivex.Observable;

public final class RxUtils {

    private RxUtils() {
    }

    /**
     * Emits what the cache holds, then the fresh data. A cache that has nothing (fails) only skips its part.
     */
    public static <T> Observable<T> concat(Observable<T> cached, Observable<T> fresh) {
        // Only the cache's error is swallowed; an error from the fresh source still reaches the
        // subscriber.
        return Observable.concat(cached.onErrorResumeNext(Observable.<T>empty()), fresh);
    }
}
