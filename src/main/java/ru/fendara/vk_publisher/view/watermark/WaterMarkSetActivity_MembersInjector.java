/*
 * Injects WaterMarkSetActivity's presenter: create wraps a Provider of WaterMarkSetPresenter, and
 * each injectMembers call passes the activity and that provider on to
 * ActivityInjector.injectPresenter.
 */
package ru.fendara.vk_publisher.view.watermark;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.fendara.vk_publisher.view.base.ActivityInjector;

public final class WaterMarkSetActivity_MembersInjector implements MembersInjector<WaterMarkSetActivity> {
    private final Provider<WaterMarkSetPresenter> viewModelProvider;

    public WaterMarkSetActivity_MembersInjector(Provider<WaterMarkSetPresenter> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    public static MembersInjector<WaterMarkSetActivity> create(Provider<WaterMarkSetPresenter> viewModelProvider) {
        return new WaterMarkSetActivity_MembersInjector(viewModelProvider);
    }

    @Override
    public void injectMembers(WaterMarkSetActivity instance) {
        // Null is rejected with NullPointerException first, so ActivityInjector never receives a
        // null activity.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        ActivityInjector.injectPresenter(instance, viewModelProvider);
    }
}
