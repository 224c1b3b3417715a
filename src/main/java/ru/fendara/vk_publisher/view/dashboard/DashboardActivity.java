/*
 * Drives the dashboard screen. onCreate wires the menu, the feed list and the subscription banner,
 * asks the presenter for feeds, and starts housekeeping: rate-dialog setup, cache trimming,
 * old-data cleanup, remote config fetch and time sync. The presenter delivers feeds as sticky
 * EventBus events and user data through showUserInfo. The activity is registered with EventBus
 * only between onStart and onStop, so events posted outside that window wait as sticky events and
 * arrive on the next onStart. Each sticky handler removes its event after handling so it is not
 * replayed on the next registration.
 */
package ru.fendara.vk_publisher.view.dashboard;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Calendar;
import java.util.List;

import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.adapter.FeedAdapter;
import ru.fendara.vk_publisher.cache.RealmRepository;
import ru.fendara.vk_publisher.databinding.DashboardBinding;
import ru.fendara.vk_publisher.model.Feed;
import ru.fendara.vk_publisher.model.Post;
import ru.fendara.vk_publisher.model.PostAction;
import ru.fendara.vk_publisher.model.PostFilter;
import ru.fendara.vk_publisher.utils.AppUtils;
import ru.fendara.vk_publisher.utils.CacheManager;
import ru.fendara.vk_publisher.utils.events.Events;
import ru.fendara.vk_publisher.view.calendar.CalendarActivity;
import ru.fendara.vk_publisher.view.drawer.DrawerActivity;
import ru.fendara.vk_publisher.view.feed.CreateFeedActivity;
import ru.fendara.vk_publisher.view.groups.MyGroupsActivity;
import ru.fendara.vk_publisher.view.help.HelpActivity;
import ru.fendara.vk_publisher.view.login.LoginActivity;
import ru.fendara.vk_publisher.view.posts.createpost.CreatePostActivity;
import ru.fendara.vk_publisher.view.settings.SettingsActivity;
import ru.fendara.vk_publisher.view.subscription.SubscriptionActivity;

public class DashboardActivity extends DrawerActivity<DashboardBinding, DashboardPresenter> implements DashboardView {
    /**
     * Intent extra read by onCreate, where a missing extra counts as true, so only intents built
     * by newIntent (which store false) force the hint check.
     */
    private final static String OPEN_DASHBOARD_FLAG = "OPEN_DASHBOARD_FLAG";

    /**
     * CLEAR_TOP drops any activities above an existing dashboard instance. The false extra makes
     * onCreate treat this launch as a fresh open.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, DashboardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(OPEN_DASHBOARD_FLAG, false);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Example: extra false, dashboard recorded as opened, my-feeds screen not shown gives
        // (true || false) && true, so the hint appears. Once the presenter reports the screen as
        // shown, no hint appears on any launch.
        if ((!getIntent().getBooleanExtra(OPEN_DASHBOARD_FLAG, true) || !session.isDashboardOpened()) && !presenter.isMyFeedsScreenShown())
            showTapTarget(binding.fab, getStringRes(R.string.tap_target_view_feed_description_title), getStringRes(R.string.tap_target_view_feed_description));
        setupMenu();
        setupSubscriptionBanner();

        // Criteria are set once here. onStart later calls showRateDialogIfNeeded, which applies
        // them.
        com.kobakei.ratethisapp.RateThisApp.Config rateApp = new com.kobakei.ratethisapp.RateThisApp.Config(3, 14);
        rateApp.setTitle(R.string.rate_this_app_title);
        rateApp.setMessage(R.string.rate_this_app_message);
        rateApp.setYesButtonText(R.string.rate_this_app_rate);
        rateApp.setNoButtonText(R.string.rate_this_app_thanks);
        rateApp.setCancelButtonText(R.string.rate_this_app_cancel);
        com.kobakei.ratethisapp.RateThisApp.init(rateApp);

        // 50 MB
        if (CacheManager.getCacheSize(this) > 52428800L)
            CacheManager.clearCache(this);

        // Runs on the io scheduler so the main thread is not blocked, and the result is ignored.
        RealmRepository.cleanOldData()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe();

        analytics.fetchRemoteConfig();

        AppUtils.syncTimeWithNetwork();
    }

    @Override
    protected void injectDependencies() {
        getComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dashboard;
    }

    /**
     * The banner is hidden when it was closed before or the billing manager reports an active
     * subscription. Otherwise the banner and its show-more button share one listener that opens
     * the subscription screen, hides the banner and records the closing through the presenter.
     */
    private void setupSubscriptionBanner() {
        if (presenter.isSubscriptionBannerClosed() || session.getBillingManager().checkSubscription()) {
            binding.navigationHeader.subscriptionBanner.setVisibility(View.GONE);
        } else {
            View.OnClickListener onClickListener = v -> {
                startActivity(new Intent(this, SubscriptionActivity.class));
                binding.navigationHeader.subscriptionBanner.setVisibility(View.GONE);
                presenter.closeSubscriptionBanner();
            };
            binding.navigationHeader.subscriptionBanner.setOnClickListener(onClickListener);
            binding.navigationHeader.showMoreButton.setOnClickListener(onClickListener);
            binding.navigationHeader.subscriptionBanner.setVisibility(View.VISIBLE);
        }

        // Opens the subscription screen whatever the banner state.
        binding.userInfo.subscriptionLabel.setOnClickListener(v -> startActivity(new Intent(this, SubscriptionActivity.class)));
    }

