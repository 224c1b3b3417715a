/*
 * Binds one page row whose cross control switches between add and remove. The constructor injects
 * a GroupPresenter, binds the view, and hands the list mode and feed to that presenter. setPage
 * stores the page in the presenter and then sets the control from the mode, the page's flags and
 * the feed's page list.
 */
package ru.fendara.vk_publisher.view.groups;

import android.view.View;

import ru.fendara.vk_publisher.databinding.ItemGroupBinding;
import ru.fendara.vk_publisher.model.Feed;
import ru.fendara.vk_publisher.model.GroupAdapterType;
import ru.fendara.vk_publisher.model.Page;
import ru.fendara.vk_publisher.view.base.BaseGroupViewHolder;

public class EditableGroupViewHolder extends BaseGroupViewHolder<Page, ItemGroupBinding, GroupPresenter> implements GroupView {

    /**
     * Injection has to run first, because the presenter calls below use the injected field. The
     * feed may be null.
     */
    public EditableGroupViewHolder(View view, GroupAdapterType mode, Feed feed) {
        super(view);
        getInjector().inject(this);
        bindView(view);

        presenter.setMode(mode);
        presenter.setFeed(feed);
    }

    public void setPage(Page page) {
        presenter.setPage(page);
        updateActionButtons(page);
    }

    @Override
    public void showError(Throwable throwable) {

    }

    /**
     * In FEED_EDIT, a page counts as added if its own flag is set or the feed holds a flagged page
     * with the same id. For example, an unflagged page with id 7 that appears flagged in the feed
     * shows remove. In ADMIN_GROUP_EDIT, only getSaved decides. Any other mode leaves the control
     * unchanged.
     */
    public void updateActionButtons(Page page) {
        switch (presenter.getMode()) {
            case FEED_EDIT:
                boolean contains = false;
                if(presenter.getFeed()!=null) {
                    for (Page p : presenter.getFeed().getPageList()) {
                        if (p.getId() == page.getId() && p.isAddedInFeed()) {
                            contains = true;
                            break;
                        }
                    }
                }
                if (!page.isAddedInFeed() && !contains)
                    binding.crossView.showAdd();
                else
                    binding.crossView.showRemove();

                break;
            case ADMIN_GROUP_EDIT:
                if (page.getSaved())
                    binding.crossView.showRemove();
                else
                    binding.crossView.showAdd();

                break;
        }
    }
}
