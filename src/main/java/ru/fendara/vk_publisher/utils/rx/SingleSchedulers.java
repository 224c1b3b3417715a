package ru.fendara.vk_publisher.utils.rx;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a Single (or the Observable made from one) on the io scheduler and delivers its result on the main thread.
 */
public class SingleSchedulers<T> implements SingleTransformer<T, T>, ObservableTransformer<T, T> {

    /**
     * Implementing both transformer interfaces lets one instance be passed to Single.compose and
     * to Observable.compose.
     */
    @Override
    public SingleSource<T> apply(Single<T> upstream) {
        return upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Every emission of the Observable, not only the last, is delivered on the main thread.
     */
    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
