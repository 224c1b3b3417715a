/*
 * Marker for the view of the posts screen; it adds nothing to DrawerView.
 */
package ru.fendara.vk_publisher.view.posts;

import ru.fendara.vk_publisher.view.drawer.DrawerView;

public interface PostsView extends DrawerView {

}
