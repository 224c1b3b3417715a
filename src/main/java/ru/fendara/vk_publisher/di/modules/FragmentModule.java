/*
 * Keeps a reference to one support-library Fragment, passed in at construction.
 */
package ru.fendara.vk_publisher.di.modules;

public class FragmentModule {

    private final android.support.v4.app.Fragment fragment;

    public FragmentModule(android.support.v4.app.Fragment fragment) {
        this.fragment = fragment;
    }
}
