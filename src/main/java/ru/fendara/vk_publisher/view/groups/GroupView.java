/*
 * View contract for one page row: it accepts a page and inherits error reporting from ErrorView.
 */
package ru.fendara.vk_publisher.view.groups;

import ru.fendara.vk_publisher.model.Page;
import ru.fendara.vk_publisher.view.base.view.ErrorView;

public interface GroupView extends ErrorView {

    void setPage(Page page);
}
