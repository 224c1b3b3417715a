/*
 * Orders in which posts can be sorted: by likes together with members, by likes, or by reposts.
 */
package ru.fendara.vk_publisher.model;

public enum SortType {
    BY_LIKES_AND_MEMBERS(0),
    BY_LIKES(1),
    BY_REPOSTS(2);

    private int value;

    SortType(int value) {
        this.value = value;
    }
}
