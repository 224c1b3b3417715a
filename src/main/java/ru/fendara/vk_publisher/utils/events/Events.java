package ru.fendara.vk_publisher.utils.events;

import java.util.List;

import ru.fendara.vk_publisher.model.Page;
import ru.fendara.vk_publisher.model.Post;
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

    public static class GroupsChangedEvent {
        public final List<Page> groups;

        public GroupsChangedEvent(List<Page> groups) {
            this.groups = groups;
        }
    }

    public static class UserInfoEvent {
        public final DrawerPresenter.UserData data;

        public UserInfoEvent(DrawerPresenter.UserData data) {
            this.data = data;
        }
    }

    public static class PostSavingCompletedEvent {
        public final Post originalPost;
        public final Post post;
        public final boolean success;

        public PostSavingCompletedEvent(Post originalPost, Post post, boolean success) {
            this.originalPost = originalPost;
            this.post = post;
            this.success = success;
        }
    }

    public static class PhotoLoadingCompletedEvent {
        public final Post post;
        public final int photosAmountToLoad;
        public final int photosAmountLoaded;

        public PhotoLoadingCompletedEvent(Post post, int photosAmountToLoad, int photosAmountLoaded) {
            this.post = post;
            this.photosAmountToLoad = photosAmountToLoad;
            this.photosAmountLoaded = photosAmountLoaded;
        }
    }
}
