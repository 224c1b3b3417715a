/*
 * Loads page lists from the repository and broadcasts each result as a sticky GroupsChangedEvent
 * on EventBus, so a view that registers later still gets the latest list. Three loaders share one
 * loading flag and the pages field. search pages through results by offset and limit for the
 * current tab, loadPages fetches the page list, optionally forced, and loadSavedGroups fetches
 * saved pages. Each one sets loading and refreshes the view before subscribing, then clears
 * loading on result or error. Connection errors become a ConnectionEvent.
 */
package ru.fendara.vk_publisher.view.groups;

import android.text.TextUtils;

import com.google.firebase.crash.FirebaseCrash;

import org.greenrobot.eventbus.EventBus;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import ru.fendara.vk_publisher.BuildConfig;
import ru.fendara.vk_publisher.cache.PostRepository;
import ru.fendara.vk_publisher.cache.PreferenceStore;
import ru.fendara.vk_publisher.model.Page;
import ru.fendara.vk_publisher.utils.events.Events;
import ru.fendara.vk_publisher.utils.rx.ObserverCallback;
import ru.fendara.vk_publisher.view.drawer.DrawerPresenter;
import ru.fendara.vk_publisher.view.drawer.DrawerView;
import timber.log.Timber;

public class GroupsPresenter extends DrawerPresenter<DrawerView> {

    /**
     * Page size for search. The offset grows by this after each result.
     */
    private int limit = 100;
    private int offset = 0;
    private List<Page> pages;
    private boolean loading;
    private GroupsTab tab = GroupsTab.GROUPS;
    private List<Page> feedPages;
    /**
     * When set, the next search restarts at offset 0 and then clears this flag.
     */
    private boolean newSearch;

    /**
     * Holds the latest search or load callback; each new call replaces it.
     */
    private ObserverCallback<List<Page>> callback;

    public GroupsPresenter(PostRepository api, PreferenceStore settings) {
        super(api, settings);
    }

    public void search(String query, Integer part_user_id) {
        // An empty query on GROUPS or USERS posts an empty sticky list and loads nothing. On
        // MY_GROUPS or MY_FRIENDS, an empty query still searches.
        if (TextUtils.isEmpty(query) && ((tab == GroupsTab.GROUPS) || (tab == GroupsTab.USERS))) {
            EventBus.getDefault().postSticky(new Events.GroupsChangedEvent(new ArrayList<>()));
        } else {
            if (newSearch) {
                offset = 0;
                newSearch = false;
            }
            loading = true;
            updateView();
            callback = new ObserverCallback<List<Page>>() {
                @Override
                public void onNext(List<Page> pageList) {
                    onGroupsLoaded(pageList);
                }

                public void onGroupsLoaded(List<Page> groupModels) {
                    // The offset grows by one limit per delivered batch, whatever its size.
                    // Starting from 0, the first result moves it to 100, so the next search
                    // without newSearch asks from 100.
                    offset += limit;
                    loading = false;
                    setPages(groupModels);
                    updateView();
                }

                @Override
                public void onError(Throwable e) {
                    loading = false;
                    updateView();
                    // Connection failures reach the UI as a ConnectionEvent. Other errors are
                    // logged, and in release builds they are also reported to Firebase Crash.
                    if (e instanceof ConnectException) {
                        EventBus.getDefault().post(new Events.ConnectionEvent());
                    } else {
                        Timber.e(e);
                        if (BuildConfig.BUILD_TYPE.equals("release")) {
                            FirebaseCrash.report(e);
                        }
                    }
                }
            };
            // Runs from the current offset with the active tab and part_user_id as passed.
            subscribe(userRepository.searchPages(query, offset, limit, part_user_id, tab), callback);
        }
    }

    public void clear() {
        // Empties the list and resets the offset. The clear request is a plain post, so only
        // subscribers registered at that moment receive it.
        pages = new ArrayList<>();
        EventBus.getDefault().post(new Events.ClearMyGroupsViewEvent());
        offset = 0;
    }

    public void markLoading(boolean loading) {
        this.loading = true;
    }

    public void loadPages(boolean forced) {
        loading = true;
        updateView();
        callback = new ObserverCallback<List<Page>>() {
            @Override
            public void onNext(List<Page> pageList) {
                onGroupsLoaded(pageList);
            }

            // Unlike the search callback, this one leaves the offset unchanged.
            public void onGroupsLoaded(List<Page> groupModels) {
                loading = false;
                setPages(groupModels);
                updateView();
            }

            @Override
            public void onError(Throwable e) {
                    loading = false;
                    updateView();
                    if(e instanceof ConnectException){
                        EventBus.getDefault().post(new Events.ConnectionEvent());
                    } else {
                        Timber.e(e);
                    }
            }
        };
        subscribe(userRepository.loadPages(forced), callback);
    }

    public void loadSavedGroups() {
        loading = true;
        updateView();

        // Only connection failures produce an event here; any other error just ends loading.
        subscribe(userRepository.loadSavedPages(), new ObserverCallback<List<Page>>() {
            @Override
            public void onNext(List<Page> pageList) {
                onGroupsLoaded(pageList);
            }

            public void onGroupsLoaded(List<Page> groupModels) {
                loading = false;
                setPages(groupModels);
                updateView();
            }

            @Override
            public void onError(Throwable e) {
                loading = false;
                updateView();
                if(e instanceof ConnectException){
                    EventBus.getDefault().post(new Events.ConnectionEvent());
                }
            }
        });
    }

    public void setPages(List<Page> pages) {
        this.pages = pages;
        // Posted sticky so that a subscriber registering after the load still receives the list.
        // The same list object is shared with the event.
        EventBus.getDefault().postSticky(new Events.GroupsChangedEvent(this.pages));
    }

    public boolean isLoading() {
        return loading;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setTab(GroupsTab tab) {
        this.tab = tab;
    }

    public boolean isRefreshing() {
        return loading;
    }

    public GroupsTab getTab() {
        return tab;
    }

    // The groups of the feed being edited, shown before any search
    public void setFeedPages(List<Page> feedPages) {
        this.feedPages = feedPages;
    }

    /**
     * Restarts paging. When feed pages were set, shows a new list holding them, so changes to the
     * shown list leave the stored feed list intact.
     */
    public void init() {
        offset = 0;
        if (feedPages != null) {
            setPages(new ArrayList<>(feedPages));
        }
    }

    public void setNewSearch(boolean newSearch) {
        this.newSearch = newSearch;
    }

    // Nothing to show yet while the groups load
    public boolean isEmpty() {
        // For example, this is true while loading with a null or empty list. It becomes false once
        // pages arrive or loading ends.
        return loading && (pages == null || pages.isEmpty());
    }

    /**
     * Selects the search target; GROUPS and USERS skip empty queries.
     */
    public enum GroupsTab {
        GROUPS, MY_GROUPS, USERS, MY_FRIENDS
    }
}
