/*
 * Declares the injection entry points for the posts and post screens, the create-post dialogs, the
 * schedule pickers and the watermark text dialog. Each view type has a named inject method and an
 * inject overload with the same parameter type. The parameter type, not the method name, says
 * which view is injected: injectPostsView takes a FilterDialogFragment, injectAttachmentFragment a
 * SelectDateDialog and injectScheduleFragment a DaysOfWeekPickerFragment.
 */
package ru.fendara.vk_publisher.di;

import ru.fendara.vk_publisher.view.posts.FilterDialogFragment;
import ru.fendara.vk_publisher.view.posts.PostsFragment;
import ru.fendara.vk_publisher.view.posts.createpost.GroupsDialog;
import ru.fendara.vk_publisher.view.posts.createpost.SelectDateDialog;
import ru.fendara.vk_publisher.view.posts.post.PostFragment;
import ru.fendara.vk_publisher.view.schedule.DaysOfWeekPickerFragment;
import ru.fendara.vk_publisher.view.schedule.TimesPickerFragment;
import ru.fendara.vk_publisher.view.watermark.AddTextDialog;

public interface PostsComponent {
  void injectPostsView(FilterDialogFragment filterDialogFragment);

  void injectCreatePostFragment(GroupsDialog groupsDialog);

  void injectAttachmentFragment(SelectDateDialog selectDateDialog);

  void injectPostsFragment(PostsFragment postsFragment);

  void injectPostFragment(PostFragment postFragment);

  void injectScheduleFragment(DaysOfWeekPickerFragment daysOfWeekPickerFragment);

  void injectScheduleListFragment(TimesPickerFragment timesPickerFragment);

  void injectAddTextDialog(AddTextDialog addTextDialog);

  void inject(FilterDialogFragment filterDialogFragment);

  void inject(GroupsDialog groupsDialog);

  void inject(SelectDateDialog selectDateDialog);

  void inject(PostsFragment postsFragment);

  void inject(PostFragment postFragment);

  void inject(DaysOfWeekPickerFragment daysOfWeekPickerFragment);

  void inject(TimesPickerFragment timesPickerFragment);

  void inject(AddTextDialog addTextDialog);
}
