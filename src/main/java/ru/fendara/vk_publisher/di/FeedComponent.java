/*
 * Declares the injection entry points for the feed, group, post, calendar and schedule view
 * holders. Each holder type has a named injectX method and an inject overload taking the same
 * type. Three different PostViewHolder classes appear, the imported createpost one and the
 * calendar and posts.post ones written with full names, so the overload chosen depends on the
 * declared type of the argument.
 */
package ru.fendara.vk_publisher.di;

import ru.fendara.vk_publisher.holder.ItemHolder;
import ru.fendara.vk_publisher.view.feed.FeedViewHolder;
import ru.fendara.vk_publisher.view.groups.EditableGroupViewHolder;
import ru.fendara.vk_publisher.view.groups.GroupViewHolder;
import ru.fendara.vk_publisher.view.posts.createpost.PostViewHolder;
import ru.fendara.vk_publisher.view.schedule.ScheduleItemViewHolder;

public interface FeedComponent {
  void injectItemHolder(ItemHolder itemHolder);

  void injectCalendarFragment(
      ru.fendara.vk_publisher.view.calendar.PostViewHolder postViewHolder);

  void injectFeedFragment(FeedViewHolder feedViewHolder);

  void injectGroupsFragment(GroupViewHolder groupViewHolder);

  void injectGroupsAdapter(EditableGroupViewHolder editableGroupViewHolder);

  void injectCreatePostActivity(PostViewHolder postViewHolder);

  void injectPostView(
      ru.fendara.vk_publisher.view.posts.post.PostViewHolder postViewHolder);

  void injectScheduleAdapter(ScheduleItemViewHolder scheduleItemViewHolder);

  void inject(ItemHolder itemHolder);

  void inject(ru.fendara.vk_publisher.view.calendar.PostViewHolder calendarPostViewHolder);

  void inject(FeedViewHolder feedViewHolder);

  void inject(GroupViewHolder groupViewHolder);

  void inject(EditableGroupViewHolder editableGroupViewHolder);

  /**
   * This PostViewHolder is the imported createpost class; the calendar and posts.post classes have
   * their own overloads.
   */
  void inject(PostViewHolder postViewHolder);

  void inject(ru.fendara.vk_publisher.view.posts.post.PostViewHolder postsPostViewHolder);

  void inject(ScheduleItemViewHolder scheduleItemViewHolder);
}
