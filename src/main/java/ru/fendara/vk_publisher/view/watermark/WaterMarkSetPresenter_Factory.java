/*
 * Builds WaterMarkSetPresenter instances: each get call constructs a presenter with its
 * no-argument constructor and runs the stored MembersInjector over it before returning it.
 */
package ru.fendara.vk_publisher.view.watermark;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class WaterMarkSetPresenter_Factory implements Factory<WaterMarkSetPresenter> {
    private final MembersInjector<WaterMarkSetPresenter> membersInjector;

    public WaterMarkSetPresenter_Factory(MembersInjector<WaterMarkSetPresenter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    @Override
    public WaterMarkSetPresenter get() {
        // Nothing is cached, so two get calls give two separate presenters.
        return MembersInjectors.injectMembers(membersInjector, new WaterMarkSetPresenter());
    }

    public static Factory<WaterMarkSetPresenter> create(MembersInjector<WaterMarkSetPresenter> membersInjector) {
        return new WaterMarkSetPresenter_Factory(membersInjector);
    }
}
