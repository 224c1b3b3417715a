/*
 * Drives CreatePostActivity, opened from the dashboard, and checks what reaches PostRepository.
 * setUp signs in, keeps the billing service SignedIn.start returns and marks pages as admin so the
 * destination picker lists the user's groups. Helpers find the GroupsDialog by tag and tap a row
 * by its text, and they attach a photo by answering the picker with a PNG registered in the
 * content resolver. Another helper reads a group's wall from its first page. publishLater is
 * public and also creates scheduled posts for MyGroupsActivityTest. Tests cover publishing now,
 * scheduling, refusing an empty body, Pro gating of a second destination and copying a post.
 */
package ru.fendara.vk_publisher.view.posts.createpost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.app.Dialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import com.android.vending.billing.InAppBillingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ru.fendara.vk_publisher.App;
import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.SignedIn;
import ru.fendara.vk_publisher.adapter.AttachmentAdapter;
import ru.fendara.vk_publisher.cache.PostRepository;
import ru.fendara.vk_publisher.databinding.CreatePostBinding;
import ru.fendara.vk_publisher.databinding.DialogSelectDateBinding;
import ru.fendara.vk_publisher.model.FeedType;
import ru.fendara.vk_publisher.model.Page;
import ru.fendara.vk_publisher.model.Post;
import ru.fendara.vk_publisher.model.PostAction;
import ru.fendara.vk_publisher.model.PostFilter;
import ru.fendara.vk_publisher.view.dashboard.DashboardActivity;
import ru.fendara.vk_publisher.view.subscription.SubscriptionActivity;

/** Writing a post on the screen the Dashboard's create button opens, and publishing it to a group's wall. */
@RunWith(RobolectricTestRunner.class)
public class CreatePostActivityTest {

    /**
     * Taken from the app's component, so the helpers read the same data the screen writes.
     */
    private PostRepository repository;
    /**
     * Kept from SignedIn.start so a test can pass it to SignedIn.becomePro.
     */
    private InAppBillingService play;

    @Before
    public void signIn() {
        play = SignedIn.start();
        repository = App.getInstance().getComponent().getPostRepository();
        // blockingAwait finishes the marking before any screen is built, so the picker sees the
        // admin groups from the start.
        repository.markPagesAsAdmin(true).blockingAwait(); // the admin groups, kept as the user's own
    }

    public static CreatePostActivity openFromDashboard() {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // Settling after setup lets the dashboard's loads finish before its create button is
        // clicked.
        SignedIn.settle();
        dashboard.findViewById(R.id.create_menu_img).performClick();
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        CreatePostActivity screen = Robolectric.buildActivity(CreatePostActivity.class, intent).setup().get();
        SignedIn.settle();
        return screen;
    }

    /** The rows of the GroupsDialog the screen has open. */
    private static RecyclerView destinations(CreatePostActivity screen) {
        SignedIn.settle();
        // Settling first lets the dialog's rows load, and the dialog is found by the tag the
        // screen shows it under.
        GroupsDialog dialog = (GroupsDialog) screen.getSupportFragmentManager().findFragmentByTag("DestSelectDialogFragment");
        return dialog.getDialog().findViewById(R.id.recyclerGroup);
    }

