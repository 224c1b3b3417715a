/*
 * Payload classes posted on the greenrobot EventBus between presenters, screens and helpers.
 * Classes without fields carry only their type, which is the whole signal; the others hold final
 * fields fixed in the constructor, so a subscriber cannot reassign them. Some, such as
 * SubscriptionChangedEvent, VkCaptchaNeedEvent and ValidationErrorEvent, are posted sticky
 * elsewhere in this code, so the latest one also reaches subscribers that register afterwards.
 */
package ru.fendara.vk_publisher.utils.events;

import com.vk.sdk.api.VKRequest;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import ru.fendara.vk_publisher.model.Feed;
import ru.fendara.vk_publisher.model.FeedType;
import ru.fendara.vk_publisher.model.Page;
import ru.fendara.vk_publisher.model.Post;
import ru.fendara.vk_publisher.model.ScheduleItem;
import ru.fendara.vk_publisher.view.drawer.DrawerPresenter;

/**
 * События, которые передаются через EventBus.
 */
public class Events {

    public static class ConnectionEvent {
    }

    public static class ClearMyGroupsViewEvent {
    }

    public static class UserUpdatedEvent {
    }

    public static class CloseDialogEvent {
    }

    public static class UpdateScheduleItemsEvent {
    }

    public static class FeedRemovingCompletedEvent {
    }

    public static class AddGroupToFeedEvent {
    }

    public static class RemoveGroupFromFeedEvent {
    }

    public static class GroupsChangedEvent {
        public final List<Page> groups;
        public final List<Page> pages;

        public GroupsChangedEvent(List<Page> groups) {
            this.groups = groups;
            // Both fields refer to the same list, so readers of groups and of pages see one and
            // the same set of pages.
            this.pages = groups;
        }
    }

    public static class UserLoadedEvent {
        public final DrawerPresenter.UserData data;

        public UserLoadedEvent(DrawerPresenter.UserData data) {
            this.data = data;
        }
    }

    public static class AddGroupEvent {
        public final Page page;

        public AddGroupEvent(Page page) {
            this.page = page;
        }
    }

    public static class AddScheduleItemEvent {
        public final ScheduleItem item;

        public AddScheduleItemEvent(ScheduleItem item) {
            this.item = item;
        }
    }

    public static class FeedsChangedEvent {
        public final List<Feed> feeds;
        public final int position;

        public FeedsChangedEvent(List<Feed> feeds, int position) {
            this.feeds = feeds;
            this.position = position;
        }
    }

    public static class GroupAddOrRemoveMsgEvent {
        public final String message;

        public GroupAddOrRemoveMsgEvent(String message) {
            this.message = message;
        }
    }

    public static class LoadingChangedEvent {
        public final boolean loading;
        public final FeedType feedType;

        public LoadingChangedEvent(boolean loading, FeedType feedType) {
            this.loading = loading;
            this.feedType = feedType;
        }
    }

    public static class PostsChangedEvent {
        public final List<Post> posts;
        public final FeedType feedType;

        public PostsChangedEvent(List<Post> posts, FeedType feedType) {
            this.posts = posts;
            this.feedType = feedType;
        }
    }

    public static class PostDeletedEvent {
        public final Post post;

        public PostDeletedEvent(Post post) {
            this.post = post;
        }
    }

    /** Просьба удалить пост; feedType == null — из любой ленты. */
    public static class RemovePostEvent {
        public final Post post;
        public final FeedType feedType;

        public RemovePostEvent(Post post) {
            // Delegates with a null feed type, so both constructors set the fields in one place.
            this(post, null);
        }

        public RemovePostEvent(Post post, FeedType feedType) {
            this.post = post;
            this.feedType = feedType;
        }
    }

    /** Выбрана дата публикации поста; calendar == null — публикация без отложенной даты. */
    public static class PostScheduledEvent {
        public final Post post;
        public final Calendar calendar;
        public final Date date;

        public PostScheduledEvent(Post post, Calendar calendar) {
            this.post = post;
            this.calendar = calendar;
            // Calendar.getTime gives a new Date, so later changes to the calendar do not move
            // date.
            this.date = calendar == null ? null : calendar.getTime();
        }
    }

    public static class PostMessageEvent {
        public final String title;
        public final String message;

        public PostMessageEvent(String title, String message) {
            this.title = title;
            this.message = message;
        }
    }

    public static class SubscriptionChangedEvent {
        /**
         * BillingManager posts it with true whenever it holds a non-empty product id and false for
         * the empty one.
         */
        public final boolean subscribed;

        public SubscriptionChangedEvent(boolean subscribed) {
            this.subscribed = subscribed;
        }
    }

    /** VK просит капчу (request != null) или пользователь её ввёл (key, request == null). */
    public static class VkCaptchaNeedEvent {
        /**
         * sid and img come from VK's error; key is the text the user typed.
         */
        public final String sid;
        public final String img;
        public final String key;
        public final VKRequest request;

        public VkCaptchaNeedEvent(String sid, String img, String key, VKRequest request) {
            this.sid = sid;
            this.img = img;
            this.key = key;
            this.request = request;
        }
    }

    public static class ValidationErrorEvent {
        /**
         * VK's redirect address from error 17, as ErrorReporter posts it.
         */
        public final String url;

        public ValidationErrorEvent(String url) {
            this.url = url;
        }
    }

    public static class PostSavingCompletedEvent {
        public final Post originalPost;
        public final Post post;
        public final boolean success;

        // post: the post that was copied or reposted; originalPost: the post VK made of it (as PostsFragment reads them)
        public PostSavingCompletedEvent(Post post, Post originalPost, boolean success) {
            // Arguments come in the order post, originalPost, the reverse of the field order.
            this.originalPost = originalPost;
            this.post = post;
            this.success = success;
        }
    }

    public static class PhotoLoadingCompletedEvent {
        public final Post post;
        /**
         * The two counts let a subscriber compare how many photos the post needed with how many
         * finished loading.
         */
        public final int photosAmountToLoad;
        public final int photosAmountLoaded;

        public PhotoLoadingCompletedEvent(Post post, int photosAmountToLoad, int photosAmountLoaded) {
            this.post = post;
            this.photosAmountToLoad = photosAmountToLoad;
            this.photosAmountLoaded = photosAmountLoaded;
        }
    }
}
