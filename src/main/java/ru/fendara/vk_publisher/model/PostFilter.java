/*
 * Describes where posts come from: filterType picks the kind of source, and depending on it a
 * Feed, Page or User is set. The static factories pair each SourceType with the one field it
 * needs, and the is...Type methods compare filterType. The group and feed getters read straight
 * through page and feed. The public no-argument constructor lets PostFilter$$Parcelable build an
 * instance and inject the fields by name.
 */
package ru.fendara.vk_publisher.model;

import org.parceler.Parcel;

@Parcel
public class PostFilter {

    private User user;
    private Feed feed;
    private SourceType filterType;
    private Page page;

    private PostFilter(SourceType type) {
        this.filterType = type;
    }

    /**
     * An EMPTY filter carries no feed, page or user.
     */
    public static PostFilter createEmptyFilter() {
        return new PostFilter(SourceType.EMPTY);
    }

    public static PostFilter createFeedPostFilter(Feed feed) {
        PostFilter postFilter = new PostFilter(SourceType.FEED);
        postFilter.setFeed(feed);
        return postFilter;
    }

    public static PostFilter createUserPostFilter(User user) {
        PostFilter postFilter = new PostFilter(SourceType.USER);
        postFilter.user = user;
        return postFilter;
    }

    public static PostFilter createMyPagePostFilter(User user) {
        PostFilter postFilter = new PostFilter(SourceType.MY_PAGE);
        postFilter.user = user;
        return postFilter;
    }

    public static PostFilter createMyGroupPostFilter(Page page) {
        PostFilter postFilter = new PostFilter(SourceType.MY_GROUP);
        postFilter.page = page;
        return postFilter;
    }

    public static PostFilter createGroupPostFilter(Page page) {
        PostFilter postFilter = new PostFilter(SourceType.GROUP);
        postFilter.page = page;
        return postFilter;
    }

    public PostFilter() {}

    /**
     * Leaves user null, and filterType is not checked against which of feed and page is supplied.
     */
    public PostFilter(Feed feed, SourceType filterType, Page page) {
        this.feed = feed;
        this.filterType = filterType;
        this.page = page;
    }

    /**
     * Requires page to be set, as the group factories do. For feed, user or empty filters page is
     * null and this throws NullPointerException, as do getGroupName and getGroupImage.
     */
    public int getGroupId() {
        return page.getId();
    }

    public String getGroupName() {
        return page.getName();
    }

    public String getGroupImage() {
        return page.getUrlAvatarBig();
    }

    public boolean isFeedType() {
        return filterType == SourceType.FEED;
    }

    public boolean isGroupType() {
        return filterType == SourceType.GROUP;
    }

    public boolean isMyGroupType() {
        return filterType == SourceType.MY_GROUP;
    }

    public SourceType getType() {
        return filterType;
    }

    /**
     * Likewise requires feed, which createFeedPostFilter, setFeed or the three-argument
     * constructor set.
     */
    public int getFeedId() {
        return feed.getId();
    }

    public Feed getFeed() {
        return feed;
    }

    public Page getPage() {
        return page;
    }

    public void setFeed(Feed feed) {
        this.feed = feed;
    }

    public void setFilterType(SourceType type) {
        this.filterType = type;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public User getUser() {
        return user;
    }

    public boolean isMyPageType() {
        return filterType == SourceType.MY_PAGE;
    }

    public boolean isUserType() {
        return filterType == SourceType.USER;
    }
}
