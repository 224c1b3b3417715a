/*
 * View contract for drawer screens: show errors, and show the user data loaded for the header.
 */
package ru.fendara.vk_publisher.view.drawer;

import ru.fendara.vk_publisher.utils.events.Events;
import ru.fendara.vk_publisher.view.base.view.ErrorView;

public interface DrawerView extends ErrorView {
    void showUserInfo(Events.UserLoadedEvent event);
}
