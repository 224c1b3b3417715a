/*
 * Holds one page row. The constructor injects a GroupPresenter, binds the view and passes the mode
 * and feed to it. Unlike the editable holder, setPage only forwards the page and sets no controls.
 */
package ru.fendara.vk_publisher.view.groups;

import android.view.View;

import ru.fendara.vk_publisher.databinding.ItemCopyPostGroupBinding;
import ru.fendara.vk_publisher.model.Feed;
import ru.fendara.vk_publisher.model.GroupAdapterType;
import ru.fendara.vk_publisher.model.Page;
import ru.fendara.vk_publisher.view.base.BaseGroupViewHolder;

public class GroupViewHolder extends BaseGroupViewHolder<Page, ItemCopyPostGroupBinding, GroupPresenter>
        implements GroupView {
    public GroupViewHolder(View view, GroupAdapterType mode, Feed feed) {
        super(view);
        // Injection comes first because the presenter field used below is filled by it.
        getInjector().inject(this);
        bindView(view);
        presenter.setMode(mode);
        presenter.setFeed(feed);

    }

    public void setPage(Page p) {
        presenter.setPage(p);
    }

    @Override
    public void showError(Throwable throwable) {
    }
}
