/*
 * Tests the Dashboard in three ways. A saved feed shows as a row and can be deleted through its
 * menu. The calendar item starts CalendarActivity only once admin groups are saved. A validation
 * request from VK shows a dialog whose neutral button signs the user out and opens VK's security
 * check. open() builds the screen through controller, settles, and clears intents started while
 * opening; tearDown destroys whatever controller holds last.
 */
package ru.fendara.vk_publisher.view.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vk.sdk.VKSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.Collections;

import ru.fendara.vk_publisher.App;
import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.SignedIn;
import ru.fendara.vk_publisher.cache.PostRepository;
import ru.fendara.vk_publisher.model.Feed;
import ru.fendara.vk_publisher.model.Page;
import ru.fendara.vk_publisher.view.calendar.CalendarActivity;
import vk.standin.VkStandIn;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    private PostRepository repository;
    /**
     * Holds the screen from the latest open(). Each test here calls open(), so tearDown always has
     * a screen to destroy.
     */
    private ActivityController<DashboardActivity> controller;

    @Before
    public void setUp() throws ReflectiveOperationException {
        SignedIn.newEventBus(); // screens that earlier tests left started are still on the old one
        SignedIn.start();
        App.getInstance().getComponent().getAuthStorage().setLoggedIn(true);
        repository = App.getInstance().getComponent().getPostRepository();
    }

    @Test
    public void aFeedSavedInStorageShowsAsARow() {
        // blockingAwait makes the feed saved before the screen opens and reads storage.
        repository.saveFeed(new Feed(0, "Новости", 0, Collections.singletonList(new Page(101, true)))).blockingAwait();

        DashboardActivity dashboard = open();

        RecyclerView feeds = (RecyclerView) dashboard.findViewById(R.id.recyclerFeed);
        assertEquals(1, feeds.getChildCount());
        assertTrue(SignedIn.texts(feeds.getChildAt(0)).contains("Новости"));
        // The empty-list placeholder is hidden while a row exists.
        assertEquals(View.GONE, dashboard.findViewById(R.id.emptyFeed).getVisibility());

        // the row's menu → Удалить → Да: the row leaves at once and stays off a Dashboard opened afresh
        ViewGroup row = (ViewGroup) feeds.getChildAt(0);
        // The row's last child is its menu button.
        row.getChildAt(row.getChildCount() - 1).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.delete_link_menu, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SignedIn.settle();
        assertEquals(0, feeds.getChildCount());
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.emptyFeed).getVisibility());
        // The first screen is destroyed here because the next open() replaces controller, leaving
        // tearDown to destroy only the second.
        controller.pause().stop().destroy();
        // A fresh screen reads storage again, so zero rows shows the deletion was stored, not just
        // removed from the list.
        assertEquals(0, ((RecyclerView) open().findViewById(R.id.recyclerFeed)).getChildCount());
    }

    @Test
    public void calendarNeedsASavedAdminGroup() {
        DashboardActivity dashboard = open();
        dashboard.findViewById(R.id.calendar_menu_item).performClick();
        SignedIn.settle();
        assertNull(shadowOf(dashboard).getNextStartedActivity());
        assertTrue(SignedIn.texts(dashboard.getWindow().getDecorView())
                .contains(dashboard.getString(R.string.dashboard_you_have_no_admin_groups)));

        repository.markPagesAsAdmin(true).blockingAwait(); // the user's admin groups, saved
        // Once admin groups are saved, the same click starts CalendarActivity.
        dashboard.findViewById(R.id.calendar_menu_item).performClick();
        assertEquals(CalendarActivity.class.getName(),
                shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void vkAskingForValidationShowsTheDialogWhoseOkSignsOutAndOpensTheCheck() {
        SignedIn.settle(); // VK sign-in's own request done
        // Set before open(), so the requests the screen makes while opening meet the validation
        // demand.
        VkStandIn.askValidation();
        DashboardActivity dashboard = open();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(dashboard.getString(R.string.vk_need_validation),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        SignedIn.settle();
        // The started intent must be ACTION_VIEW on VK's security-check page, with the SDK signed
        // out and the screen finishing.
        Intent check = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, check.getAction());
        assertTrue(check.getDataString().startsWith("https://m.vk.com/login?act=security_check"));
        assertFalse(VKSdk.isLoggedIn());
        assertTrue(dashboard.isFinishing());
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private DashboardActivity open() {
        controller = Robolectric.buildActivity(DashboardActivity.class).setup();
        DashboardActivity dashboard = controller.get();
        SignedIn.settle();
        // Intents started while opening are cleared, so tests see only those their own clicks
        // start.
        shadowOf(dashboard).clearNextStartedActivities();
        return dashboard;
    }
}
