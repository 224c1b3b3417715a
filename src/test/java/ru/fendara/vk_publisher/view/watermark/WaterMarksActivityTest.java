/*
 * Tests watermarks with native graphics, so bitmaps are really drawn, encoded and decoded. Setup
 * signs in and deletes every saved TextOverlay, so counts start at zero. makeTextWatermark walks
 * from the list through the editor and the text dialog to OK, and openCreatePost with
 * addWatermarkButton reaches the entry point on Create post. The last test becomes Pro, picks the
 * watermark, publishes a photo, then downloads the uploaded image and compares its pixels with the
 * original.
 */
package ru.fendara.vk_publisher.view.watermark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.vending.billing.InAppBillingService;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

import ru.fendara.vk_publisher.App;
import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.SignedIn;
import ru.fendara.vk_publisher.adapter.WaterMarkAdapter;
import ru.fendara.vk_publisher.cache.PostRepository;
import ru.fendara.vk_publisher.databinding.CreatePostBinding;
import ru.fendara.vk_publisher.model.Page;
import ru.fendara.vk_publisher.model.Post;
import ru.fendara.vk_publisher.model.PostAction;
import ru.fendara.vk_publisher.model.PostFilter;
import ru.fendara.vk_publisher.model.TextOverlay;
import ru.fendara.vk_publisher.utils.events.Events;
import ru.fendara.vk_publisher.view.posts.createpost.CreatePostActivity;

