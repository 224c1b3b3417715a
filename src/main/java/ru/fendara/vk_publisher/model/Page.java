/*
 * Describes one page as a Realm database object that Parceler can also copy into a Parcel. Fields
 * without @Ignore are stored by Realm; selected, addedInFeed, countOfPlannedPosts and pageType
 * exist only in memory. The page type is held twice: as the stored int pageTypeInt and as the
 * unstored enum pageType. Only the eight-argument constructor and getPageFromDbModel link the two,
 * by indexing PageType.values() with the int. getPageFromDbModel builds a separate copy of a
 * stored page through that constructor.
 */
package ru.fendara.vk_publisher.model;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import org.parceler.Parcel;

/**
 * Plain getters and setters serve the generated Page$$Parcelable, which creates the object with
 * the no-argument constructor and then sets every field, ignored ones included.
 */
@Parcel
public class Page extends RealmObject {
    /**
     * Ordinals equal the codes (GROUP_VK 0, USER_PAGE_VK 1), and the constructors rely on this
     * when they turn pageTypeInt into a constant with values()[pageTypeInt]. Reordering or
     * inserting constants would change that mapping.
     */
    public enum PageType {
        GROUP_VK(0),
        USER_PAGE_VK(1);
        private final int code;
        private PageType(final int newCode) {
            code = newCode;
        }
        public int getCode() { return code; }
    }
    /**
     * Realm primary key, so there is one stored row per id.
     */
    @PrimaryKey
    private int id;
    private String name;
    private String urlAvatar;
    private String urlAvatarBig;
    private int countOfMembers;

    /**
     * Ignored by Realm, so it is false when a page is read from the database; it survives only in
     * memory and in a Parcel.
     */
    @Ignore
    private boolean selected;
    @Ignore
    private boolean addedInFeed;
    private boolean saved;
    private boolean userIsMember;
    private boolean userIsAdmin;
    /**
     * Stored form of the page type; 0 and 1 are the only values that PageType.values() can index.
     */
    private int pageTypeInt;
    private String site;
    private String description;
    private boolean isClosed;
    @Ignore
    private int countOfPlannedPosts;

    /**
     * Not stored by Realm, so it is null after a database read until it is set, as
     * getPageFromDbModel does.
     */
    @Ignore
    private PageType pageType;

    public Page() {
    }
    /**
     * Builds a page with the given id and saved flag, null text fields, zero members and type
     * GROUP_VK, setting both the int and the enum.
     */
    public Page(final int id, final boolean saved) {
        this.setId(id);
        this.setName(null);
        this.setUrlAvatar(null);
        this.setUrlAvatarBig(null);
        this.setCountOfMembers(0);
        this.setSaved(saved);
        this.setPageTypeInt(0);
        pageType = PageType.GROUP_VK;
    }
    // The third argument is not used
    public Page(final int id, final boolean saved, final boolean unusedFlag) {
        this(id, saved);
    }
    /**
     * Sets only these four fields, so pageTypeInt stays 0 while pageType stays null; callers that
     * need the enum must set it themselves.
     */
    public Page(final int id, final String name, final String urlAvatarBig, final int countOfMembers) {
        this.id = id;
        this.name = name;
        this.urlAvatarBig = urlAvatarBig;
        this.countOfMembers = countOfMembers;
    }
    /**
     * Derives pageType from pageTypeInt; for example, 1 gives USER_PAGE_VK. A value below 0 or
     * above 1 throws ArrayIndexOutOfBoundsException.
     */
    public Page(final int id, final String name, final String urlAvatarBig,
                                        final int countOfMembers, final boolean userIsAdmin, final boolean saved,
                                        final boolean isClosed, final int pageTypeInt) {
        this(id, name, urlAvatarBig, countOfMembers);
        this.saved = saved;
        this.userIsAdmin = userIsAdmin;
        this.isClosed = isClosed;
        this.pageTypeInt = pageTypeInt;
        pageType = PageType.values()[pageTypeInt];
    }

    /**
     * Copies every Realm-stored field of dbModel into a new Page, while the in-memory fields
     * selected, addedInFeed and countOfPlannedPosts keep their defaults. An out-of-range
     * pageTypeInt throws, as in the constructor.
     */
    public static Page getPageFromDbModel(final Page dbModel) {
        final Page page = new Page(dbModel.getId(), dbModel.getName() , dbModel.getUrlAvatarBig() ,
                dbModel.getCountOfMembers(), dbModel.getUserIsAdmin(), dbModel.getSaved(),
                dbModel.isClosed(), dbModel.getPageTypeInt());
        page.setUrlAvatar(dbModel.getUrlAvatar());
        page.setDescription(dbModel.getDescription());
        page.setSite(dbModel.getSite());
        page.setUserIsMember(dbModel.getUserIsMember());
        page.setPageType(PageType.values()[dbModel.getPageTypeInt()]);
        return page;
    }

    public boolean getUserIsAdmin() {
        return userIsAdmin;
    }
    public void setUserIsAdmin(final boolean userIsAdmin) {
        this.userIsAdmin = userIsAdmin;
    }
    public String getName() {
        return name;
    }
    public void setName(final String name) {
        this.name = name;
    }
    public String getUrlAvatar() {
        return urlAvatar;
    }

    public String getUrlAvatarBig() {
        return urlAvatarBig;
    }

    public int getCountOfMembers() {
        return countOfMembers;
    }

    public int getId() {
        return id;
    }

    public void setId(final int id) { this.id = id; }

    public void setUrlAvatar(final String urlAvatar) {
        this.urlAvatar = urlAvatar;
    }

    public void setCountOfMembers(final int countOfMembers) {
        this.countOfMembers = countOfMembers;
    }

    public void setUrlAvatarBig(final String urlAvatarBig) {
        this.urlAvatarBig = urlAvatarBig;
    }

    public boolean getSaved() {
        return saved;
    }

    public void setSaved(final boolean saved) {
        this.saved = saved;
    }

    public boolean getSelected() { return selected; }

    public void setSelected(final boolean selected) { this.selected = selected; }

    public String getDescription() {
        return description;
    }

    public boolean getUserIsMember() {
        return userIsMember;
    }

    public String getSite() {
        return site;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setUserIsMember(final boolean userIsMember) {
        this.userIsMember = userIsMember;
    }

    public void setSite(final String site) {
        this.site = site;
    }

    public void setCountOfPlannedPosts(final int countOfPlannedPosts) {
        this.countOfPlannedPosts = countOfPlannedPosts;
    }

    public int getCountOfPlannedPosts() {
        return countOfPlannedPosts;
    }

    public boolean isAddedInFeed() {
        return addedInFeed;
    }

    public void setAddedInFeed(final boolean addedInFeed) {
        this.addedInFeed = addedInFeed;
    }

    public boolean isClosed() {
        return isClosed;
    }

    public void setClosed(final boolean closed) {
        isClosed = closed;
    }

    public PageType getPageType() {
        return pageType;
    }

    /**
     * Changes only the enum; pageTypeInt is not updated, so the value Realm stores may differ from
     * it.
     */
    public void setPageType(final PageType pageType) {
        this.pageType = pageType;
    }

    public int getPageTypeInt() {
        return pageTypeInt;
    }

    /**
     * Changes only the int; pageType is not recomputed.
     */
    public void setPageTypeInt(final int pageTypeInt) {
        this.pageTypeInt = pageTypeInt;
    }
}
