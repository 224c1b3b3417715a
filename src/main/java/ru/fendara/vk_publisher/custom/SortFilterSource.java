package ru.fendara.vk_publisher.custom;

import java.util.List;

// Holds the chosen sorting and filters of a posts list; the bottom sheets read and change it
interface SortFilterSource {

    SortFilterOption getSorting();

    Integer getDaysCount();

    /**
     * FilterBottomSheet copies this list and compares its choice with it as a set.
     */
    List<SortFilterOption> getFilters();

    void setSorting(SortFilterOption criterion, Integer days);

    void setFilters(List<SortFilterOption> filters);
}
