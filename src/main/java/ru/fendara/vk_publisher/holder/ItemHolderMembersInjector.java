/*
 * Members injector for ItemHolder that hands the holder and its EmptyPresenter provider to
 * ViewHolderInjector. It is made through create or the constructor and keeps the provider for
 * every injectMembers call.
 */
package ru.fendara.vk_publisher.holder;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.fendara.vk_publisher.view.base.ViewHolderInjector;
import ru.fendara.vk_publisher.view.base.presenter.EmptyPresenter;

public final class ItemHolderMembersInjector implements MembersInjector<ItemHolder> {

    private final Provider<EmptyPresenter> provider;

    public ItemHolderMembersInjector(Provider<EmptyPresenter> provider) {
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<ItemHolder> create(Provider<EmptyPresenter> provider) {
        return new ItemHolderMembersInjector(provider);
    }

    @Override
    public void injectMembers(ItemHolder instance) {
        // A null holder fails here with a clear NullPointerException message instead of failing
        // inside ViewHolderInjector.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // All field assignment is delegated; this class adds nothing but the null check.
        ViewHolderInjector.inject(instance, provider);
    }
}
