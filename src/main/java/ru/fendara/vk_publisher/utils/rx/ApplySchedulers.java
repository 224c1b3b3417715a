package ru.fendara.vk_publisher.utils.rx;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a Completable on the io scheduler and reports back on the main thread.
 */
public class ApplySchedulers implements CompletableTransformer {

    @Override
    public CompletableSource apply(Completable upstream) {
        // subscribeOn puts the subscription, and so the work, on the io scheduler; observeOn hands
        // completion and errors to the main thread.
        return upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
