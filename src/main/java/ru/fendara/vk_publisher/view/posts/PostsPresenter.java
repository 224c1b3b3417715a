/*
 * A drawer presenter for the posts screen that adds nothing beyond passing the repository and
 * preferences to DrawerPresenter.
 */
package ru.fendara.vk_publisher.view.posts;

import ru.fendara.vk_publisher.cache.PostRepository;
import ru.fendara.vk_publisher.cache.PreferenceStore;
import ru.fendara.vk_publisher.view.drawer.DrawerPresenter;

public class PostsPresenter extends DrawerPresenter<PostsView> {

    public PostsPresenter(PostRepository repository, PreferenceStore preferences) {
        super(repository, preferences);
    }
}
