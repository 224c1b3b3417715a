/*
 * Shows pages in two modes. Saved groups load by default; choose mode, entered from the FAB or an
 * intent flag, loads the page list for picking. The presenter delivers lists and messages through
 * EventBus, which this activity receives only between onStart and onStop. The sticky
 * GroupsChangedEvent is removed after handling so a later registration does not replay it. In
 * choose mode, back returns to the saved list instead of finishing. Ads are hidden for an hour
 * after a stored date or while a subscription is active.
 */
package ru.fendara.vk_publisher.view.groups;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.adapter.GroupListAdapter;
import ru.fendara.vk_publisher.databinding.ActivityMyGroupsBinding;
import ru.fendara.vk_publisher.model.GroupAdapterType;
import ru.fendara.vk_publisher.model.Page;
import ru.fendara.vk_publisher.utils.AppUtils;
import ru.fendara.vk_publisher.utils.BillingManager;
import ru.fendara.vk_publisher.utils.events.Events;
import ru.fendara.vk_publisher.view.drawer.DrawerActivity;

public class MyGroupsActivity extends DrawerActivity<ActivityMyGroupsBinding, GroupsPresenter> {

    /**
     * Supplies the subscription check that decides whether ads are hidden.
     */
    @Inject
    BillingManager premiumChecker;

    /**
     * Selects the empty-state texts and what back does.
     */
    private boolean chooseMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

       setupAds();

        binding.fab.setOnClickListener(view -> {
            setChooseMode(true);
            presenter.loadPages(false);
        });

       setupRecycler();

        // Loads start here, before onStart registers for events; the sticky GroupsChangedEvent
        // keeps any early result until registration happens.
        if (getIntent().getBooleanExtra("OPEN_MY_GROUP_ADD_FLAG", false)){
            setChooseMode(true);
            presenter.loadPages(false);
        }else {
            presenter.loadSavedGroups();
        }
    }

    @Override
    protected void injectDependencies() {
        getComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_groups;
    }

    /**
     * Entering choose mode hides the FAB and shows the empty-state action with the choose title.
     * Leaving it shows the FAB and hides the action but keeps the current title and message, which
     * showGroups may replace later.
     */
    private void setChooseMode(boolean chooseMode) {
        this.chooseMode = chooseMode;
        if (chooseMode) {
            binding.fab.setVisibility(View.INVISIBLE);
            binding.includeEmptyGroups.titleView.setText(R.string.my_groups_choose_your_groups);
            binding.includeEmptyGroups.actionView.setVisibility(View.VISIBLE);
            binding.includeEmptyGroups.messageView.setVisibility(View.GONE);
        } else {
            binding.fab.setVisibility(View.VISIBLE);
            binding.includeEmptyGroups.actionView.setVisibility(View.GONE);
        }
    }

    private void setupAds() {
        final AdView adView = findViewById(R.id.adView);
        // Stored in milliseconds. For example, a date 30 minutes ago gives 1,800,000 ms, which is
        // under 3,600,000, so ads stay hidden. A value of 0 or less never hides them.
        long hideAdsDate = preferences.getLong("HIDE_ADS_DATE_PREF");

        // Ads stay hidden for one hour after the stored date, or while subscribed
        boolean hide = (hideAdsDate > 0) && (System.currentTimeMillis() - hideAdsDate < 60 * 60 * 1000);
        if (hide || premiumChecker.checkSubscription()) {
            adView.setVisibility(View.GONE);
            binding.recyclerGroup.setPadding(0, 0, 0, 0);
        } else {
            adView.setVisibility(View.VISIBLE);
            // The ads SDK is initialised only on this branch, so hidden ads never start it.
            MobileAds.initialize(getApplicationContext(), "YOUR_ADMOB_APP_ID");
            AdRequest adRequest = new AdRequest.Builder().addTestDevice(
                    "YOUR_TEST_DEVICE_ID").build();
            adView.loadAd(adRequest);
            int heightPx = (int) (50 * getResources().getDisplayMetrics().density + 0.5f);
            binding.recyclerGroup.setPadding(0,0,0, 0);
        }
    }

    private void setupRecycler() {
        // The adapter is created once here; showGroups and the clear handler fetch it back from
        // the RecyclerView and cast it.
        GroupListAdapter adapter = new GroupListAdapter(R.layout.item_group, GroupAdapterType.ADMIN_GROUP_EDIT);
        RecyclerView recyclerView = findViewById(R.id.recyclerGroup);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    public void showGroups(List<Page> pageList) {
        GroupListAdapter adapter = (GroupListAdapter) ((RecyclerView) findViewById(R.id.recyclerGroup)).getAdapter();
        adapter.setPages(pageList);
        adapter.notifyDataSetChanged();

        // The presenter clears loading before posting pages, so a finished empty load reaches this
        // branch. An empty list arriving while another load is still running leaves the empty
        // state hidden. The title and snackbar text depend on the mode.
        if (pageList.size() == 0 && !presenter.isLoading()) {
            if (chooseMode) {
                binding.includeEmptyGroups.titleView.setText(R.string.my_groups_zero_own_groups);
                binding.includeEmptyGroups.messageView.setVisibility(View.VISIBLE);
                AppUtils.showSnackbarWithResource(this, R.string.my_groups_zero_own_groups, true);
            } else {
                binding.includeEmptyGroups.titleView.setText(R.string.my_groups_zero_saved_groups);
                binding.includeEmptyGroups.messageView.setVisibility(View.VISIBLE);
                AppUtils.showSnackbarWithResource(this, R.string.my_groups_zero_saved_own_groups, true);
            }
            binding.includeEmptyGroups.actionView.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void onClearMyGroupsViewEventHandler(Events.ClearMyGroupsViewEvent event) {
        GroupListAdapter adapter = (GroupListAdapter) ((RecyclerView) findViewById(R.id.recyclerGroup)).getAdapter();
        adapter.setPages(new ArrayList<>());
        adapter.notifyDataSetChanged();
    }

    @Subscribe(sticky = true)
    public void onGroupsChangedEventHandler(Events.GroupsChangedEvent event) {
        showGroups(event.pages);
        EventBus.getDefault().removeStickyEvent(Events.GroupsChangedEvent.class);
    }

    @Subscribe
    public void InternetConnectionMsgEventHandler(Events.ConnectionEvent event) {
        AppUtils.showSnackbarFromResource(binding.groupCoordLayout,
                R.string.internet_connection_error, true);
    }

    @Subscribe
    public void GroupAddOrRemoveMsgEventHandler(Events.GroupAddOrRemoveMsgEvent event) {
        AppUtils.showSnackbar(binding.groupCoordLayout, event.message, true);
    }

    @Override
    public void onBackPressed() {
        // The list is cleared first, so the choose-mode pages disappear before the saved groups
        // arrive.
        if (chooseMode) {
            setChooseMode(false);
            presenter.clear();
            presenter.loadSavedGroups();
        } else {
            super.finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering delivers any pending sticky GroupsChangedEvent right away.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        // Unregistering before super.onStop stops events from reaching a stopped activity.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