    private void setupMenu() {
        binding.fab.setOnClickListener((v) -> startActivity(new Intent(this, CreateFeedActivity.class)));

        // With zero admin groups a snackbar explains why the calendar is not opened.
        binding.calendarMenuItem.setOnClickListener(v -> {
            if (presenter.countAdminGroups() == 0)
                AppUtils.showSnackbarFromResource(binding.coordinatorLayout, R.string.dashboard_you_have_no_admin_groups, true);
            else
                startActivity(CalendarActivity.newIntent(binding.calendarMenuItem.getContext(), null, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        });

        binding.groupsMenuItem.setOnClickListener((v) -> startActivity(new Intent(this, MyGroupsActivity.class)));

        binding.createMenuItem.setOnClickListener(v -> startActivity(CreatePostActivity.createIntent(this,
                new Post(), new PostFilter(), PostAction.CREATE)));

        binding.settingsMenuItem.setOnClickListener((v) -> startActivity(new Intent(this, SettingsActivity.class)));

        // The adapter must be attached before feeds load, because updateFeeds reads it back from
        // the RecyclerView and casts it.
        setupFeedList();
        presenter.loadFeeds();

        // verticalOffset runs from 0 down to minus the total scroll range. With a range of 200, an
        // offset of -50 gives alpha 0.75, and full collapse gives 0.
        binding.appBar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            binding.userInfoContainer.setAlpha(1.0f - Math.abs((float) verticalOffset / appBarLayout.getTotalScrollRange()));
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.drawer, menu);
        Drawable icon = menu.getItem(0).getIcon();

        // Mutating first keeps the white filter on this drawable instead of on state shared with
        // other uses of the same resource.
        icon.mutate();
        icon.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);

        return true;
    }


//Navigation

