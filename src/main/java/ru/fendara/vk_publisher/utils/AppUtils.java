/*
 * Static helpers used throughout the app: post identity checks, network and Play services checks,
 * parsing of raw wall.get answers, preview text truncation, and wrappers for dialogs, snackbars
 * and Picasso image loading. The helpers keep no state. The resource-id variants resolve their
 * string and then delegate to the String variants. All dialogs use MyAlertDialogStyle. The three
 * image loaders share load, so an empty URL is handled in one place.
 */
package ru.fendara.vk_publisher.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;
import com.vk.sdk.api.VKResponse;
import com.vk.sdk.api.model.VKApiPost;
import com.vk.sdk.api.model.VKList;

import org.json.JSONException;

import java.util.Date;
import java.util.Objects;

import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.model.Post;
import ru.fendara.vk_publisher.utils.events.Events;
import ru.fendara.vk_publisher.view.subscription.SubscriptionActivity;

public class AppUtils {

    /**
     * Package whose presence isGooglePlayServicesAvailable checks.
     */
    private static final String GOOGLE_PLAY_SERVICES_PACKAGE = "com.google.android.gms";
    /**
     * Preview length in characters, used by truncateText.
     */
    private static final int PREVIEW_TEXT_LENGTH = 300;

    /** The same VK post: one id on the wall of the same group or user. */
    public static boolean isSamePost(Post first, Post second) {
        // Different post ids end the check early, before any owner is looked at.
        if (first.getVkId() != second.getVkId()) {
            return false;
        }
        // When both posts have a group, the page ids decide. If only one has a group, the check
        // falls through to the user test, which needs both posts to have a user.
        if (first.hasGroup() && second.hasGroup()) {
            return first.getPage().getId() == second.getPage().getId();
        }
        // Objects.equals lets two null user ids count as equal without throwing.
        return first.hasUser() && second.hasUser() && Objects.equals(first.getUser().getId(), second.getUser().getId());
    }

