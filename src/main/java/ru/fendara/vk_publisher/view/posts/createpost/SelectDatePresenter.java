/*
 * Holds the state behind SelectDateDialog's two-press choice and reads posts and slots from
 * PostRepository. The caller sets the owner id and selected day and calls loadPosts; only then are
 * getTimeSlots and getNextAvailableTime usable. An owner id of -1 selects the queries without an
 * owner id.
 */
package ru.fendara.vk_publisher.view.posts.createpost;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import ru.fendara.vk_publisher.cache.PostRepository;
import ru.fendara.vk_publisher.model.Post;
import ru.fendara.vk_publisher.utils.BillingManager;
import ru.fendara.vk_publisher.view.base.presenter.RxPresenter;

public class SelectDatePresenter extends RxPresenter<SelectDateView> {

    PostRepository repository;

    BillingManager scheduleChecker;

    List<Post> posts;

    private Calendar selectedDate;
    private boolean canSubmit = true;
    private boolean timeMode = false;
    private int ownerId;

    public boolean isScheduleEnabled() {
        // This subscription check decides whether the dialog offers the slot grid.
        return scheduleChecker.checkSubscription();
    }


    public boolean isTimeMode() {
        return timeMode;
    }

    public void setTimeMode(boolean timeMode) {
        this.timeMode = timeMode;
    }

    public void setSelectedDate(Calendar calendar) {
        selectedDate = calendar;
    }

    public void setCanSubmit(boolean canSubmit) {
        this.canSubmit = canSubmit;
        // Every time the flag is set, the RxPresenter's disposables are also cleared.
        disposables.clear();
    }

    public boolean getCanSubmit() {
        return canSubmit;
    }

    public Map<Date, Boolean> getTimeSlots() {
        return this.ownerId == -1 ? repository.getPostDateMarks(selectedDate) : repository.getPostDateMarksForPage(this.ownerId, selectedDate);
    }

    public void setOwnerId(int arg) {
        this.ownerId = arg;
    }

    public List<Post> getPosts() {
        return posts;
    }
    public void loadPosts(Calendar calendar) {
        // Move the calendar back to the start of its day
        calendar.add(Calendar.HOUR_OF_DAY ,-calendar.get(Calendar.HOUR_OF_DAY));
        calendar.add(Calendar.MINUTE ,-calendar.get(Calendar.MINUTE));
        calendar.add(Calendar.SECOND ,-calendar.get(Calendar.SECOND));

        Calendar nextDate = (Calendar) calendar.clone();
        nextDate.add(Calendar.DAY_OF_MONTH ,+1);

        // blockingGet waits on the calling thread, which is the UI thread when this is called from
        // the dialog's handlers.
        List<Post> allPosts = ownerId == -1 ? (List<Post>) repository.loadPostsOnDay(calendar).blockingGet() : (List<Post>) repository.loadPostsByDate(ownerId, calendar).blockingGet();
        List<Post> filteredPosts = new ArrayList<>();
        for (Post p : allPosts) {
            // Both bounds are inclusive, so a post at exactly midnight of the next day is kept
            // too.
            if (p.getDate().getTime() >= calendar.getTime().getTime() && p.getDate().getTime() <= nextDate.getTime().getTime())
                filteredPosts.add(p);
        }
        posts = filteredPosts;
    }

    /**
     * With no posts, selectedDate takes the current hour and minute. For 14:07 that gives 14:17
     * after adding 10 minutes, and 15-17%15 = 13 more minutes reach 14:30; from 14:05 the result
     * is 14:15 plus a full 15, so 14:30 again. With posts, the start is the later of selectedDate
     * and the last post in the list. selectedDate itself is changed and returned.
     */
    public Calendar getNextAvailableTime() {

        if (posts.size() > 0 ) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(posts.get(posts.size() - 1).getDate());
            if (selectedDate.getTime().getTime() < cal.getTime().getTime())
                selectedDate = cal;
        } else {
            Calendar cal = Calendar.getInstance();
            selectedDate.set(Calendar.HOUR_OF_DAY, cal.get(Calendar.HOUR_OF_DAY));
            selectedDate.set(Calendar.MINUTE, cal.get(Calendar.MINUTE));
        }

        selectedDate.add(Calendar.MINUTE, 10);

        int min = selectedDate.get(Calendar.MINUTE);
        selectedDate.add(Calendar.MINUTE, 15 - min % 15);

        return selectedDate;
    }
}
