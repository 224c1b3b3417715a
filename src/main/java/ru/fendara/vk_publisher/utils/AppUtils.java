package ru.fendara.vk_publisher.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.vk.sdk.api.VKResponse;
import com.vk.sdk.api.model.VKApiPost;
import com.vk.sdk.api.model.VKList;

import org.json.JSONException;

import java.util.Objects;

import ru.fendara.vk_publisher.model.Post;

public class AppUtils {

    private static final String GOOGLE_PLAY_SERVICES_PACKAGE = "com.google.android.gms";

    /** The same VK post: one id on the wall of the same group or user. */
    public static boolean isSamePost(Post first, Post second) {
        if (first.getVkId() != second.getVkId()) {
            return false;
        }
        if (first.hasGroup() && second.hasGroup()) {
            return first.getPage().getId() == second.getPage().getId();
        }
        return first.hasUser() && second.hasUser() && Objects.equals(first.getUser().getId(), second.getUser().getId());
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Посты из ответа wall.get, когда SDK не разобрал его сам. */
    public static VKList<VKApiPost> parsePosts(VKResponse response) {
        try {
            return new VKList<>(response.json.getJSONObject("response"), VKApiPost.class);
        } catch (JSONException e) {
            return new VKList<>();
        }
    }

    // Play services (which Remote Config fetches through) are there when their package is installed
    public static boolean isGooglePlayServicesAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo(GOOGLE_PLAY_SERVICES_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
