/*
 * Holds a FragmentActivity for subclasses to use as a FragmentSource; it adds no behavior of its
 * own.
 */
package ru.fendara.vk_publisher.view.presenter;

import android.support.v4.app.FragmentActivity;

public class FragmentHolder implements FragmentSource {

    protected final FragmentActivity fragment;

    public FragmentHolder(FragmentActivity fragment) {
        this.fragment = fragment;
    }
}
