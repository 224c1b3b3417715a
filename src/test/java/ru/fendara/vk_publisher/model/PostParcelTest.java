/*
 * Round-trips model objects through an Android Parcel by way of Parceler's wrap and unwrap under
 * Robolectric, then compares fields of the copy with the originals. A last check reads the app
 * name from the string resources.
 */
package ru.fendara.vk_publisher.model;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;

import ru.fendara.vk_publisher.R;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PostParcelTest {

    @Test
    public void postWithAttachmentsSurvivesParcel() {
        Page page = new Page(-10, "Group", "http://img/a.jpg", 5);
        Photo photo = new Photo(1, -10, "d", "u75", "u130", "u604", "u807", "u1280", "", 640, 480, "k");
        Audio audio = new Audio(2, -10, "Artist", "Song", "http://a.mp3");
        Post post = new Post(7, Collections.singletonList(photo), page, page, null, "text", 3, new Date(1000L),
                1, 2, Collections.emptyList(), null, false, Collections.singletonList(audio),
                Collections.emptyList(), false);

        Parcel parcel = Parcel.obtain();
        // Parcels.wrap turns the plain Post into a Parcelable that the Parcel can write.
        parcel.writeParcelable(Parcels.wrap(post), 0);
        // Rewinds to the start, because writing leaves the position at the end and a read from
        // there would find no data.
        parcel.setDataPosition(0);
        // The class loader of Post is used to locate the wrapper class when reading.
        Parcelable read = parcel.readParcelable(Post.class.getClassLoader());
        Post copy = Parcels.unwrap(read);

        assertEquals("text", copy.getBody());
        assertEquals("Group", copy.getPage().getName());
        assertEquals("u1280", copy.getGallery().get(0).getUrl1280());
        assertEquals("Song", copy.getAudios().get(0).getTitle());
        // Dates compare by their millisecond value, here 1000.
        assertEquals(new Date(1000L), copy.getDate());
    }

    @Test
    public void scheduleItemSurvivesParcel() {
        // Two days of week and one time of 3600000 ms. Both lists must keep their order through
        // the parcel for the equality checks to pass.
        ScheduleItem item = new ScheduleItem(Arrays.asList(1, 3), Collections.singletonList(new Date(3600000L)));
        item.setId(4);

        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(Parcels.wrap(item), 0);
        parcel.setDataPosition(0);
        ScheduleItem copy = Parcels.unwrap(parcel.readParcelable(ScheduleItem.class.getClassLoader()));

        assertEquals(4, copy.getId());
        assertEquals(Arrays.asList(1, 3), copy.getDaysOfWeek());
        assertEquals(Collections.singletonList(new Date(3600000L)), copy.getSchedule());
    }

    @Test
    public void aaptResourcesLoad() {
        // Confirms that the app's resources resolve in the test environment.
        assertEquals("VK Publisher", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }
}