    /** {@code post} is the original of {@code copy}, the post being copied or reposted. */
    public static boolean isSameAsOriginalPost(Post copy, Post post) {
        // A post with no original is never a copy of anything.
        return copy.getOriginalPost() != null && isSamePost(copy.getOriginalPost(), post);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Посты из ответа wall.get, когда SDK не разобрал его сам. */
    public static VKList<VKApiPost> parsePosts(VKResponse response) {
        try {
            // Reads the "response" object of the raw JSON. A missing key or malformed JSON gives
            // an empty list, the same result as a wall without posts.
            return new VKList<>(response.json.getJSONObject("response"), VKApiPost.class);
        } catch (JSONException e) {
            return new VKList<>();
        }
    }

    // Play services (which Remote Config fetches through) are there when their package is installed
    public static boolean isGooglePlayServicesAvailable(Context context) {
        try {
            // Only whether the package is installed is checked; flags 0 asks for no extra package
            // details.
            context.getPackageManager().getPackageInfo(GOOGLE_PLAY_SERVICES_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // The date the daily free-post limit is counted by. The app names no time server,
    // so the device clock is the reference.
    public static Date getNetworkDate() {
        return new Date();
    }

    // Nothing to synchronise with: no time server is named (see getNetworkDate)
    public static void syncTimeWithNetwork() {
    }

    /**
     * Null and short texts come back unchanged. A 400-character text is cut to 300; if its last
     * space is at index 250, which is past half the limit, the cut moves there, giving 250
     * characters plus "...". If that space were at 100, all 300 characters would be kept, cutting
     * mid-word.
     */
    public static String truncateText(String text) {
        if (text == null || text.length() <= PREVIEW_TEXT_LENGTH) {
            return text;
        }
        String cut = text.substring(0, PREVIEW_TEXT_LENGTH);
        int space = cut.lastIndexOf(' ');
        if (space > PREVIEW_TEXT_LENGTH / 2) {
            cut = cut.substring(0, space);
        }
        return cut + "...";
    }

    public static boolean isTextEmpty(EditText editText) {
        // Trimmed first, so a field holding only spaces counts as empty.
        return TextUtils.isEmpty(editText.getText().toString().trim());
    }

    // Dialogs

    public static void showDialog(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle);
        // A null title gives a dialog with no title row.
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        // The OK button has no listener, so it only closes the dialog.
        builder.setPositiveButton(R.string.ok, null);
        builder.show();
    }

    public static void showDialogWithResource(Context context, String title, int messageRes) {
        showDialog(context, title, context.getString(messageRes));
    }

    public static void showEventDialog(Context context, Events.PostMessageEvent event) {
        showDialog(context, event.title, event.message);
    }

    public static void showConfirmDialogFromResources(Context context, int titleRes, int messageRes,
                                                      DialogInterface.OnClickListener okListener, boolean cancelable) {
        // There is no negative button. With cancelable false, back presses and outside taps do not
        // close the dialog, so OK is the only way out.
        new AlertDialog.Builder(context, R.style.MyAlertDialogStyle)
                .setTitle(titleRes)
                .setMessage(messageRes)
                .setPositiveButton(R.string.ok, okListener)
                .setCancelable(cancelable)
                .show();
    }

    // Offers the Pro version: the positive button opens the subscription screen
    public static void showSubscriptionDialog(Context context, String message) {
        // The upgrade button starts SubscriptionActivity from the given context; "later" only
        // closes the dialog.
        new AlertDialog.Builder(context, R.style.MyAlertDialogStyle)
                .setTitle(R.string.pro_version)
                .setMessage(message)
                .setPositiveButton(R.string.subscription_upgrade,
                        (dialog, which) -> context.startActivity(new Intent(context, SubscriptionActivity.class)))
                .setNegativeButton(R.string.later, null)
                .show();
    }

    public static void showSubscriptionDialogWithResource(Context context, int messageRes) {
        showSubscriptionDialog(context, context.getString(messageRes));
    }

    public static void showSubscriptionRestrictionDialog(Context context) {
        showSubscriptionDialogWithResource(context, R.string.subscription_restriction);
    }

    // Snackbars

    public static void showSnackbar(View view, String message, boolean longDuration) {
        Snackbar.make(view, message, longDuration ? Snackbar.LENGTH_LONG : Snackbar.LENGTH_SHORT).show();
    }

    public static void showSnackbarFromResource(View view, int messageRes, boolean longDuration) {
        showSnackbar(view, view.getContext().getString(messageRes), longDuration);
    }

    // Shows the snackbar over the content of the activity the context belongs to
    public static void showSnackbarWithResource(Context context, int messageRes, boolean longDuration) {
        // With a context that is not an Activity there is no content view to anchor to, so nothing
        // is shown.
        if (context instanceof Activity) {
            showSnackbarFromResource(((Activity) context).findViewById(android.R.id.content), messageRes, longDuration);
        }
    }

    // Images

    public static void loadImage(ImageView imageView, String url) {
        load(imageView, url).into(imageView);
    }

    public static void loadAvatar(ImageView imageView, String url) {
        // fit() waits until the view is measured and scales the image to the view's size;
        // centerCrop fills it and crops the overflow.
        load(imageView, url).fit().centerCrop().into(imageView);
    }

    public static void loadCircularAvatar(ImageView imageView, String url) {
        load(imageView, url).transform(new CircleTransformation()).into(imageView);
    }

    // No address: Picasso cancels the view's request and clears it
    private static RequestCreator load(ImageView imageView, String url) {
        return Picasso.with(imageView.getContext()).load(TextUtils.isEmpty(url) ? null : url);
    }

    public static void setImageFromResource(ImageView imageView, int imageRes) {
        // 0 means no resource, and the current image is kept.
        if (imageRes != 0) {
            imageView.setImageResource(imageRes);
        }
    }

    /**
     * A null bitmap also keeps the current image.
     */
    public static void setImageBitmapIfPresent(ImageView imageView, Bitmap bitmap) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    public static void setTint(ImageView imageView, int color) {
        imageView.setColorFilter(color);
    }

    // Lists inside scrolling containers: height of all their items

    public static void adjustListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        // Items are measured against the list's current width, with no height limit.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // A fresh view per item, with no recycling, is used only for measuring.
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, View.MeasureSpec.UNSPECIFIED);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers come only between items, n - 1 of them: three 48 px items with 2 px dividers
        // give 148. An empty adapter gives a height of 0.
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * Does the same as adjustListViewHeight.
     */
    public static void setRecyclerViewHeightToContent(ListView listView) {
        adjustListViewHeight(listView);
    }

    private static class CircleTransformation implements Transformation {

        @Override
        public Bitmap transform(Bitmap source) {
            // Crops to a centred square: a 200×100 source gives size 100, taken from x 50, y 0.
            int size = Math.min(source.getWidth(), source.getHeight());
            Bitmap squared = Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
                    (source.getHeight() - size) / 2, size, size);
            // createBitmap may return the source itself when it is already square. The source is
            // recycled only when a new bitmap was made, because squared is recycled later.
            if (squared != source) {
                source.recycle();
            }
            Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The shader paints the square through a circle of radius size / 2 centred in the
            // result. The corners stay transparent because the result is ARGB_8888.
            paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            float radius = size / 2f;
            new Canvas(result).drawCircle(radius, radius, radius, paint);
            squared.recycle();
            return result;
        }

        @Override
        public String key() {
            // Picasso's cache key for this transformation; one fixed key works because the
            // transformation has no settings.
            return "circle";
        }
    }
}
