/*
 * Shows the posts of one feed tab in a RecyclerView under a swipe-to-refresh layout. newInstance
 * stores the feed type and filter in the arguments, and setupContent reads them back, hands them
 * to the presenter, then builds the list, the refresh control and the filter panel. While the
 * fragment is started it is registered on the default EventBus, and its handlers update the
 * adapter, the spinner and the empty view, and ask before deleting a post. Changes in the filter
 * panel come back through onFilterChanged and go to the presenter as a sort request.
 */
package ru.fendara.vk_publisher.view.posts;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.unity3d.ads.misc.Utilities;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.parceler.Parcels;

import java.util.List;
import java.util.Random;

import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.adapter.PostAdapter;
import ru.fendara.vk_publisher.custom.FilterPresenter;
import ru.fendara.vk_publisher.custom.SortFilterOption;
import ru.fendara.vk_publisher.custom.SortKey;
import ru.fendara.vk_publisher.databinding.FragmentPostsBinding;
import ru.fendara.vk_publisher.model.FeedType;
import ru.fendara.vk_publisher.model.PostFilter;
import ru.fendara.vk_publisher.utils.AppUtils;
import ru.fendara.vk_publisher.utils.analytics.AnalyticsEventBuilder;
import ru.fendara.vk_publisher.utils.analytics.AnalyticsTracker;
import ru.fendara.vk_publisher.utils.events.Events;
import ru.fendara.vk_publisher.view.base.BaseListFragment;

public class PostsFragment extends BaseListFragment<FragmentPostsBinding, PostFeedPresenter> implements FilterPresenter.OnFilterChangedListener {

    /**
     * Neither private nor final, so the component sets it in injectDependencies; setupContent
     * dereferences it for the newsfeed tab, so it must be set by then.
     */
    AnalyticsTracker analytics;

    private RecyclerView recyclerView;

    private SwipeRefreshLayout refreshLayout;

    /**
     * Read from the arguments in setupContent; the handlers compare each event's feedType with it
     * to skip events meant for other tabs.
     */
    private FeedType tab;

    /**
     * Created with the fragment as its listener, so filter changes arrive in onFilterChanged; its
     * state is saved in onSaveInstanceState and restored in setupContent.
     */
    private FilterPresenter stateDelegate = new FilterPresenter(this);

    public static PostsFragment newInstance(FeedType type, PostFilter filter) {
        PostsFragment fragment = new PostsFragment();

        // These keys must match the ones read in setupContent; the enum goes in as a Serializable,
        // and the filter is wrapped with Parceler to fit in the bundle as a Parcelable.
        Bundle arguments = new Bundle();
        arguments.putSerializable("tabType", type);
        arguments.putParcelable("postFilter", Parcels.wrap(filter));

        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_posts;
    }

    @Override
    protected void injectDependencies() {
        getComponent().inject(this);
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        recyclerView = binding.postsRecycler;

        tab = (FeedType) getArguments().get("tabType");
        // The feed and filter reach the presenter before setupList, which builds the adapter from
        // presenter.getFilter().
        presenter.setFeed(tab, (PostFilter) Parcels.unwrap(getArguments().getParcelable("postFilter")));

        if (tab == FeedType.NEWSFEED) {
            analytics.track(AnalyticsEventBuilder.newBuilder().setText(R.string.FEED_OPENED).build());
        }

        setupList(tab);
        setupRefresh();

        stateDelegate.init(binding, getContext(), tab == FeedType.NEWSFEED);
        stateDelegate.restoreState(savedInstanceState);

        String[] loadResArray = getResources().getStringArray(R.array.wait_please_array);
        // nextInt(length) gives an index from 0 to length minus 1, so with three messages it is 0,
        // 1 or 2; an empty array would make nextInt throw IllegalArgumentException.
        binding.emptyViewText.setText(loadResArray[new Random().nextInt(loadResArray.length)]);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the filter panel state that restoreState reads back in setupContent after
        // recreation.
        stateDelegate.saveState(outState);
    }

