/*
 * Defines three group adapter modes, each holding an int code and shown as a localized label read
 * from the app's string resources.
 */
package ru.fendara.vk_publisher.model;

import android.content.Context;

import ru.fendara.vk_publisher.App;
import ru.fendara.vk_publisher.R;

public enum GroupAdapterType {
    ADMIN_GROUP_EDIT(0),
    FEED_EDIT(1),
    CREATE_POST_DESTINATION(2);

    private int value;

    GroupAdapterType(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        String result;

        // The label comes from the application context, so the text follows the device locale at
        // call time rather than being fixed when the enum loads.
        Context appContext = App.getInstance().getApplicationContext();

        switch (this) {
            case ADMIN_GROUP_EDIT:
                result = appContext.getString(R.string.group_adapter_type_admin_group_edit);
                break;
            case FEED_EDIT:
                result = appContext.getString(R.string.group_adapter_type_feed_edit);
                break;
            case CREATE_POST_DESTINATION:
                // This label reuses the create-post destination prompt instead of a
                // group_adapter_type string.
                result = appContext.getString(R.string.create_post_select_destination);
                break;
            default:
                // No current constant reaches this branch, since every one has its own case.
                throw new IllegalArgumentException();
        }

        return result;
    }
}
