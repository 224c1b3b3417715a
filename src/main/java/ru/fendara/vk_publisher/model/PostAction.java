/*
 * Kinds of operation a post can go through: create, edit, copy or repost.
 */
package ru.fendara.vk_publisher.model;

public enum PostAction {
    CREATE(0),
    EDIT(1),
    COPY(2),
    REPOST(3);

    private int value;

    PostAction(int value) {
        this.value = value;
    }
}
