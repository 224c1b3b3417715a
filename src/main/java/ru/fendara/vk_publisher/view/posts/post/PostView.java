/*
 * Common view type of PostFragment and PostViewHolder; it adds nothing to ErrorView.
 */
package ru.fendara.vk_publisher.view.posts.post;

import ru.fendara.vk_publisher.view.base.view.ErrorView;

public interface PostView extends ErrorView {

}
