/*
 * Injects WaterMarksActivity's presenter: create wraps a Provider of WaterMarksPresenter, and
 * injectMembers passes the activity with that provider to ActivityInjector.injectPresenter.
 */
package ru.fendara.vk_publisher.view.watermark;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.fendara.vk_publisher.view.base.ActivityInjector;

public final class WaterMarksActivity_MembersInjector implements MembersInjector<WaterMarksActivity> {
    private final Provider<WaterMarksPresenter> viewModelProvider;

    public WaterMarksActivity_MembersInjector(Provider<WaterMarksPresenter> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    public static MembersInjector<WaterMarksActivity> create(Provider<WaterMarksPresenter> viewModelProvider) {
        return new WaterMarksActivity_MembersInjector(viewModelProvider);
    }

    @Override
    public void injectMembers(WaterMarksActivity instance) {
        // A null activity throws NullPointerException before ActivityInjector is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        ActivityInjector.injectPresenter(instance, viewModelProvider);
    }
}
