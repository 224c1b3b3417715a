/*
 * Maps layout resource ids and root-view tags to binding classes through three arrays that share
 * one index: LAYOUT_IDS, LAYOUT_NAMES and BINDING_CLASSES. getDataBinder finds the index of a
 * layout id and passes the class name at that index to bind. bind loads the class by reflection
 * and calls its static bind(View, DataBindingComponent). getLayoutId turns a root tag such as
 * "layout/item_post_0" back into an id through the same index. An unlisted id or tag gives null or
 * 0, so a new layout must go into all three arrays at the same position.
 */
package android.databinding;

import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import ru.fendara.vk_publisher.R;

/**
 * Written by hand: the data-binding compiler generated this class per app in the original build.
 * Maps each binding layout (id and root tag) to its class in ru.fendara.vk_publisher.databinding and
 * creates the binding through the class's static bind(View, DataBindingComponent). The class is looked
 * up by name, so a binding that is not in the build yet reads as a layout without binding.
 */
class DataBinderMapper {
    static final int TARGET_MIN_SDK = 15;

    /**
     * Joined with an entry of BINDING_CLASSES to form the fully qualified class name, e.g. PACKAGE
     * + "ItemPostBinding".
     */
    private static final String PACKAGE = "ru.fendara.vk_publisher.databinding.";

    /**
     * Entry i here, in LAYOUT_NAMES and in BINDING_CLASSES describes the same layout. Class names
     * do not always follow the layout name: index 9 is activity_create_post, whose class is
     * CreatePostBinding.
     */
    private static final int[] LAYOUT_IDS = {
            R.layout.activity_create_feed, R.layout.activity_help, R.layout.activity_my_groups,
            R.layout.activity_posts, R.layout.activity_posts_collapse, R.layout.activity_schedule,
            R.layout.activity_sign, R.layout.content_full_view, R.layout.content_newsfeed,
            R.layout.activity_create_post, R.layout.activity_dashboard, R.layout.dialog_add_text,
            R.layout.dialog_captcha, R.layout.dialog_filter, R.layout.dialog_select_date,
            R.layout.dialog_view_post, R.layout.activity_drawer, R.layout.filtering_bottom_sheet,
            R.layout.fragment_days_of_week_picker, R.layout.fragment_posts, R.layout.fragment_times_picker,
            R.layout.fragment_watermarks, R.layout.activity_full_view, R.layout.activity_gif_viewer,
            R.layout.include_empty_groups, R.layout.include_sorting_bottom_sheet, R.layout.item_add_string,
            R.layout.item_calendar_post, R.layout.item_copy_post_group, R.layout.item_feed,
            R.layout.item_group, R.layout.item_image_copypost, R.layout.item_post,
            R.layout.item_schedule, R.layout.item_sorting, R.layout.layout_user_info,
            R.layout.sorting_bottom_sheet, R.layout.subscription_banner, R.layout.activity_subscription,
            R.layout.activity_watermark_set
    };

    /**
     * Layout names as they appear in root tags, without the "layout/" prefix and the "_0" suffix.
     * Used only by getLayoutId.
     */
    private static final String[] LAYOUT_NAMES = {
            "activity_create_feed", "activity_help", "activity_my_groups",
            "activity_posts", "activity_posts_collapse", "activity_schedule",
            "activity_sign", "content_full_view", "content_newsfeed",
            "activity_create_post", "activity_dashboard", "dialog_add_text",
            "dialog_captcha", "dialog_filter", "dialog_select_date",
            "dialog_view_post", "activity_drawer", "filtering_bottom_sheet",
            "fragment_days_of_week_picker", "fragment_posts", "fragment_times_picker",
            "fragment_watermarks", "activity_full_view", "activity_gif_viewer",
            "include_empty_groups", "include_sorting_bottom_sheet", "item_add_string",
            "item_calendar_post", "item_copy_post_group", "item_feed",
            "item_group", "item_image_copypost", "item_post",
            "item_schedule", "item_sorting", "layout_user_info",
            "sorting_bottom_sheet", "subscription_banner", "activity_subscription",
            "activity_watermark_set"
    };

