/*
 * Injects AddTextDialog's presenter: create wraps a Provider of EmptyPresenter, and injectMembers
 * hands the dialog and that provider to DialogInjector.injectPresenter.
 */
package ru.fendara.vk_publisher.view.watermark;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.fendara.vk_publisher.view.base.DialogInjector;
import ru.fendara.vk_publisher.view.base.presenter.EmptyPresenter;

public final class AddTextDialog_MembersInjector implements MembersInjector<AddTextDialog> {
    private final Provider<EmptyPresenter> presenterProvider;

    public AddTextDialog_MembersInjector(Provider<EmptyPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<AddTextDialog> create(Provider<EmptyPresenter> presenterProvider) {
        return new AddTextDialog_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(AddTextDialog instance) {
        // A null dialog fails at once with NullPointerException, before DialogInjector or the
        // provider is reached.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        DialogInjector.injectPresenter(instance, presenterProvider);
    }
}
