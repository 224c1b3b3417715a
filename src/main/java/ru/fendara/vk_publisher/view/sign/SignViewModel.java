/*
 * View model for SignActivity. loadSignatures and addSignature run repository calls through
 * subscribe and report back to the activity. While attached, it also listens on EventBus for
 * SignatureRemovedEvent and passes that signature to repository.saveSignature.
 */
package ru.fendara.vk_publisher.view.sign;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import ru.fendara.vk_publisher.cache.PostRepository;
import ru.fendara.vk_publisher.model.Signature;
import ru.fendara.vk_publisher.utils.rx.ErrorAction;
import ru.fendara.vk_publisher.utils.rx.ObserverCallback;
import ru.fendara.vk_publisher.view.base.presenter.RxPresenter;

/**
 * Saved signatures: lists, adds and deletes them.
 */
public class SignViewModel extends RxPresenter<SignActivity> {

    /**
     * Package-private so SignViewModelMembersInjector can set it; null until that injector runs.
     */
    PostRepository repository;

    private boolean loading;

    public boolean isLoading() {
        return loading;
    }

    private void setLoading(boolean loading) {
        this.loading = loading;
        notifyChange();
    }

    @Override
    protected void onViewAttached() {
        // Paired with the unregister in detachView; registering twice without it makes EventBus
        // throw.
        EventBus.getDefault().register(this);
    }

    @Override
    public void detachView() {
        EventBus.getDefault().unregister(this);
        super.detachView();
    }

    public void loadSignatures() {
        setLoading(true);
        subscribe(repository.loadSignatures(), new ObserverCallback<List<Signature>>() {
            @Override
            public void onNext(List<Signature> signatures) {
                // Cleared before the view call, and also on error, where the view gets nothing.
                setLoading(false);
                getView().showSignatures(signatures);
            }

            @Override
            public void onError(Throwable e) {
                setLoading(false);
            }
        });
    }

    public void addSignature(String text) {
        subscribe(repository.saveDefaultSignature(text), new ErrorAction() {
            @Override
            public void onComplete() {
                // The view gets a new Signature built from the text, not an object read back from
                // the repository; errors are left to ErrorAction.
                getView().showAddedSignature(new Signature(text));
            }
        });
    }

    // PostRepository.saveSignature deletes the signature from the store
    @Subscribe
    public void onSignatureRemovedEventHandler(SignatureRemovedEvent event) {
        // Runs on the thread that posted the event; the result is ignored apart from ErrorAction.
        subscribe(repository.saveSignature(event.signature), new ErrorAction());
    }

    public static class SignatureRemovedEvent {
        public final Signature signature;

        public SignatureRemovedEvent(Signature signature) {
            this.signature = signature;
        }
    }
}
