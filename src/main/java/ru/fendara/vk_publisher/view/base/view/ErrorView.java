/*
 * Minimal view contract: display an error raised by a failed operation.
 */
package ru.fendara.vk_publisher.view.base.view;

public interface ErrorView {

    void showError(Throwable throwable);

}
