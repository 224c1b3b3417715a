/*
 * Screen that lists delayed posts for one calendar day: for a single group when the intent carries
 * a group id, otherwise for all saved admin groups. It skips data binding and sets the plain
 * layout, then runs onOnCreate, which attaches the presenter, sets up the toolbar and wires the
 * previous and next day buttons. Every change of day goes through showDay, which moves the
 * presenter's day and so starts a load, then redraws the date and free-slot labels. Loaded posts
 * arrive through showPosts. While the screen is started, it listens on the EventBus for
 * RemovePostEvent and asks the user to confirm before the presenter deletes.
 */
package ru.fendara.vk_publisher.view.calendar;

import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.adapter.PostCalendarAdapter;
import ru.fendara.vk_publisher.cache.PreferenceStore;
import ru.fendara.vk_publisher.model.Post;
import ru.fendara.vk_publisher.utils.BillingManager;
import ru.fendara.vk_publisher.utils.analytics.AnalyticsTracker;
import ru.fendara.vk_publisher.utils.events.Events;
import ru.fendara.vk_publisher.view.base.BaseActivity;

/**
 * Calendar of delayed posts: the posts of the saved admin groups (or of one group), day by day.
 */
public class CalendarActivity extends BaseActivity<ViewDataBinding, CalendarPresenter> {

    /**
     * Intent keys read back in onOnCreate; the group id is only present when newIntent gets a
     * non-null id.
     */
    private static final String GROUP_ID_EXTRA = "GROUP_ID_EXTRA";
    private static final String GROUP_NAME_EXTRA = "GROUP_NAME_EXTRA";

    /**
     * Filled by CalendarActivityMembersInjector, which sits in the same package and so can write
     * these package-private fields.
     */
    PreferenceStore preferences;
    BillingManager billing;
    AnalyticsTracker analytics;

    private PostCalendarAdapter adapter;
    private TextView dayText;
    private TextView slotsText;
    private TextView emptyText;

    // groupId null: all saved admin groups
    public static Intent newIntent(Context context, Integer groupId, String groupName) {
        Intent intent = new Intent(context, CalendarActivity.class);
        // With no extra, hasExtra in onOnCreate is false and the presenter keeps a null group id,
        // which stands for all saved groups.
        if (groupId != null) {
            intent.putExtra(GROUP_ID_EXTRA, groupId.intValue());
        }
        // The name may be null or empty; the toolbar then falls back to the generic calendar
        // title.
        intent.putExtra(GROUP_NAME_EXTRA, groupName);
        return intent;
    }

    @Override
    protected void injectDependencies() {
        // getComponent is the component BaseActivity.onCreate built just before it calls this.
        getComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calendar;
    }

    // the layout has no binding
    @Override
    protected void setupContent(Bundle savedInstanceState, int layoutId) {
        setContentView(layoutId);
        // onOnCreate is called directly because the base setupContent, which would call it, is
        // replaced here.
        onOnCreate(savedInstanceState);
    }

    @Override
    protected void onOnCreate(Bundle savedInstanceState) {
        // Attaches the presenter before any day is loaded below.
        super.onOnCreate(savedInstanceState);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String groupName = getIntent().getStringExtra(GROUP_NAME_EXTRA);
        getSupportActionBar().setTitle(TextUtils.isEmpty(groupName) ? getString(R.string.calendar_g_title) : groupName);
        // The 0 default is never used, because the id is read only when the extra is present.
        if (getIntent().hasExtra(GROUP_ID_EXTRA)) {
            presenter.setGroupId(getIntent().getIntExtra(GROUP_ID_EXTRA, 0));
        }

        dayText = findViewById(R.id.calendarDayText);
        slotsText = findViewById(R.id.calendarSlotsText);
        emptyText = findViewById(R.id.calendarEmptyText);
        // Each tap moves the day by one, for example from the 5th to the 4th or the 6th, and loads
        // that day's posts.
        findViewById(R.id.calendarPrevDay).setOnClickListener(v -> showDay(-1));
        findViewById(R.id.calendarNextDay).setOnClickListener(v -> showDay(1));

        adapter = new PostCalendarAdapter();
        RecyclerView recycler = findViewById(R.id.calendarRecycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        // A move of 0 keeps the presenter's starting day (today at midnight) but still triggers
        // the first load and label update.
        showDay(0);
    }

    /**
     * The day is moved before the labels are read, so they describe the new day; moveDay also
     * starts the load, whose result comes later through showPosts.
     */
    private void showDay(int move) {
        presenter.moveDay(move);
        // The pattern gives the full weekday name, the day of the month, the full month name and
        // the four-digit year.
        dayText.setText(DateFormat.format("EEEE, d MMMM yyyy", presenter.getDay()));
        String slots = presenter.getFreeSlotsText();
        // An empty slot string clears the line instead of showing the label with nothing after it.
        slotsText.setText(TextUtils.isEmpty(slots) ? "" : getString(R.string.calendar_g_free_slots, slots));
    }

    public void showPosts(List<Post> posts) {
        // Replaces the whole list and redraws it; the empty label follows the size of the new
        // list.
        adapter.setPosts(posts);
        adapter.notifyDataSetChanged();
        emptyText.setVisibility(posts.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void removePost(Post post) {
        adapter.removePost(post);
        // The count is checked after removal, so deleting the day's last post shows the empty
        // label.
        emptyText.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so delete requests are handled only while
        // this screen is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    // deleting asks first, as in the posts list
    @Subscribe
    public void onRemovePostEventHandler(Events.RemovePostEvent event) {
        // Nothing is removed until the user confirms; the presenter then deletes the post and
        // calls removePost once the deletion completes.
        new AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
                .setMessage(R.string.post_warning_deletion)
                .setPositiveButton(R.string.yes, (dialog, which) -> presenter.deletePost(event.post))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow simply closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
