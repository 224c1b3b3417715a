/*
 * Marker view for SelectDateDialog that adds nothing beyond ErrorView.
 */
package ru.fendara.vk_publisher.view.posts.createpost;

import ru.fendara.vk_publisher.view.base.view.ErrorView;

public interface SelectDateView extends ErrorView {

}