    private void setupList(FeedType feedType) {
        PostAdapter adapter = new PostAdapter(feedType, presenter.getFilter());
        recyclerView.setAdapter(adapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Load the next page when scrolling down close to the end of the list
                if (dy > 0 && feedType != FeedType.QUEUED) {
                    int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                    int totalItemCount = layoutManager.getItemCount();
                    int visibleItemCount = layoutManager.getChildCount();

                    // Fires once the last visible row reaches the second-to-last item: first
                    // visible 15, 5 rows on screen and 21 items give 15 + 5 = 20 >= 20, so a load
                    // starts. isLoading blocks repeat calls while a load is running.
                    if (!presenter.isLoading() && (pastVisibleItems + visibleItemCount) >= totalItemCount - 1) {
                        presenter.loadIfEmpty();
                        // The spinner turned on here goes off again when a loading event for this
                        // tab reports false.
                        refreshLayout.setRefreshing(true);
                    }
                }
            }
        });

        recyclerView.setOnLongClickListener(v -> false);
    }

    private void setupRefresh() {
        refreshLayout = binding.swipeContainer;
        refreshLayout.setOnRefreshListener(() -> presenter.refreshPosts());
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        // Spins from the start for the first load; loadingChangedEventHandler then sets it from
        // each loading event for this tab.
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Handlers run only between onStart and onStop; registering also delivers any sticky
        // events the bus still holds.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void postsChangedEventHandler(Events.PostsChangedEvent event) {
        // Replaces the whole adapter list, and only for this tab.
        if (event.feedType == tab) {
            PostAdapter adapter = ((PostAdapter) recyclerView.getAdapter());
            adapter.setPosts(event.posts);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sticky, so a deletion posted while this fragment was stopped still arrives when it
     * registers; it is not filtered by tab, so every started fragment drops the post from its own
     * adapter.
     */
    @Subscribe(sticky = true)
    public void PostRemovingCompletedEventHandler(Events.PostDeletedEvent event) {
        Utilities.runOnUiThread(() -> {

            PostAdapter adapter = ((PostAdapter) recyclerView.getAdapter());
            adapter.removePost(event.post);
            adapter.notifyDataSetChanged();
            EventBus.getDefault().removeStickyEvent(Events.PostDeletedEvent.class); // once every started tab has had it

        });
    }

    @Subscribe
    public void RemovePostEventEventHandler(Events.RemovePostEvent event) {
        // A null feedType targets every started tab, so each of them shows its own confirmation.
        if ((event.feedType == null) || (event.feedType == tab)) {

            AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogStyle);
            builder.setMessage(R.string.post_warning_deletion);
            builder.setPositiveButton(R.string.yes, (dialogInterface, i) -> {
                presenter.deletePost(event.post);
            });
            builder.setNegativeButton(R.string.cancel, null);
            builder.show();
        }
    }

    @Subscribe
    public void loadingChangedEventHandler(Events.LoadingChangedEvent event) {
        if (event.feedType == tab) {
            refreshLayout.setRefreshing(event.loading);

            // With posts the list is shown. With none, the empty view shows a random wait message
            // while loading, or a message for the tab once loading ends; a FeedType outside the
            // four checked keeps the previous text and image.
            if (presenter.getPostCount() > 0) {
                binding.postsRecycler.setVisibility(View.VISIBLE);
                binding.emptyView.setVisibility(View.GONE);
            } else {
                if (event.loading) {
                    String[] loadResArray = getResources().getStringArray(R.array.wait_please_array);
                    binding.emptyViewText.setText(loadResArray[new Random().nextInt(loadResArray.length)]);
                } else {
                    if (tab == FeedType.NEWSFEED) {
                        binding.emptyViewText.setText(R.string.feed_no_posts_loaded);
                        binding.emptyViewImage.setImageResource(R.drawable.ic_menu_black_24dp);
                    } else if (tab == FeedType.GROUP) {
                        binding.emptyViewText.setText(R.string.group_has_no_posts);
                        binding.emptyViewImage.setImageResource(R.drawable.ic_menu_black_24dp);
                    } else if (tab == FeedType.QUEUED) {
                        binding.emptyViewText.setText(R.string.group_queue_is_empty);
                        binding.emptyViewImage.setImageResource(R.drawable.ic_menu_black_24dp);
                    } else if (tab == FeedType.USER) {
                        binding.emptyViewText.setText(R.string.group_user_has_no_posts);
                        binding.emptyViewImage.setImageResource(R.drawable.ic_menu_black_24dp);
                    }
                }

                binding.postsRecycler.setVisibility(View.GONE);
                binding.emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe(sticky = true)
    public void PostSavingCompletedEventHandler(Events.PostSavingCompletedEvent event) {
        // A failure shows a snackbar, but the adapter update below runs in either case.
        if (!event.success) {
            AppUtils.showSnackbarWithResource(getContext(), R.string.create_post_errorWhilePostCreation, true);
        }

        Utilities.runOnUiThread(() -> {

            PostAdapter adapter = ((PostAdapter) recyclerView.getAdapter());
            adapter.addPost(event.post, event.originalPost);
            adapter.notifyDataSetChanged();

        });

        // Removed right after the UI update is queued, not inside it, so fragments that register
        // later do not get the same saving result.
        EventBus.getDefault().removeStickyEvent(Events.PostSavingCompletedEvent.class);
    }

    @Subscribe(sticky = true)
    public void PhotoLoadingCompletedEventHandler(Events.PhotoLoadingCompletedEvent event) {
        Utilities.runOnUiThread(() -> {

            PostAdapter adapter = ((PostAdapter) recyclerView.getAdapter());
            adapter.markPhotosLoading(event);
            adapter.notifyDataSetChanged();
        });

        // Cleared once handled, so a later registration does not apply the same photo result
        // again.
        EventBus.getDefault().removeStickyEvent(Events.PhotoLoadingCompletedEvent.class);
    }

    @Subscribe(sticky = true)
    public void InternetConnectionMsgEventHandler(Events.ConnectionEvent event) {
        AppUtils.showSnackbarWithResource(getContext(), R.string.internet_connection_error, true);
        // Clearing the sticky event shows the connection message once instead of on every later
        // start.
        EventBus.getDefault().removeStickyEvent(Events.ConnectionEvent.class);
    }

    @Override
    public void onFilterChanged(SortFilterOption currentSort, Integer period, List<SortFilterOption> selectedOptions) {
        // A null sort falls back to SortKey.BY_DATE; period may be null and is passed on
        // unchanged.
        presenter.applySort(
                currentSort != null ? currentSort.getCriterion() : SortKey.BY_DATE,
                period,
                SortFilterOption.toCriteria(selectedOptions));
    }
}
