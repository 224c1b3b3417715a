package ru.fendara.vk_publisher.view.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ru.fendara.vk_publisher.App;
import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.SignedIn;
import ru.fendara.vk_publisher.cache.PostRepository;
import ru.fendara.vk_publisher.model.Post;
import ru.fendara.vk_publisher.model.PostAction;
import ru.fendara.vk_publisher.model.PostFilter;
import ru.fendara.vk_publisher.model.Signature;
import ru.fendara.vk_publisher.view.posts.createpost.CreatePostActivity;

/** Signatures: added, listed, refused when empty, deleted; Create post offers the saved ones. */
@RunWith(RobolectricTestRunner.class)
public class SignActivityTest {

    private PostRepository repository;

    @Before
    public void setUp() {
        SignedIn.start();
        repository = App.getInstance().getComponent().getPostRepository();
        for (Signature signature : repository.loadSignatures().blockingGet()) {
            repository.saveSignature(signature).blockingAwait();
        }
    }

    private SignActivity openSignatures() {
        SignActivity activity = Robolectric.buildActivity(SignActivity.class).setup().get();
        SignedIn.settle();
        return activity;
    }

    private static ListView list(SignActivity activity) {
        return activity.findViewById(R.id.listOfSigns);
    }

    @Test
    public void signatureAddedFromCreatePostIsListedAndOffered() {
        CreatePostActivity createPost = Robolectric.buildActivity(CreatePostActivity.class, CreatePostActivity.createIntent(
                RuntimeEnvironment.getApplication(), new Post(), new PostFilter(), PostAction.CREATE)).setup().get();
        createPost.findViewById(R.id.addTopSign).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedIn.settle();
        Intent settings = shadowOf(createPost).getNextStartedActivity();
        assertEquals(SignActivity.class.getName(), settings.getComponent().getClassName());

        SignActivity activity = Robolectric.buildActivity(SignActivity.class, settings).setup().get();
        SignedIn.settle();
        ((EditText) activity.findViewById(R.id.editTextIngredients)).setText("  Best regards, Ivan  ");
        activity.findViewById(R.id.imageView9).performClick();
        SignedIn.settle();
        assertEquals(1, list(activity).getAdapter().getCount());
        assertEquals("Best regards, Ivan", list(activity).getAdapter().getItem(0));
        assertEquals("", ((EditText) activity.findViewById(R.id.editTextIngredients)).getText().toString());

        createPost.findViewById(R.id.addTopSign).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog now offers the one saved signature.
        assertEquals(1, dialog.getListView().getAdapter().getCount());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedIn.settle();
        // A top signature goes at the start of the body, followed by a line break.
        assertTrue(((EditText) createPost.findViewById(R.id.bodyText)).getText().toString().startsWith("Best regards, Ivan\n"));
    }

    @Test
    public void emptySignatureIsRefused() {
        SignActivity activity = openSignatures();
        EditText text = activity.findViewById(R.id.editTextIngredients);
        // Whitespace only counts as empty: the field shows the error and nothing is saved.
        text.setText("   ");
        activity.findViewById(R.id.imageView9).performClick();
        SignedIn.settle();

        assertEquals(activity.getString(R.string.sign_g_empty), String.valueOf(text.getError()));
        assertEquals(0, list(activity).getAdapter().getCount());
        assertTrue(repository.loadSignatures().blockingGet().isEmpty());
    }

    @Test
    public void deletingASignatureRemovesIt() {
        // Saved in this order, so "first" is at position 0.
        repository.saveDefaultSignature("first").blockingAwait();
        repository.saveDefaultSignature("second").blockingAwait();
        SignActivity activity = openSignatures();
        ListView listView = list(activity);
        assertEquals(2, listView.getAdapter().getCount());

        // The row is built straight from the adapter. Its icon deletes the signature at position
        // 0.
        listView.getAdapter().getView(0, null, listView).findViewById(R.id.imageView3).performClick();
        SignedIn.settle();

        // The shown list and the repository both drop the signature.
        assertEquals(1, listView.getAdapter().getCount());
        assertEquals("second", listView.getAdapter().getItem(0));
        assertEquals(1, repository.loadSignatures().blockingGet().size());
        assertEquals("second", repository.loadSignatures().blockingGet().get(0).getStringValue());
    }
}
