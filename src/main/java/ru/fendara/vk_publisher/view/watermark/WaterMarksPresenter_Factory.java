/*
 * Builds WaterMarksPresenter instances: every get creates a new presenter and runs the stored
 * MembersInjector over it, so it comes back with its members injected.
 */
package ru.fendara.vk_publisher.view.watermark;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class WaterMarksPresenter_Factory implements Factory<WaterMarksPresenter> {
    private final MembersInjector<WaterMarksPresenter> membersInjector;

    public WaterMarksPresenter_Factory(MembersInjector<WaterMarksPresenter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    @Override
    public WaterMarksPresenter get() {
        // No instance is kept; each call yields a different presenter.
        return MembersInjectors.injectMembers(membersInjector, new WaterMarksPresenter());
    }

    public static Factory<WaterMarksPresenter> create(MembersInjector<WaterMarksPresenter> membersInjector) {
        return new WaterMarksPresenter_Factory(membersInjector);
    }
}
