/*
 * Dialog that lists pages for the user to pick from. When a FEED_ID_EXTRA argument is present it
 * loads the pages for that id; without one it marks the presenter finished and loads the saved
 * pages. Results arrive as a sticky GroupsChangedEvent, which the dialog receives while it is
 * registered between onStart and onStop. showGroups removes hidden ids, adds an extra entry at the
 * top and hands the list to the adapter. A CloseDialogEvent dismisses the dialog.
 */
package ru.fendara.vk_publisher.view.posts.createpost;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.adapter.GroupListAdapter;
import ru.fendara.vk_publisher.model.Page;
import ru.fendara.vk_publisher.utils.events.Events;
import ru.fendara.vk_publisher.view.base.BaseGroupsDialog;

public class GroupsDialog extends BaseGroupsDialog<GroupsPresenter> {

    RecyclerView recyclerView;

    /**
     * Ids to leave out of the list. If this list holds -1, the top entry is not added.
     */
    List<Integer> groupsToHide;

    Integer feedId = null;

    @Override
    protected void readArguments(Bundle savedInstanceState) {
        // A missing FEED_ID_EXTRA leaves feedId null, which selects the saved-pages path and its
        // title.
        feedId = (Integer) getArguments().getSerializable("FEED_ID_EXTRA");
        groupsToHide = getArguments().getIntegerArrayList("GROUPS_TO_HIDE_EXTRA");
    }

    @Override
    protected void configureBuilder(android.support.v7.app.AlertDialog.Builder builder) {
    }

    @Override
    protected void injectDependencies() {
        getComponent().inject(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The hide list defaults to empty, so a missing argument hides nothing but still allows
        // the top entry.
        if (groupsToHide == null) {
            groupsToHide = new ArrayList<>();
        }

        // The load starts before the adapter exists. Its result is delivered later as a sticky
        // event, which is received once the dialog registers in onStart.
        if (feedId != null) {
            presenter.loadUserGroups(feedId);
        } else {
            presenter.markFinished();
            presenter.loadGroups();
        }

        GroupListAdapter adapter = new GroupListAdapter();
        // Reads the flag after the branch above. On the path without a feed id, markFinished has
        // just run, so the copy-post item layout is used.
        if (presenter.isFinished()) {
            adapter.setLayoutRes(R.layout.item_copy_post_group);
        } else {
            adapter.setLayoutRes(R.layout.item_group);
        }

        presenter.notifyChange();
        recyclerView = rootView.findViewById(R.id.recyclerGroup);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        TextView title = rootView.findViewById(R.id.dialog_groups_title);

        if (feedId != null) {
            title.setText(R.string.create_post_groups_list);
        } else {
            title.setText(R.string.create_post_select_destination);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_groups;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here delivers any sticky GroupsChangedEvent already posted, so results that
        // arrived before onStart are still shown.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Removes and inserts items directly in the list it receives. When called from the event, that
     * is the same list the presenter stored, so the list must be mutable.
     */
    public void showGroups(List<Page> groups) {
        RecyclerView recycler = rootView.findViewById(R.id.recyclerGroup);
        GroupListAdapter adapter = (GroupListAdapter) recycler.getAdapter();

        List<Page> groupsToRemove = new ArrayList<>();

        if (groupsToHide != null) {
            for (Page group : groups) {
                for (Integer id : groupsToHide) {
                    // Each page is removed once, on its first matching id; the break skips the
                    // remaining ids for that page.
                    if (group.getId() == id) {
                        groupsToRemove.add(group);
                        break;
                    }
                }
            }

        }

        groups.removeAll(groupsToRemove);

        if (groupsToHide != null && !groupsToHide.contains(-1)) {
            // A Page with id -1 goes in first, ahead of the loaded pages.
            groups.add(0, new Page(-1, false));
        }

        adapter.setPages(groups);
        adapter.refresh();
    }

    @Subscribe(sticky = true)
    public void onGroupsChangedEventHandler(Events.GroupsChangedEvent event) {
        showGroups(event.groups);
        // Removing the sticky event after showing it stops the same list from being shown, and
        // changed again, the next time the dialog registers.
        EventBus.getDefault().removeStickyEvent(Events.GroupsChangedEvent.class);
    }

    @Subscribe
    public void onCloseDialogEventHandler(Events.CloseDialogEvent event) {
        dismiss();
    }
}
