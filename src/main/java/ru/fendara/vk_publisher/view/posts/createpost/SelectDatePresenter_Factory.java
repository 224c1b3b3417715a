/*
 * Builds a new SelectDatePresenter on every get() call and fills its fields through the stored
 * MembersInjector, despite that field's name presenterProvider.
 */
package ru.fendara.vk_publisher.view.posts.createpost;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class SelectDatePresenter_Factory implements Factory {
    private final MembersInjector<SelectDatePresenter> presenterProvider;

    @Override
    public Object get() {
        return createPresenter();
    }

    public SelectDatePresenter_Factory(MembersInjector<SelectDatePresenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public SelectDatePresenter createPresenter() {
        // Nothing is cached, so every call returns a distinct presenter instance.
        return MembersInjectors.injectMembers(presenterProvider, new SelectDatePresenter());
    }

    public static Factory<SelectDatePresenter> create(MembersInjector<SelectDatePresenter> presenterProvider) {
        return new SelectDatePresenter_Factory(presenterProvider);
    }
}
