/*
 * Completes a DashboardPresenter by passing its one BillingManager provider to
 * DrawerPresenter_MembersInjector, which sets the base-class members. A null presenter raises
 * NullPointerException.
 */
package ru.fendara.vk_publisher.view.dashboard;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.fendara.vk_publisher.view.drawer.DrawerPresenter_MembersInjector;

public final class DashboardPresenterMembersInjector implements MembersInjector<DashboardPresenter> {
    private final Provider<ru.fendara.vk_publisher.utils.BillingManager> helperProvider;

    public DashboardPresenterMembersInjector(Provider<ru.fendara.vk_publisher.utils.BillingManager> helperProvider) {
        // Checked only when Java assertions are enabled.
        assert helperProvider != null;
        this.helperProvider = helperProvider;
    }

    public static MembersInjector<DashboardPresenter> create(
            Provider<ru.fendara.vk_publisher.utils.BillingManager> helperProvider) {
        return new DashboardPresenterMembersInjector(helperProvider);
    }

    @Override
    public void injectMembers(DashboardPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // All injection is delegated; nothing is set here for DashboardPresenter itself.
        DrawerPresenter_MembersInjector.injectMembers(instance, helperProvider);
    }
}
