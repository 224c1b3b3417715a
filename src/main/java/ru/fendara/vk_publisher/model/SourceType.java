/*
 * Kinds of source a post list can draw from, from an empty source to feeds, groups, own pages and
 * users.
 */
package ru.fendara.vk_publisher.model;

public enum SourceType {
    EMPTY(0),
    FEED(1),
    GROUP(2),
    MY_GROUP(3),
    MY_PAGE(4),
    USER(5);

    private int value;

    SourceType(int value) {
        this.value = value;
    }
}
