package vk.standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.vk.sdk.api.VKApi;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;
import com.vk.sdk.api.model.VKApiPost;
import com.vk.sdk.api.model.VKPostArray;
import com.vk.sdk.api.model.VKWallPostResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The real VK SDK reaches the VK stand-in through the JVM's https proxy and trust store. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VkStandInTest {

    @Before
    public void signIn() {
        VkStandIn.start();
        VkStandIn.reset();
        VkStandIn.signIn(RuntimeEnvironment.getApplication());
    }

    @Test
    public void usersGetAnswersTheSeededUser() throws Exception {
        VKResponse response = execute(new VKRequest("users.get", VKParameters.from("fields", "photo_max, followers_count")));
        assertEquals("Ivan", response.json.getJSONArray("response").getJSONObject(0).getString("first_name"));
    }

    @Test
    public void postedPostComesBackFromWallGet() {
        VKResponse posted = execute(VKApi.wall().post(VKParameters.from("owner_id", "-101", "from_group", 1, "message", "Hello")));
        int postId = ((VKWallPostResult) posted.parsedModel).post_id;

        VKResponse wall = execute(VKApi.wall().get(VKParameters.from("owner_id", -101, "extended", 1, "count", 1)));
        VKApiPost first = ((VKPostArray) wall.parsedModel).get(0);
        assertEquals(postId, first.id);
        assertEquals("Hello", first.text);
    }

    private static VKResponse execute(VKRequest request) {
        VKResponse[] result = new VKResponse[1];
        VKError[] error = new VKError[1];
        request.executeSyncWithListener(new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {
                result[0] = response;
            }

            @Override
            public void onError(VKError e) {
                error[0] = e;
            }
        });
        assertNull(String.valueOf(error[0]), error[0]);
        return result[0];
    }
}