/** Watermarks: a text one made and listed, chosen for Create post (Pro only), drawn on a published photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WaterMarksActivityTest {

    private InAppBillingService play;
    private PostRepository repository;

    @Before
    public void setUp() {
        play = SignedIn.start();
        repository = App.getInstance().getComponent().getPostRepository();
        // Clearing overlays left in the store by earlier tests makes the size check below exact.
        for (TextOverlay overlay : repository.getAllSettings()) {
            repository.deleteSettings(overlay);
        }
    }

    private void becomePro() {
        SignedIn.becomePro(play);
        // Read again so the field refers to whatever repository the component hands out after
        // becomePro.
        repository = App.getInstance().getComponent().getPostRepository();
    }

    private static CreatePostActivity openCreatePost() {
        // A blank Post and PostFilter with the CREATE action open an empty new-post screen.
        return Robolectric.buildActivity(CreatePostActivity.class, CreatePostActivity.createIntent(
                RuntimeEnvironment.getApplication(), new Post(), new PostFilter(), PostAction.CREATE)).setup().get();
    }

    // Create post's "add watermark" (bound to CreatePostPresenter.onAddWaterMarkClick)
    private static View addWatermarkButton(CreatePostActivity createPost) {
        // okButton only leads to the binding; its titleText view is the control that adds a
        // watermark.
        return DataBindingUtil.<CreatePostBinding>findBinding(createPost.findViewById(R.id.okButton)).titleText;
    }

    // WaterMarksActivity -> WaterMarkSetActivity -> AddTextDialog -> OK
    private void makeTextWatermark(WaterMarksActivity list, String text) {
        list.findViewById(R.id.addWaterMarkBtn).performClick();
        Intent edit = shadowOf(list).getNextStartedActivity();
        WaterMarkSetActivity set = Robolectric.buildActivity(WaterMarkSetActivity.class, edit).setup().get();
        set.findViewById(R.id.layoutAddText).performClick();
        SignedIn.settle();
        // The settle above commits the fragment transaction, so the dialog can be found by its
        // tag.
        DialogFragment dialogFragment = (DialogFragment) set.getSupportFragmentManager().findFragmentByTag("AddTextDialog");
        AlertDialog dialog = (AlertDialog) dialogFragment.getDialog();
        ((EditText) dialog.findViewById(R.id.waterMarkText)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedIn.settle();
        set.findViewById(R.id.okButton).performClick();
        // OK saves the watermark and closes the editor.
        assertTrue(set.isFinishing());
    }

    @Test
    public void textWatermarkMadeInAddTextDialogIsSavedAndListed() {
        ActivityController<WaterMarksActivity> screen = Robolectric.buildActivity(WaterMarksActivity.class,
                WaterMarksActivity.createIntent(RuntimeEnvironment.getApplication(), WaterMarkAdapter.WaterMarkMode.VIEW_MODE));
        WaterMarksActivity list = screen.setup().get();
        makeTextWatermark(list, "(c) Ivan");

        List<TextOverlay> saved = repository.getAllSettings();
        assertEquals(1, saved.size());
        assertEquals("(c) Ivan", saved.get(0).getText());
        // The caption holds the path of the rendered image, and a non-null decode shows the file
        // was written.
        assertNotNull(BitmapFactory.decodeFile(saved.get(0).getCaption()));
        // Pausing and resuming makes the list reload from the repository, and the new watermark
        // then counts as its one item.
        screen.pause().resume();
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.images_recycler)).getAdapter().getItemCount());
    }

    @Test
    public void watermarksStayProOnly() {
        CreatePostActivity createPost = openCreatePost();
        addWatermarkButton(createPost).performClick();
        // Without Pro, no activity starts and a dialog opens instead.
        assertNull(shadowOf(createPost).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the subscription offer instead
    }

    @Test
    public void watermarkChosenInSelectModeIsDrawnOnThePublishedPhoto() throws Exception {
        becomePro();
        // Built without an intent, so the list opens in its default mode just to make a watermark.
        WaterMarksActivity views = Robolectric.buildActivity(WaterMarksActivity.class).setup().get();
        makeTextWatermark(views, "WATERMARK");

        CreatePostActivity createPost = openCreatePost();
        addWatermarkButton(createPost).performClick();
        Intent select = shadowOf(createPost).getNextStartedActivity();
        assertEquals(WaterMarksActivity.class.getName(), select.getComponent().getClassName());
        WaterMarksActivity chooser = Robolectric.buildActivity(WaterMarksActivity.class, select).setup().get();
        RecyclerView grid = chooser.findViewById(R.id.images_recycler);
        // Tapping the first item's image chooses it; the chooser finishes and Create post shows
        // the image.
        grid.getChildAt(0).findViewById(R.id.waterMarkImg).performClick();
        assertTrue(chooser.isFinishing());
        assertNotNull(((ImageView) createPost.findViewById(R.id.waterMarkImg)).getDrawable());

        // a photo from the camera, a group to post to, a text; then publish
        Bitmap photo = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        // A solid dark colour, so pixels changed by the overlay stand out.
        photo.eraseColor(Color.rgb(20, 40, 120));
        // Pages are marked as admin so that group 101 can be a posting target. group stays null if
        // 101 is missing, and the test then fails later.
        repository.markPagesAsAdmin(true).blockingAwait();
        Page group = null;
        for (Page page : repository.loadSavedPages().blockingGet()) {
            if (page.getId() == 101) group = page;
        }
        EventBus.getDefault().post(new Events.AddGroupEvent(group)); // as the group picker does
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // add_btn starts an activity for a result; the test answers that request with the photo in
        // the "data" extra.
        createPost.findViewById(R.id.add_btn).performClick();
        Intent picked = new Intent();
        picked.putExtra("data", photo);
        shadowOf(createPost).receiveResult(
                shadowOf(createPost).peekNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        ((EditText) createPost.findViewById(R.id.bodyText)).setText("with a watermark");
        createPost.findViewById(R.id.okButton).performClick();
        // Waits for the upload and the publishing to finish.
        SignedIn.settle();

        Post published = null;
        for (Post post : repository.loadPosts(PostFilter.createGroupPostFilter(group), false, null, true).blockingGet()) {
            if ("with a watermark".equals(post.getBody())) published = post;
        }
        assertNotNull(published);
        Bitmap uploaded;
        // Downloads the first gallery image of the post that was published.
        try (InputStream in = new URL(published.getGallery().get(0).getTheBestImageUrl()).openStream()) {
            uploaded = BitmapFactory.decodeStream(in);
        }
        // The width is unchanged at 600.
        assertEquals(600, uploaded.getWidth());
        int changed = 0;
        // Every second pixel of the top-left 300 by 200 area is sampled, 150 × 100 = 15000 points,
        // and more than 50 must differ by over 60.
        for (int y = 0; y < 200; y += 2) {
            for (int x = 0; x < 300; x += 2) {
                if (distance(uploaded.getPixel(x, y), photo.getPixel(x, y)) > 60) changed++;
            }
        }
        assertTrue("overlay drawn at the top left", changed > 50);
        // Every fifth pixel of the bottom-right 200 by 100 area is sampled, 40 × 20 = 800 points,
        // and each must stay within 30 of the original.
        for (int y = 300; y < 400; y += 5) {
            for (int x = 400; x < 600; x += 5) {
                assertTrue("photo kept elsewhere", distance(uploaded.getPixel(x, y), photo.getPixel(x, y)) < 30);
            }
        }
    }

    /**
     * Sum of the absolute red, green and blue differences, with alpha ignored, from 0 to 765. For
     * example, rgb(20, 40, 120) against white gives 235 + 215 + 135 = 585.
     */
    private static int distance(int a, int b) {
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
                + Math.abs(Color.blue(a) - Color.blue(b));
    }
}