    @Override
    protected void onRestart() {
        super.onRestart();
        // A logged-out session goes to login on return. Otherwise the feed hint is offered again
        // while the my-feeds screen is still reported as not shown.
        if (!session.isLoggedIn()) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            if (!presenter.isMyFeedsScreenShown())
                showTapTarget(binding.fab,
                        getResources().getString(R.string.tap_target_view_feed_description_title),
                        getResources().getString(R.string.tap_target_view_feed_description));
        }
    }

    /**
     * Shows a spotlight that cannot be dismissed. Tapping the target forwards a click to the fab
     * when that is the view, and to the groups menu item for any other view.
     */
    private void showTapTarget(View view, String title, String description) {
        com.getkeepsafe.taptargetview.TapTargetView.showFor(this,
                com.getkeepsafe.taptargetview.TapTarget.forView(view,
                        title,
                        description)
                        .outerCircleColor(R.color.colorTargetBackground)
                        .targetCircleColor(R.color.white)
                        .titleTextSize(18)
                        .titleTextColor(R.color.white)
                        .descriptionTextSize(12)
                        .descriptionTextColor(R.color.white)
                        .textColor(R.color.white)
                        .dimColor(R.color.black)
                        .drawShadow(true)
                        .cancelable(false)
                        .tintTarget(false)
                        .transparentTarget(true)
                        .targetRadius(30),
                new com.getkeepsafe.taptargetview.TapTargetView.Listener() {
                    @Override
                    public void onTargetClick(com.getkeepsafe.taptargetview.TapTargetView tapTargetView) {
                        super.onTargetClick(tapTargetView);

                        if (view.getId() == R.id.fab) {
                            binding.fab.callOnClick();
                        } else {
                            binding.groupsMenuItem.callOnClick();
                        }
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.quertion_menu_item) {
            Intent intent = new Intent(this, HelpActivity.class);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupFeedList() {
        FeedAdapter feedAdapter = new FeedAdapter();
        binding.recyclerFeed.setAdapter(feedAdapter);
        binding.recyclerFeed.setLayoutManager(new LinearLayoutManager(this));

        setupDivider();
    }

    void setupDivider() {
        // The custom divider is applied only when the resource resolves; otherwise the
        // decoration's default drawable stays.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.recycler_view_item_divider, null);

        if (drawable != null) {
            itemDecoration.setDrawable(drawable);
        }
        binding.recyclerFeed.addItemDecoration(itemDecoration);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // This fallback applies when the package lookup fails, so the rating check still runs.
        float appDays = 10;

        try {
            long installed = getPackageManager().getPackageInfo(getPackageName(), 0).firstInstallTime;
            Calendar calendarInstalled = Calendar.getInstance();
            calendarInstalled.setTimeInMillis(installed);
            // The difference is cast to float before dividing by the milliseconds in a day, so
            // partial days survive. Installed 36 hours ago gives 1.5 and passes the check below;
            // 12 hours ago gives 0.5 and skips it.
            appDays = (float) (Calendar.getInstance().getTimeInMillis() - calendarInstalled.getTimeInMillis()) / (24 * 60 * 60 * 1000);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (appDays > 1) {
            com.kobakei.ratethisapp.RateThisApp.onCreate(this);
            com.kobakei.ratethisapp.RateThisApp.showRateDialogIfNeeded(this);
        }
        // Registering delivers any sticky events posted while the activity was not registered.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // Unregistering here keeps handlers off the views while the activity is stopped. Events
        // posted meanwhile stay sticky until the next onStart.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(sticky = true)
    public void FeedRemovingCompletedEventHandler(Events.FeedRemovingCompletedEvent event) {
        presenter.loadFeeds();
        EventBus.getDefault().removeStickyEvent(Events.FeedRemovingCompletedEvent.class);
    }

    @Subscribe(sticky = true)
    public void GroupAddOrRemoveMsgEventHandler(Events.GroupAddOrRemoveMsgEvent event) {
        // countAdminGroups is passed twice: once to pick the plural form and once as the number
        // formatted into it.
        binding.userInfo.groupsCount.setText(getResources().getQuantityString(R.plurals.numberOfGroups, presenter.countAdminGroups(), presenter.countAdminGroups()));
        EventBus.getDefault().removeStickyEvent(Events.GroupAddOrRemoveMsgEvent.class);
    }

    /**
     * Replaces the adapter's whole list and redraws it. An empty list shows the empty-feed
     * placeholder; any other size hides it.
     */
    public void updateFeeds(List<Feed> pages) {
        RecyclerView recyclerView = findViewById(R.id.recyclerFeed);
        FeedAdapter feedAdapter = (FeedAdapter) recyclerView.getAdapter();

        feedAdapter.setFeeds(pages);
        feedAdapter.notifyDataSetChanged();

        if (pages.size() == 0)
            binding.emptyFeed.setVisibility(View.VISIBLE);
        else
            binding.emptyFeed.setVisibility(View.GONE);
    }

    @Subscribe(sticky = true)
    public void onFeedsChangedEventHandler(Events.FeedsChangedEvent event) {
        updateFeeds(event.feeds);
        EventBus.getDefault().removeStickyEvent(Events.FeedsChangedEvent.class);
    }

    @Subscribe(sticky = true)
    public void InternetConnectionMsgEventHandler(Events.ConnectionEvent event) {
        AppUtils.showSnackbarWithResource(this, R.string.internet_connection_error, true);
        EventBus.getDefault().removeStickyEvent(Events.ConnectionEvent.class);
    }

    @Subscribe(sticky = true)
    public void SubscriptionChangedEventHandler(Events.SubscriptionChangedEvent event) {
        updateSubscriptionLabel(event.subscribed);
        EventBus.getDefault().removeStickyEvent(Events.SubscriptionChangedEvent.class);
    }

    private void updateSubscriptionLabel(boolean hasSubscription) {
        binding.userInfo.subscriptionLabel.setText(hasSubscription ? getString(R.string.pro_version) : getString(R.string.free_version));
        binding.userInfo.subscriptionLabel.setBackground(hasSubscription ? getResources().getDrawable(R.drawable.bg_subscription_on) : getResources().getDrawable(R.drawable.bg_subscription_off));
    }

    @Override
    public void showUserInfo(Events.UserLoadedEvent event) {
        binding.userInfo.userNameText.setText(event.data.user.getName());
        AppUtils.loadCircularAvatar(binding.userInfo.userAvatar, event.data.user.getAvatar());

        binding.userInfo.groupsCount.setText(getResources().getQuantityString(R.plurals.numberOfGroups, event.data.pageCount, event.data.pageCount));
        updateSubscriptionLabel(event.data.hasSubscription);

        if (binding.userInfo.userInfoContent.getVisibility() != View.VISIBLE) {
            binding.userInfo.userInfoContent.setAlpha(0f);
            binding.userInfo.userInfoContent.setVisibility(View.VISIBLE);
            binding.userInfo.userInfoContent.animate()
                    .alpha(1f)
                    .setDuration(600);

            binding.userInfo.emptyUserInfoContainer.setVisibility(View.GONE);
        }

        super.showUserInfo(event);
    }
}
