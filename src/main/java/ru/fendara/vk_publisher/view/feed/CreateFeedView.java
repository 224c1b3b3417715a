/*
 * A view contract for the create-feed screen that adds one tooltip callback to DashboardView.
 */
package ru.fendara.vk_publisher.view.feed;

import ru.fendara.vk_publisher.view.dashboard.DashboardView;

public interface CreateFeedView extends DashboardView {
    void showGroupTooltip();
}
