/*
 * Runs the screen for creating a new feed or editing one passed in through the "feed" intent
 * extra. The user types a name, searches groups or users through a floating search view with a
 * filter popup, and picks pages into the feed. Every keystroke in the name field goes to
 * CreateFeedPresenter. Searches and tab changes go through GroupsPresenter, and their results
 * arrive over EventBus as a sticky GroupsChangedEvent, which fills the RecyclerView adapter.
 * Saving, from the toolbar or from the back-press dialog, needs a non-empty name and at least one
 * page.
 */
package ru.fendara.vk_publisher.view.feed;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Toast;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.google.common.base.Objects;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.parceler.Parcels;

import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.adapter.GroupListAdapter;
import ru.fendara.vk_publisher.databinding.ActivityCreateFeedBinding;
import ru.fendara.vk_publisher.model.Feed;
import ru.fendara.vk_publisher.model.GroupAdapterType;
import ru.fendara.vk_publisher.model.Page;
import ru.fendara.vk_publisher.utils.AppUtils;
import ru.fendara.vk_publisher.utils.BillingManager;
import ru.fendara.vk_publisher.utils.events.Events;
import ru.fendara.vk_publisher.view.drawer.DrawerActivity;
import ru.fendara.vk_publisher.view.groups.GroupsPresenter;
import ru.fendara.vk_publisher.view.groups.GroupsPresenter.GroupsTab;

