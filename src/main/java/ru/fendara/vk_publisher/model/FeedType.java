/*
 * Lists the kinds of feed the app can show and turns each one into a localized label for display.
 */
package ru.fendara.vk_publisher.model;

import android.content.Context;

import ru.fendara.vk_publisher.App;
import ru.fendara.vk_publisher.R;

public enum FeedType {
    NEWSFEED(0),
    GROUP(1),
    QUEUED(2),
    USER(3);

    private int value;

    FeedType(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        String result;

        // The label is read through the App singleton's application context, so toString depends
        // on App.getInstance() already returning an instance.
        Context appContext = App.getInstance().getApplicationContext();

        switch (this) {
            case NEWSFEED:
                result = appContext.getResources().getString(R.string.feed_newsfeed);
                break;
            case GROUP:
                result = appContext.getResources().getString(R.string.feed_group);
                break;
            case QUEUED:
                result = appContext.getResources().getString(R.string.feed_queued);
                break;
            case USER:
                result = appContext.getResources().getString(R.string.feed_user);
                break;
            // Every current constant has its own case, so this branch is reached only if a
            // constant is added without a matching string.
            default:
                throw new IllegalArgumentException();
        }

        return result;
    }
}
