/*
 * Sign-in screen contract: show errors, and move on to the dashboard.
 */
package ru.fendara.vk_publisher.view.login;

import ru.fendara.vk_publisher.view.base.view.ErrorView;

public interface LoginView extends ErrorView {

    void openDashboard();
}