    /**
     * Simple class names, resolved under PACKAGE at bind time.
     */
    private static final String[] BINDING_CLASSES = {
            "ActivityCreateFeedBinding", "ActivityHelpBinding", "ActivityMyGroupsBinding",
            "ActivityPostsBinding", "ActivityPostsCollapseBinding", "ActivityScheduleBinding",
            "ActivitySignBinding", "ContentFullViewBinding", "ContentNewsfeedBinding",
            "CreatePostBinding", "DashboardBinding", "DialogAddTextBinding",
            "DialogCaptchaBinding", "DialogFilterBinding", "DialogSelectDateBinding",
            "DialogViewPostBinding", "DrawerBinding", "FilteringBottomSheetBinding",
            "FragmentDaysOfWeekPickerBinding", "FragmentPostsBinding", "FragmentTimesPickerBinding",
            "FragmentWatermarksBinding", "FullViewBinding", "GifViewerBinding",
            "IncludeEmptyGroupsBinding", "IncludeSortingBottomSheetBinding", "ItemAddStringBinding",
            "ItemCalendarPostBinding", "ItemCopyPostGroupBinding", "ItemFeedBinding",
            "ItemGroupBinding", "ItemImageCopypostBinding", "ItemPostBinding",
            "ItemScheduleBinding", "ItemSortingBinding", "LayoutUserInfoBinding",
            "SortingBottomSheetBinding", "SubscriptionBannerBinding", "SubscriptionBinding",
            "WatermarkSetBinding"
    };

    /**
     * The index is the BR id; only id 0 has a name.
     */
    private static final String[] BR_NAMES = {"_all"};

    /**
     * Linear search, so the first matching entry wins. An unknown id gives null, and so does a
     * listed class that bind cannot load.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        for (int i = 0; i < LAYOUT_IDS.length; i++) {
            if (LAYOUT_IDS[i] == layoutId) {
                return bind(BINDING_CLASSES[i], bindingComponent, view);
            }
        }
        return null;
    }

    /**
     * Overload for layouts whose root is a merge tag and which therefore yield several root views;
     * it always answers null.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // none of the app's binding layouts has a <merge> root
        return null;
    }

    int getLayoutId(String tag) {
        // Null tags, tags of other kinds and tags without the "_0" suffix all count as unknown and
        // give 0.
        if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
            return 0;
        }
        // Strips the 7-character prefix and the 2-character suffix. For example,
        // "layout/item_post_0" gives "item_post", which maps to R.layout.item_post. "layout/_0"
        // gives an empty name that matches nothing.
        String name = tag.substring("layout/".length(), tag.length() - 2);
        for (int i = 0; i < LAYOUT_NAMES.length; i++) {
            if (LAYOUT_NAMES[i].equals(name)) {
                return LAYOUT_IDS[i];
            }
        }
        return 0;
    }

    String convertBrIdToString(int id) {
        // Any id outside the array, negative ids included, gives null instead of throwing.
        return id >= 0 && id < BR_NAMES.length ? BR_NAMES[id] : null;
    }

    /**
     * Lookup and call fail differently. A class or bind method that cannot be found returns null,
     * and the caller treats that as a layout without binding. An exception thrown inside bind is
     * passed on to the caller.
     */
    private static ViewDataBinding bind(String className, DataBindingComponent bindingComponent, View view) {
        Method bind;
        try {
            // getMethod finds only public methods; the static method is later invoked with a null
            // receiver.
            bind = Class.forName(PACKAGE + className).getMethod("bind", View.class, DataBindingComponent.class);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            return null;
        }
        try {
            return (ViewDataBinding) bind.invoke(null, view, bindingComponent);
        } catch (InvocationTargetException e) {
            // Unwraps the reflection wrapper so the caller sees the exception bind itself threw.
            // Checked exceptions and Errors are wrapped in a RuntimeException.
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