    /** Picks a destination in the GroupsDialog the screen has open, as the user taps its card. */
    public static void pickDestination(CreatePostActivity screen, String name) {
        RecyclerView groups = destinations(screen);
        // Checks only attached rows. findViewsWithText matches text containing the name,
        // case-insensitively, so the first row with such text is tapped.
        for (int i = 0; i < groups.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            groups.getChildAt(i).findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                groups.getChildAt(i).performClick();
                SignedIn.settle();
                return;
            }
        }
        // A name found in no row fails the test with that name in the message.
        throw new AssertionError("no destination " + name);
    }

    /** Adds a photo through the images list's add button, answering the picker as the gallery would. */
    private static void attachPhoto(CreatePostActivity screen) throws Exception {
        // Both permissions are granted before the add button is clicked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        RecyclerView images = screen.findViewById(R.id.images_recycler);
        images.findViewById(R.id.add_btn).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        // An 8×8 ARGB bitmap compressed to PNG is registered as this URI's stream, so the screen
        // reads real image bytes when it opens the picked photo.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(screen.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        // Answers the picker's request with RESULT_OK and the URI as data, in the shape a gallery
        // returns.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
    }

    private List<Post> wall(int groupId) {
        // emptyPostIsRefused reads the wall twice, and resetting before each read keeps both on
        // the same first page so their sizes compare.
        repository.resetOffset(FeedType.GROUP); // from the first page, as a posts screen opens
        return repository.loadPosts(PostFilter.createGroupPostFilter(new Page(groupId, true)), false, null, true)
                .blockingGet();
    }

    /**
     * Returns the first post whose body equals the text exactly, or null when none does, and
     * callers use null to prove a post is absent.
     */
    private static Post withBody(List<Post> posts, String body) {
        for (Post post : posts) {
            if (body.equals(post.getBody())) {
                return post;
            }
        }
        return null;
    }

    @Test
    public void postWithTextAndPhotoPublishedNowIsOnTheGroupWall() throws Exception {
        CreatePostActivity screen = openFromDashboard();
        screen.findViewById(R.id.okButton).performClick(); // no destination yet: the picker opens
        // Row 0 of the picker that the OK click opened is expected to be the user's own wall,
        // shown by name.
        assertTrue(SignedIn.texts(destinations(screen).getChildAt(0)).contains("Ivan Petrov")); // first, the own wall
        pickDestination(screen, "Cats of Moscow");
        attachPhoto(screen);
        ((EditText) screen.findViewById(R.id.bodyText)).setText("Kittens for adoption");
        screen.findViewById(R.id.okButton).performClick();
        SignedIn.settle();

        // Group 101 is Cats of Moscow. One gallery item means the attached photo went out with the
        // text.
        Post published = withBody(wall(101), "Kittens for adoption");
        assertEquals(1, published.getGallery().size());
        assertTrue(screen.isFinishing());
    }

    /** Writes a post for the group to go out in so many days, at the time the dialog proposes; returns that time. */
    public static Calendar publishLater(String group, String text, int days) {
        CreatePostActivity screen = openFromDashboard();
        CreatePostBinding binding = DataBindingUtil.findBinding(screen.findViewById(R.id.okButton));
        binding.titleLabel.performClick(); // the add-destination button
        pickDestination(screen, group);
        binding.scheduleSwitch.setChecked(true); // without Pro the time is chosen in the dialog
        SignedIn.settle();
        // Found by the tag the screen uses, after the switch has opened the dialog and the screen
        // has settled.
        SelectDateDialog dates = (SelectDateDialog) screen.getSupportFragmentManager().findFragmentByTag("SelectDateFragment");
        Button next = ((AlertDialog) dates.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
        DialogSelectDateBinding picker = DataBindingUtil.findBinding(dates.getDialog().findViewById(R.id.timePicker));
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        picker.datePicker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        next.performClick(); // the day chosen: a free time of it is proposed
        day.set(Calendar.HOUR_OF_DAY, picker.timePicker.getCurrentHour());
        day.set(Calendar.MINUTE, picker.timePicker.getCurrentMinute());
        next.performClick();
        SignedIn.settle();
        binding.bodyEdit.setText(text);
        binding.okButton.performClick();
        SignedIn.settle();
        return day;
    }

    @Test
    public void delayedPostComesBackPostponedWithItsPublishDate() {
        Calendar proposed = publishLater("Cats of Moscow", "Cat show at noon", 1);

        // Takes the first emission of the calendar load for group 101. Only the day of year, hour
        // and minute are compared, not the year.
        Post delayed = withBody(repository.loadRemotePostsForCalendar(101, false, Calendar.getInstance(), true)
                .blockingFirst(), "Cat show at noon");
        Calendar date = Calendar.getInstance();
        date.setTime(delayed.getDate());
        assertEquals(proposed.get(Calendar.DAY_OF_YEAR), date.get(Calendar.DAY_OF_YEAR));
        assertEquals(proposed.get(Calendar.HOUR_OF_DAY), date.get(Calendar.HOUR_OF_DAY));
        assertEquals(proposed.get(Calendar.MINUTE), date.get(Calendar.MINUTE));
        assertNull(withBody(wall(101), "Cat show at noon")); // not on the wall yet
    }

    @Test
    public void emptyPostIsRefused() {
        CreatePostActivity screen = openFromDashboard();
        screen.findViewById(R.id.okButton).performClick();
        pickDestination(screen, "Cats of Moscow");
        // Counted before the attempt so the check at the end shows nothing was added.
        int before = wall(101).size();
        ((EditText) screen.findViewById(R.id.bodyText)).setText("   ");
        screen.findViewById(R.id.okButton).performClick();
        SignedIn.settle();

        assertEquals(screen.getString(R.string.create_post_warning_empty_post), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals(before, wall(101).size());
    }

    @Test
    public void secondDestinationWithoutProGetsTheSubscriptionPrompt() {
        CreatePostActivity screen = openFromDashboard();
        CreatePostBinding binding = DataBindingUtil.findBinding(screen.findViewById(R.id.okButton));
        binding.titleLabel.performClick();
        pickDestination(screen, "Cats of Moscow");
        // A second add-destination tap without Pro opens the restriction prompt instead of the
        // picker.
        binding.titleLabel.performClick();
        SignedIn.settle();

        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.subscription_restriction1),
                ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) prompt).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedIn.settle();
        assertEquals(SubscriptionActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Going to the subscription screen leaves only the first destination chosen.
        assertEquals(1, binding.destinationTags.getTagsSize());
    }

    @Test
    public void chosenDestinationLeavesThePickerWithPro() {
        SignedIn.becomePro(play);
        App.getInstance().getComponent().getPostRepository().markPagesAsAdmin(true).blockingAwait();
        CreatePostActivity screen = openFromDashboard();
        CreatePostBinding binding = DataBindingUtil.findBinding(screen.findViewById(R.id.okButton));
        binding.titleLabel.performClick();
        pickDestination(screen, "Cats of Moscow");
        binding.titleLabel.performClick();

        // With Pro the picker opens again and lists the remaining groups without the one already
        // chosen.
        List<String> rows = SignedIn.texts(destinations(screen));
        assertTrue(rows.contains("Old Cars Club"));
        assertFalse(rows.contains("Cats of Moscow"));
        pickDestination(screen, "Old Cars Club"); // closes the picker, which would hear the next test's groups
    }

    @Test
    public void copyOfAPostCarriesItsTextAndPhotos() {
        Page news = new Page(201, false);
        Post original = withBody(wall(201), "Snow expected in Moscow tonight");
        // A COPY intent is expected to fill the new post with the body and the one photo of the
        // Moscow News post.
        Intent intent = CreatePostActivity.createIntent(RuntimeEnvironment.getApplication(), original,
                PostFilter.createGroupPostFilter(news), PostAction.COPY);
        CreatePostActivity screen = Robolectric.buildActivity(CreatePostActivity.class, intent).setup().get();
        SignedIn.settle();
        CreatePostBinding binding = DataBindingUtil.findBinding(screen.findViewById(R.id.okButton));
        assertEquals("Snow expected in Moscow tonight", binding.bodyEdit.getText().toString());
        assertEquals(1, ((AttachmentAdapter) binding.imagesRecycler.getAdapter()).getAttachments().size());

        binding.titleLabel.performClick();
        pickDestination(screen, "Cats of Moscow");
        binding.okButton.performClick();
        SignedIn.settle();

        // The copy published to group 101 keeps that one photo in its gallery.
        Post copy = withBody(wall(101), "Snow expected in Moscow tonight");
        assertEquals(1, copy.getGallery().size());
    }
}
