/*
 * View contract for the schedule list: error display plus receiving a random-deviation value.
 */
package ru.fendara.vk_publisher.view.schedule;

import ru.fendara.vk_publisher.view.base.view.ErrorView;

public interface ScheduleListView extends ErrorView {
    void setRandomDeviation(String value);
}
