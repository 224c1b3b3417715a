/*
 * Holds the Feed being created or edited: the activity sets it, renames it, reads its pages, count
 * and id, and asks to save or delete it. A save chains a repository save with a reload of all
 * feeds and posts the reloaded list as a sticky FeedsChangedEvent.
 */
package ru.fendara.vk_publisher.view.feed;

import android.view.View;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import ru.fendara.vk_publisher.cache.PostRepository;
import ru.fendara.vk_publisher.cache.PreferenceStore;
import ru.fendara.vk_publisher.model.Feed;
import ru.fendara.vk_publisher.model.Page;
import ru.fendara.vk_publisher.utils.events.Events;
import ru.fendara.vk_publisher.utils.rx.ErrorAction;
import ru.fendara.vk_publisher.utils.rx.ObserverCallback;
import ru.fendara.vk_publisher.view.drawer.DrawerPresenter;

public class CreateFeedPresenter extends DrawerPresenter<CreateFeedView> {

    public CreateFeedPresenter(PostRepository userRepository, PreferenceStore repository) {
        super(userRepository, repository);
    }

    /**
     * Must be set through setFeed before any other method, because every accessor dereferences it.
     */
    private Feed feed;

    public void saveFeed() {
        // andThen starts loadFeeds only after saveFeed completes, so the posted list is read after
        // the save.
        subscribe(userRepository.saveFeed(feed).andThen(userRepository.loadFeeds()),
                new ObserverCallback<List<Feed>>() {
                    @Override
                    public void onNext(List<Feed> feeds) {
                        postFeedsChanged(feeds);
                    }


                    public void postFeedsChanged(List<Feed> feeds) {
                        // Posted sticky, so a screen that subscribes after this activity finishes
                        // still receives the list.
                        EventBus.getDefault().postSticky
                                (new Events.FeedsChangedEvent(feeds, 0));
                    }
                });

    }

    public void onHelpClick(View view) {
        getView().showGroupTooltip();
    }

    public void setFeedName(String name) {
        feed.setName(name);
    }

    public Integer getPageCount() {
        return feed.getPageCount();
    }

    public List<Page> getPages() {
        return feed.getPageList();
    }

    public int getFeedId() {
        return feed.getId();
    }

    public String getFeedName() {
        return feed.getName();
    }

    public void deleteFeed(Feed feed) {
        // Deletes by the id of the feed passed in, not the held field, and routes errors to
        // ErrorAction.
        subscribe(userRepository.deleteFeed(feed.getId()), new ErrorAction());
    }

    public void setFeed(Feed feed) {
        this.feed = feed;
    }
}
