/*
 * Decides the tabs of the posts pager from the filter type. My-group and my-page filters get two
 * tabs, with the main feed first and the queue second; every other recognised type gets one tab.
 */
package ru.fendara.vk_publisher.view.posts;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import ru.fendara.vk_publisher.model.FeedType;
import ru.fendara.vk_publisher.model.PostFilter;

public class PostsPagerAdapter extends FragmentPagerAdapter {
    private List<String> tabNames = new ArrayList<>();
    private PostFilter filter;
    PostsPagerAdapter(FragmentManager fm, PostFilter filter) {
        super(fm);
        this.filter = filter;

        // The checks run in this order and the first match wins. If no type matches, tabNames
        // stays empty and getCount returns 0.
        if(filter.isMyGroupType()) {
            tabNames.add(FeedType.GROUP.toString());
            tabNames.add(FeedType.QUEUED.toString());
        } else if(filter.isFeedType()) {
            tabNames.add(FeedType.NEWSFEED.toString());
        } else if(filter.isGroupType()) {
            tabNames.add(FeedType.GROUP.toString());
        } else if(filter.isMyPageType()) {
            tabNames.add(FeedType.USER.toString());
            tabNames.add(FeedType.QUEUED.toString());
        } else if(filter.isUserType()) {
            tabNames.add(FeedType.USER.toString());
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Must agree with the constructor's tabs. For a my-page filter, position 1 passes every
        // check and reaches the last branch, which gives QUEUED; position 0 gives USER.
        return filter.isMyGroupType() ? PostsFragment.newInstance(position == 0 ? FeedType.GROUP : FeedType.QUEUED, filter) :
                    (filter.isFeedType() ? PostsFragment.newInstance(FeedType.NEWSFEED, filter) :
                            (filter.isGroupType() ? PostsFragment.newInstance(FeedType.GROUP, filter) :
                                    (filter.isUserType() ? PostsFragment.newInstance(FeedType.USER, filter) :
                                     PostsFragment.newInstance(position == 0 ? FeedType.USER : FeedType.QUEUED, filter))));
    }

    @Override
    public int getCount() {
        return tabNames.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return tabNames.get(position);
    }
}
