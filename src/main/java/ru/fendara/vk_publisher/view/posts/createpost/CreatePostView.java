/*
 * Contract the create-post screen implements: show a PageCollection, restore saved Bundle state
 * and close, plus ErrorView's error reporting.
 */
package ru.fendara.vk_publisher.view.posts.createpost;

import android.os.Bundle;

import ru.fendara.vk_publisher.model.PageCollection;
import ru.fendara.vk_publisher.view.base.view.ErrorView;

public interface CreatePostView extends ErrorView {
    void setPost(PageCollection pageCollection);
    void restoreState(Bundle savedInstanceState);
    void close();
}
