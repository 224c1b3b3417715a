/*
 * Marks the dashboard view and declares no methods beyond DrawerView's.
 */
package ru.fendara.vk_publisher.view.dashboard;

import ru.fendara.vk_publisher.view.drawer.DrawerView;

public interface DashboardView extends DrawerView {
}
