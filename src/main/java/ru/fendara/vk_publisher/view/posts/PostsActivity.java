/*
 * Posts screen for a feed, a group or a user. newIntent packs a PostFilter and a FeedType, and
 * onOnCreate unwraps them, titles the toolbar from the filter and fills a tabbed pager built by
 * PostsPagerAdapter from the same filter.
 */
package ru.fendara.vk_publisher.view.posts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.parceler.Parcels;

import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.databinding.ActivityPostsCollapseBinding;
import ru.fendara.vk_publisher.model.FeedType;
import ru.fendara.vk_publisher.model.PostFilter;
import ru.fendara.vk_publisher.view.drawer.DrawerActivity;

// Posts of a feed, a group, a user's wall or my page, one tab per kind of posts
public class PostsActivity extends DrawerActivity<ActivityPostsCollapseBinding, PostsPresenter> implements PostsView {

    public static Intent newIntent(Context context, PostFilter filter, FeedType type) {
        Intent intent = new Intent(context, PostsActivity.class);
        // The PostFilter is wrapped with Parceler, so it must be unwrapped the same way; FeedType
        // travels as a Serializable extra.
        intent.putExtra("POST_FILTER_EXTRA", Parcels.wrap(filter));
        intent.putExtra("FEED_TYPE_EXTRA", type);
        return intent;
    }

    @Override
    protected void injectDependencies() {
        getComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_posts_collapse;
    }

    @Override
    protected void onOnCreate(Bundle savedInstanceState) {
        super.onOnCreate(savedInstanceState);
        PostFilter filter = Parcels.unwrap(getIntent().getParcelableExtra("POST_FILTER_EXTRA"));
        FeedType type = (FeedType) getIntent().getSerializableExtra("FEED_TYPE_EXTRA");

        binding.mainToolbar.setTitle(getPageTitle(filter));

        PostsPagerAdapter adapter = new PostsPagerAdapter(getSupportFragmentManager(), filter);
        binding.viewPager.setAdapter(adapter);
        binding.tabs.setupWithViewPager(binding.viewPager);
        // With only one page the tab strip is hidden, since there is nothing to switch to.
        binding.tabs.setVisibility(adapter.getCount() > 1 ? View.VISIBLE : View.GONE);
        // QUEUED opens on the second tab, but only when that tab exists; with one page the screen
        // stays on the first.
        if (type == FeedType.QUEUED && adapter.getCount() > 1) {
            binding.viewPager.setCurrentItem(1);
        }
    }

    private String getPageTitle(PostFilter filter) {
        // The title comes from the feed name first, then the group name when a page is set, then
        // the user's name. With none of them the title is null.
        if (filter.isFeedType()) {
            return filter.getFeed().getName();
        } else if (filter.getPage() != null) {
            return filter.getGroupName();
        }
        return filter.getUser() != null ? filter.getUser().getName() : null;
    }
}
