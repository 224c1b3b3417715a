/*
 * Models a named publishing feed with an id, a planned post count and its pages, which it keeps in
 * two lists. pageList lives only in memory and is the list that the add, remove, count and group
 * lookups use. pageRealmList is the copy Realm stores. copyPagesToRealmPages rebuilds the realm
 * list from pageList before storing. getFeedFromDbModel turns a stored feed back into one whose
 * pageList holds converted pages flagged as already added to the feed.
 */
package ru.fendara.vk_publisher.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class Feed extends RealmObject {
    @PrimaryKey
    private int id;
    private int countOfPlannedPosts;
    @Index
    private String name;

    /**
     * Realm ignores this list. It starts empty for the no-argument constructor, but the other
     * constructors take whatever list is passed in.
     */
    @Ignore
    private List<Page> pageList = new ArrayList<>();
    private RealmList<Page> pageRealmList;

    public Feed() {
    }

    public Feed(int id, String name, int countOfPlannedPosts, List<Page> pageList) {
        this.countOfPlannedPosts = countOfPlannedPosts;
        this.pageList = pageList;
        this.id = id;
        this.name = name;
    }

    public Feed(int id, String name, int countOfPlannedPosts, List<Page> pageList
            , RealmList<Page> pageRealmList) {
        this.countOfPlannedPosts = countOfPlannedPosts;
        this.pageList = pageList;
        this.pageRealmList = pageRealmList;
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    /**
     * Counts only the in-memory list, not pageRealmList.
     */
    public int getPageCount() {
        return pageList.size();
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void addPage(Page page) {
        pageList.add(page);
    }

    /**
     * Matches by page id rather than reference and removes the first match only. Returning right
     * after removal also stops the for-each from going on over a changed list.
     */
    public void removePage(Page pageToDelete) {
        for (Page page : pageList) {
            if (page.getId() == pageToDelete.getId()) {
                pageList.remove(page);
                return;
            }
        }
    }

    public RealmList<Page> getPageRealmList() {
        return pageRealmList;
    }

    public List<Page> getPageList() {
        return pageList;
    }

    public int getCountOfPlannedPosts() {
        return countOfPlannedPosts;
    }

    public void setCountOfPlannedPosts(Integer countOfPlannedPosts) {
        this.countOfPlannedPosts = countOfPlannedPosts;
    }

    public void setPageList(List<Page> pageList) {
        this.pageList = pageList;
    }

    public void setPageRealmList(RealmList<Page> pageRealmList) {
        this.pageRealmList = pageRealmList;
    }

    public static Feed getFeedFromDbModel(Feed feedDbModel) {
        // The new feed is given the source's own pageList object, so the converted pages below are
        // appended to that same list.
        Feed feed = new Feed(feedDbModel.getId(), feedDbModel.getName()
                , feedDbModel.getCountOfPlannedPosts(), feedDbModel.getPageList());
        RealmList<Page> pageRealmList = feedDbModel.getPageRealmList();
        for (Page pageModel : pageRealmList) {
            Page page = Page.getPageFromDbModel(pageModel);
            page.setAddedInFeed(true);
            feed.pageList.add(page);
        }
        return feed;
    }

    public void copyPagesToRealmPages() {
        // Each call replaces any earlier realm list. contains() relies on Page equality, so pages
        // it reports equal go in once, for example A, A, B becomes A, B.
        pageRealmList = new RealmList<>();
        for (Page page : pageList) {
            if (!pageRealmList.contains(page)) {
                pageRealmList.add(page);
            }
        }
    }

    /**
     * @param pageId id of specific group/user
     * @return true - если это группа, иначе false
     */
    public boolean isGroupType(Integer pageId) {
        // Answers for the first page with this id. An id absent from pageList gives false, as does
        // a matching page of any type other than GROUP_VK.
        for (Page page : pageList) {
            if (page.getId() == pageId) {
                return page.getPageType() == Page.PageType.GROUP_VK;
            }
        }
        return false;
    }
}