public class CreateFeedActivity extends DrawerActivity<ActivityCreateFeedBinding,
        CreateFeedPresenter> implements CreateFeedView {

    /**
     * Assigned by CreateFeedActivity_MembersInjector, which writes it directly because the field
     * is package-private; it is used from onCreate onward.
     */
    GroupsPresenter groupsPresenter;
    /**
     * Assigned by the members injector; its checkSubscription() gates the friends and users
     * filters.
     */
    BillingManager permissionChecker;
    private Feed feed;
    /**
     * The feed's name when the screen opened, or an empty string for a new or unnamed feed;
     * onBackPressed compares it with the current text.
     */
    private String originalName;
    /**
     * The query reused when the filter popup switches tabs; it is refreshed from the search view
     * on each filter click.
     */
    private String searchQuery;
    /**
     * Becomes true on any add or remove event, or when the name differs from originalName; it
     * decides whether the back press shows the unsaved-changes dialog.
     */
    private boolean hasChanges;
    /**
     * True only when no feed extra was passed; cancelling the back-press dialog then deletes the
     * feed through the presenter.
     */
    private boolean isCreating;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.setGroup(groupsPresenter);
        // A missing extra unwraps to null, which selects create mode below.
        feed = Parcels.unwrap(getIntent().getParcelableExtra("feed"));
        if (feed != null) {
            presenter.setFeed(feed);
            getSupportActionBar().setTitle(R.string.create_feed_title_edit);
            // Edit mode hands the feed's existing pages to the groups presenter.
            groupsPresenter.setFeedPages(presenter.getPages());
        } else {
            isCreating = true;
            feed = new Feed();
            // -1 marks a feed with no stored id yet; getFeedId() passes this value on to searches.
            feed.setId(-1);
            presenter.setFeed(feed);
        }
        // Runs after the feed is set, because setupGroupList gives this same feed to the adapter.
        setupViews();
        // A null name becomes an empty string, so an untouched new feed (name null, field text "")
        // compares equal in onBackPressed and does not count as changed.
        originalName = feed.getName() == null ? "" : feed.getName();
    }

    @Override
    protected void injectDependencies() {
        getComponent().inject(this);
    }

    private void setupViews() {

        // The watcher clears the name error and forwards each edit to the presenter.
        binding.editText.addTextChangedListener(new FeedNameWatcher(binding.editText, binding.inputLayoutName));
        // When the name field loses focus while holding text, that text is copied into the search
        // box as a ready-made query.
        binding.editText.setOnFocusChangeListener((View view, boolean hasFocus) -> {
            if (!hasFocus) {
                if (!TextUtils.isEmpty(binding.editText.getText())) {
                    binding.floatingSearchView.setSearchText(binding.editText.getText());
                }
            }
        });
        // The keyboard's "next" action moves focus to the search view; any other action returns
        // false, so the default handling still runs.
        binding.editText.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                binding.floatingSearchView.setSearchFocused(true);
                handled = true;
            }
            return handled;
        });
        binding.floatingSearchView.setOnSearchListener(new FloatingSearchView.OnSearchListener() {
            @Override
            public void onSuggestionClicked(SearchSuggestion searchSuggestion) {
            }

            @Override
            public void onSearchAction(String query) {
                // A blank query is rejected only on the GROUPS and USERS tabs; for example, "  "
                // on MY_GROUPS still runs a search.
                if (query.trim().length() == 0 && (groupsPresenter.getTab() == GroupsTab.GROUPS || groupsPresenter
                        .getTab() == GroupsTab.USERS)) {
                    Toast.makeText(CreateFeedActivity.this,
                            R.string.create_feed_search_hint_enter_text, Toast.LENGTH_SHORT).show();
                } else {
                    // A new search flags itself as new, empties the adapter and the presenter's
                    // results, remembers the query, then searches within this feed's id.
                    groupsPresenter.setNewSearch(true);
                    refreshGroupList();
                    groupsPresenter.clear();
                    searchQuery = query;
                    groupsPresenter.search(query,presenter.getFeedId());
                }
            }
        });
        // The groups presenter is initialised before the filter menu and list are wired to it.
        groupsPresenter.init();
        setupFilterMenu();
        setupGroupList();
    }

    private void setupFilterMenu() {

        // The popup is anchored to the search view and aligned to its right edge.
        final PopupMenu popupMenu = new PopupMenu(binding.floatingSearchView.getContext(),
                binding.floatingSearchView, Gravity.RIGHT);

        popupMenu.inflate(R.menu.popup_filter_menu);
        popupMenu.setOnMenuItemClickListener(item -> {
            // Takes the current search text, so a tab switch reruns the visible query.
            searchQuery = binding.floatingSearchView.getQuery();
            switch (item.getItemId()) {
                case R.id.groups_menu_item:
                    groupsPresenter.setTab(GroupsTab.GROUPS);
                    break;
                case R.id.my_groups_menu_item:
                    groupsPresenter.setTab(GroupsTab.MY_GROUPS);
                    break;
                case R.id.my_friends_menu_item:
                    // The friends filter needs a subscription; without one the groups item is
                    // checked and GROUPS is selected, and the return skips the search below.
                    if (permissionChecker.checkSubscription()) {
                        groupsPresenter.setTab(GroupsTab.MY_FRIENDS);
                    } else {
                        // Without a subscription fall back to the groups filter
                        AppUtils.showSubscriptionRestrictionDialog(CreateFeedActivity.this);
                        final Menu menu = popupMenu.getMenu();
                        for (int i = 0; i < menu.size(); i++) {
                            MenuItem menuItem = menu.getItem(i);
                            if (menuItem.getItemId() == R.id.groups_menu_item) {
                                menuItem.setChecked(true);
                                groupsPresenter.setTab(GroupsTab.GROUPS);
                                return false;
                            }
                        }
                    }
                    break;
                case R.id.users_menu_item:
                    // The same subscription gate and groups fallback as the friends item.
                    if (permissionChecker.checkSubscription()) {
                        groupsPresenter.setTab(GroupsTab.USERS);
                    } else {
                        AppUtils.showSubscriptionRestrictionDialog(CreateFeedActivity.this);
                        final Menu menu = popupMenu.getMenu();
                        for (int i = 0; i < menu.size(); i++) {
                            MenuItem menuItem = menu.getItem(i);
                            if (menuItem.getItemId() == R.id.groups_menu_item) {
                                menuItem.setChecked(true);
                                groupsPresenter.setTab(GroupsTab.GROUPS);
                                return false;
                            }
                        }
                    }
                    break;
            }
            // Reached for allowed choices and for ids not listed above; it checks the clicked
            // item.
            item.setChecked(true);
            // Unlike onSearchAction, TextUtils.isEmpty does not trim, so a query of " " passes
            // here on GROUPS or USERS.
            if (TextUtils.isEmpty(searchQuery) && (groupsPresenter.getTab() == GroupsTab.GROUPS
                    || groupsPresenter.getTab() == GroupsTab.USERS)) {
                Toast.makeText(CreateFeedActivity.this,
                        R.string.create_feed_search_hint_enter_text, Toast.LENGTH_SHORT).show();
                return false;
            }
            // The offset returns to 0, so the new tab's results start from the beginning.
            groupsPresenter.setOffset(0);
            groupsPresenter.search(searchQuery,presenter.getFeedId());
            // Returning false reports the click to PopupMenu as not consumed.
            return false;
        });

        // Only the filter action in the search view's menu opens the popup; other items are
        // ignored.
        binding.floatingSearchView.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.filter_menu_item) {
                popupMenu.show();
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_feed;
    }



    /**
     * The cast relies on setupGroupList having installed a GroupListAdapter on group_recycle.
     */
    private void refreshGroupList() {
        ((GroupListAdapter) ((RecyclerView) findViewById(R.id.group_recycle)).getAdapter()).clearPages();
    }

    private void setupGroupList() {
        // The FEED_EDIT adapter gets the same Feed instance that the presenter edits, so both see
        // the same page list.
        GroupListAdapter groupListAdapter = new GroupListAdapter(R.layout.item_group,
                GroupAdapterType.FEED_EDIT, feed);

        final RecyclerView recyclerGroupList = findViewById(R.id.group_recycle);
        recyclerGroupList.setAdapter(groupListAdapter);
        recyclerGroupList.setLayoutManager(new LinearLayoutManager(CreateFeedActivity.this));
    }


    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.add_feed_menu, menu);
        // Saving checks the name first, then the page count, and only when both pass does it save
        // and close. Returning false lets the click also reach the normal options-menu handling.
        menu.findItem(R.id.app_bar_save).setOnMenuItemClickListener(item -> {
            if (AppUtils.isTextEmpty(binding.editText)) {
                binding.inputLayoutName.setError(getString(R.string.create_feed_warning_enter_feed_title));
                focusAndShowKeyboard(binding.editText);
            } else if (presenter.getPageCount() == 0) {
                // The no-groups warning is hidden again by any add, remove or add-or-remove
                // message event.
                binding.warningMsg.setVisibility(View.VISIBLE);
            } else {
                // saveFeed works asynchronously and posts its result as a sticky event, so
                // finishing right away still leaves that result on the bus for later subscribers.
                presenter.saveFeed();
                finish();
            }
            return false;
        });
        return true;
    }

    /**
     * The subscription is sticky, so results posted while the activity was stopped arrive when it
     * registers in onStart. Removing the event afterwards stops the same list from being replayed
     * on the next registration.
     */
    @Subscribe(sticky = true)
    public void onGroupsChangedEventHandler(Events.GroupsChangedEvent event) {
        showGroups(event.groups);
        EventBus.getDefault().removeStickyEvent(Events.GroupsChangedEvent.class);
    }

    public void showGroups(List<Page> pageList) {

        // The empty placeholder shows only when the list is empty and no load is running; an empty
        // list during loading keeps it hidden.
        if (pageList.size() == 0 && !groupsPresenter.isLoading()) {
            binding.emptySearchResult.setVisibility(View.VISIBLE);
        } else {
            binding.emptySearchResult.setVisibility(View.GONE);
        }
        GroupListAdapter adapter = (GroupListAdapter) ((RecyclerView) findViewById(R.id.group_recycle)).getAdapter();
        adapter.setPages(pageList);
        // A full refresh is needed because setPages replaces the whole list.
        adapter.notifyDataSetChanged();
    }


    private void focusAndShowKeyboard(View view) {
        // The keyboard is forced visible only if focus actually moved to the view.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Subscribe
    public void AddGroupToFeedEventHandler(Events.AddGroupToFeedEvent event) {
        // Any add counts as an unsaved change and clears the no-groups warning.
        hasChanges = true;
        binding.warningMsg.setVisibility(View.GONE);
    }

    @Subscribe
    public void RemoveGroupFromFeedEvent(Events.RemoveGroupFromFeedEvent event) {
        hasChanges = true;
        binding.warningMsg.setVisibility(View.GONE);
    }

    /**
     * Only hides the warning; unlike add and remove, it does not mark the feed as changed.
     */
    @Subscribe
    public void GroupAddOrRemoveMsgEventHandler(Events
            .GroupAddOrRemoveMsgEvent event) {
        binding.warningMsg.setVisibility(View.GONE);
    }

    @Override
    public void showGroupTooltip() {
        // Shown below the search view when the presenter's onHelpClick calls showGroupTooltip.
        new SimpleTooltip.Builder(this).anchorView(binding.floatingSearchView)
                .text(R.string.create_feed_hint_group)
                .gravity(Gravity.BOTTOM).animated(true).contentView(R.layout.tooltip_custom2, R.id.tv_text).build()
                .show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limits non-sticky event delivery to the
        // started period.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Catches name edits that hasChanges does not track; for example, renaming "News" to "News
        // 2" triggers the dialog.
        if (!Objects.equal(originalName, binding.editText.getText().toString())) {
            hasChanges = true;
        }

        if (hasChanges) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.feed_warning_changes_will_be_lost)
                    .setPositiveButton(R.string.save, (dialogInterface, i) -> {
                        if (AppUtils.isTextEmpty(binding.editText)) {
                            binding.inputLayoutName
                                    .setError(getString(R.string.create_feed_warning_enter_feed_title));
                            focusAndShowKeyboard(binding.editText);
                        } else if (presenter.getPageCount() == 0) {
                            binding.warningMsg.setVisibility(View.VISIBLE);
                        } else {
                            presenter.saveFeed();
                            finish();
                        }
                    })
                    .setNegativeButton(R.string.cancel,
                            (dialogInterface, i) -> {
                                        // For a feed begun on this screen, cancelling deletes it
                                        // by its id before closing; an edited existing feed is
                                        // left untouched.
                                        if (isCreating) presenter.deleteFeed(feed);
                                        finish();
                                    }
                    )
                    .create().show();

        } else {
            // With no changes the screen closes without asking.
            finish();
        }
    }

    /**
     * Watches the name field: it clears the error as typing starts and pushes every change to the
     * presenter.
     */
    private class FeedNameWatcher implements TextWatcher {

        EditText editText;
        TextInputLayout nameLayout;

        FeedNameWatcher(EditText editText, TextInputLayout nameLayout) {
            this.editText = editText;
            this.nameLayout = nameLayout;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            // Called before each edit, so the "enter title" error set by a failed save disappears
            // once the user types.
            nameLayout.setErrorEnabled(false);
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // The name is forwarded only when the watched view's id is editTextName; any other id
            // is ignored.
            switch (editText.getId()) {
                case R.id.editTextName:
                    presenter.setFeedName(editText.getText().toString());
                    break;
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }
}
