package ru.fendara.vk_publisher.view.presenter;

import android.support.v4.a.j;

public class FragmentHolder implements FragmentSource {

    protected final j fragment;

    public FragmentHolder(j fragment) {
        this.fragment = fragment;
    }
}
