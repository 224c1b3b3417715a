/*
 * Holds the calendar's current day, kept at local midnight, and an optional group id, and loads
 * that day's delayed posts for the attached CalendarActivity. moveDay shifts the day and reloads.
 * loadPosts emits the posts stored on the device first and then VK's, and each list is filtered to
 * the half-open day range before it reaches the view. Free posting slots are read synchronously
 * from the repository's date marks, and a deleted post is removed from the view only after the
 * repository completes.
 */
package ru.fendara.vk_publisher.view.calendar;

import android.text.TextUtils;
import android.text.format.DateFormat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import ru.fendara.vk_publisher.cache.PostRepository;
import ru.fendara.vk_publisher.model.Post;
import ru.fendara.vk_publisher.utils.rx.ErrorAction;
import ru.fendara.vk_publisher.utils.rx.ObserverCallback;
import ru.fendara.vk_publisher.utils.rx.RxUtils;
import ru.fendara.vk_publisher.view.base.presenter.RxPresenter;

/**
 * Delayed posts of one group, or of all saved admin groups, on one day at a time.
 */
public class CalendarPresenter extends RxPresenter<CalendarActivity> {

    PostRepository repository;

    /**
     * A null value means all saved admin groups; it chooses the repository call in
     * getFreeSlotsText and is passed unchanged to both load calls.
     */
    private Integer groupId;

    /**
     * Mutable state shared by moveDay, getDay and every load; it always holds the start of a day.
     */
    private final Calendar day = Calendar.getInstance();

    /**
     * Sets today to midnight; later moves by DAY_OF_YEAR change only the date, so the day stays at
     * a day start.
     */
    public CalendarPresenter() {
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public Calendar getDay() {
        // Returns a copy, so the loads and the date formatter cannot move the presenter's day.
        return (Calendar) day.clone();
    }

    public void moveDay(int days) {
        // The day is shifted before loading, so the new load is for the new day.
        day.add(Calendar.DAY_OF_YEAR, days);
        loadPosts();
    }

    // the posts stored on the device first, then the ones VK holds
    public void loadPosts() {
        // The start is taken once and shared by both loads and the filter, so a later moveDay does
        // not change which day this subscription filters for.
        Calendar start = getDay();
        // If the local load fails, RxUtils.concat drops it and the remote load still runs; the
        // view can therefore receive two lists in turn, local and then remote.
        subscribe(RxUtils.concat(repository.loadPostsForDate(groupId, true, start),
                repository.loadRemotePostsForCalendar(groupId, true, start, false)),
                new ObserverCallback<List<Post>>() {
                    @Override
                    public void onNext(List<Post> posts) {
                        // Both lists pass through the same day filter, so posts the repository
                        // returns outside the day are not shown.
                        getView().showPosts(postsOfDay(posts, start));
                    }
                });
    }

    private List<Post> postsOfDay(List<Post> posts, Calendar start) {
        // End is the next midnight, for example start at 00:00 on the 5th gives end at 00:00 on
        // the 6th.
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DAY_OF_YEAR, 1);
        List<Post> result = new ArrayList<>();
        for (Post post : posts) {
            // Half-open range: a post at 00:00 on this day is kept, a post at 00:00 on the next
            // day is not, and posts without a date are dropped.
            if (post.getDate() != null && !post.getDate().before(start.getTime()) && post.getDate().before(end.getTime())) {
                result.add(post);
            }
        }
        return result;
    }

    // the free times of the posting schedule on this day
    public String getFreeSlotsText() {
        // Marks are read synchronously for the current day, per group or for all groups; an entry
        // with the value true is a free time.
        Map<Date, Boolean> marks = groupId == null ? repository.getPostDateMarks(getDay())
                : repository.getPostDateMarksForPage(groupId, getDay());
        List<String> free = new ArrayList<>();
        for (Map.Entry<Date, Boolean> mark : marks.entrySet()) {
            if (mark.getValue()) {
                free.add(DateFormat.format("kk:mm", mark.getKey()).toString());
            }
        }
        // Free times are joined with commas, for example three free marks give "09:00, 14:00,
        // 18:00"; with no free marks the result is an empty string.
        return TextUtils.join(", ", free);
    }

    public void deletePost(Post post) {
        // The view drops the post only after the repository reports completion; a failure only
        // goes to the log through ErrorAction.
        subscribe(repository.removePost(post), new ErrorAction() {
            @Override
            public void onComplete() {
                getView().removePost(post);
            }
        });
    }
}
