package ru.fendara.vk_publisher.utils;

import java.util.Objects;

import ru.fendara.vk_publisher.model.Post;

public class AppUtils {

    /** The same VK post: one id on the wall of the same group or user. */
    public static boolean isSamePost(Post first, Post second) {
        if (first.getVkId() != second.getVkId()) {
            return false;
        }
        if (first.hasGroup() && second.hasGroup()) {
            return first.getPage().getId() == second.getPage().getId();
        }
        return first.hasUser() && second.hasUser() && Objects.equals(first.getUser().getId(), second.getUser().getId());
    }
}
