/*
 * Names the sort and filter keys that SortFilterOption maps to. Each constant stores a string
 * identical to its own name, and toString returns that stored string.
 */
package ru.fendara.vk_publisher.custom;

public enum SortKey {
    BY_DATE("BY_DATE"),
    BY_LIKES("BY_LIKES"),
    BY_REPOSTS("BY_REPOSTS"),
    BY_REPOSTS_AND_LIKES("BY_REPOSTS_AND_LIKES"),

    FILTER_ONLY_OWNER("FILTER_ONLY_OWNER"),
    FILTER_WITH_IMAGES("FILTER_WITH_IMAGES"),
    FILTER_WITH_AUDIO("FILTER_WITH_AUDIO"),
    FILTER_WITH_GIFS("FILTER_WITH_GIFS"),
    FILTER_WITH_VIDEO("FILTER_WITH_VIDEO");

    private String value = "";
    SortKey(String value){
        this.value = value;
    }
    public String toString(){
        return String.valueOf(this.value);
    }
}
