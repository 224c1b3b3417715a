package ru.fendara.vk_publisher.di.modules;

public class FragmentModule {

    private final android.support.v4.a.i fragment;

    public FragmentModule(android.support.v4.a.i fragment) {
        this.fragment = fragment;
    }
}
