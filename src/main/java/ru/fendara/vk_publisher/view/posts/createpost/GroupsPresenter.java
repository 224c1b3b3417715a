/*
 * Loads lists of pages, stores the latest one and posts it as a sticky GroupsChangedEvent, which
 * GroupsDialog reads. loadGroups reads saved pages through subscribe, and loadUserGroups loads
 * pages for one owner id. Each sets the loading flag, calls notifyChange, and on success clears
 * the flag and publishes the list. The finished flag is set only by markFinished and read by the
 * dialog to pick a layout.
 */
package ru.fendara.vk_publisher.view.posts.createpost;

import java.net.ConnectException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import ru.fendara.vk_publisher.cache.PostRepository;
import ru.fendara.vk_publisher.cache.PreferenceStore;
import ru.fendara.vk_publisher.model.Page;
import ru.fendara.vk_publisher.utils.rx.ObserverCallback;
import ru.fendara.vk_publisher.utils.rx.SingleSchedulers;
import ru.fendara.vk_publisher.utils.events.Events;
import ru.fendara.vk_publisher.view.drawer.DrawerPresenter;
import ru.fendara.vk_publisher.view.drawer.DrawerView;

public class GroupsPresenter extends DrawerPresenter<DrawerView> {

    private boolean loading;
    private int pageSize = 100;
    private int offset = 0;
    private List<Page> groups;
    private GroupSource sourceType = GroupSource.GROUPS;
    private boolean finished;

    public GroupsPresenter(PostRepository postRepository, PreferenceStore settings) {
        super(postRepository, settings);
    }

    public void markFinished() {
        finished = true;
    }

    /**
     * The result comes through onNext and is cast to List<Page>, so any other value type throws
     * ClassCastException. On error only a ConnectException leads to an event; other errors change
     * nothing, and loading stays true.
     */
    public void loadGroups() {
        loading = true;
        notifyChange();
        subscribe(userRepository.loadSavedPages(), new ObserverCallback() {
            @Override
            public void onNext(Object t) {
                onLoaded((List<Page>) t);
            }

            public void onLoaded(List<Page> data) {
                loading = false;
                setGroups(data);
                GroupsPresenter.this.notifyChange();
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof ConnectException) {
                    EventBus.getDefault().post(new Events.ConnectionEvent());
                }
            }
        });
    }

    /**
     * The event carries the stored list reference itself, so a subscriber that changes the list
     * also changes this presenter's copy.
     */
    public void setGroups(List<Page> groups) {
        this.groups = groups;
        EventBus.getDefault().postSticky(new Events.GroupsChangedEvent(this.groups));
    }

    /**
     * Unlike loadGroups, listeners are notified before the groups are published. Errors other than
     * ConnectException are ignored and loading stays true.
     */
    public void loadUserGroups(Integer userOwnerId) {
        loading = true;
        notifyChange();
        userRepository.loadPagesById(userOwnerId).compose(new SingleSchedulers<>())
                .subscribe(data -> {
                    loading = false;
                    notifyChange();
                    setGroups(data);
                }, (e) -> {
                    if (e instanceof ConnectException) {
                        EventBus.getDefault().post(new Events.ConnectionEvent());
                    }
                });
    }

    public boolean isFinished() {
        return finished;
    }

    public enum GroupSource {
        GROUPS, MY_GROUPS, USERS, MY_FRIENDS
    }

}
