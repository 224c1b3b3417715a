/*
 * Injects a SelectDateDialog's presenter by handing the dialog and a presenter provider to
 * DialogInjector.injectPresenter; nothing else is set.
 */
package ru.fendara.vk_publisher.view.posts.createpost;

import dagger.MembersInjector;

import ru.fendara.vk_publisher.view.base.DialogInjector;

public final class SelectDateDialogMembersInjector implements MembersInjector<SelectDateDialog> {

    private final javax.inject.Provider<SelectDatePresenter> presenterProvider;

    public SelectDateDialogMembersInjector(javax.inject.Provider<SelectDatePresenter> presenterProvider) {
        // As with any Java assert, this check runs only when assertions are enabled.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<SelectDateDialog> create(javax.inject.Provider<SelectDatePresenter> presenterProvider) {
        return new SelectDateDialogMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(SelectDateDialog instance) {
        // A null dialog fails here with a clear message before the provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        DialogInjector.injectPresenter(instance, presenterProvider);
    }
}
