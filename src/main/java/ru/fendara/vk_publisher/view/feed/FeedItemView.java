/*
 * A view contract for a feed row that adds nothing beyond ErrorView.
 */
package ru.fendara.vk_publisher.view.feed;

import ru.fendara.vk_publisher.view.base.view.ErrorView;

public interface FeedItemView extends ErrorView {
}
