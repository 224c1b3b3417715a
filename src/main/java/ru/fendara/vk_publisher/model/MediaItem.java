/*
 * Common contract for media such as Photo and Gif, through which Attachment reads ids, owner ids
 * and image URLs.
 */
package ru.fendara.vk_publisher.model;

public interface MediaItem {
    long getId();
    long getOwnerId();
    String getTheBestImageUrl();
    String getSuitableImageUrlByWidth(int width);
    int getWidth();
    int getHeight();
}
