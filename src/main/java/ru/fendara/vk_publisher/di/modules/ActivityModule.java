/*
 * Supplies objects tied to one AppCompatActivity. The activity itself serves as the Context, and
 * each providePresenter call wraps it in a new FragmentHolder that is exposed as a FragmentSource.
 */
package ru.fendara.vk_publisher.di.modules;

import android.content.Context;

import ru.fendara.vk_publisher.view.presenter.FragmentHolder;
import ru.fendara.vk_publisher.view.presenter.FragmentSource;

public class ActivityModule {

    private final android.support.v7.app.AppCompatActivity activity;

    public ActivityModule(android.support.v7.app.AppCompatActivity activity) {
        this.activity = activity;
    }

    Context provideContext(){
        return activity;
    }

    FragmentSource providePresenter(){
        return new FragmentHolder(activity);
    }
}
