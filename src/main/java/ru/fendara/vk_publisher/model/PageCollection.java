/*
 * Holds a persisted group of Page objects with enabled and visible flags, keyed in Realm by count.
 * Pages are stored in the Realm list pages. pageList is an ignored plain list that copyOf fills
 * with copies made by Page.getPageFromDbModel, which gives a detached snapshot for use away from
 * the database.
 */
package ru.fendara.vk_publisher.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

public class PageCollection extends RealmObject {
    /**
     * Not saved by Realm; it starts empty and is only filled by copyOf.
     */
    @Ignore
    private List<Page> pageList = new ArrayList<>();

    private RealmList<Page> pages;
    /**
     * count is the primary key, so two collections with the same count map to the same stored row;
     * setCount and updateCount both change this key.
     */
    @PrimaryKey
    private int count;
    private boolean enabled;
    private boolean visible;

    public PageCollection() {

    }

    public PageCollection(boolean enabled, int count, boolean visible) {
        setEnabled(enabled);
        setCount(count);
        setVisible(visible);
    }
    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public List<Page> getPageList() {
        return pageList;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getCount() {
        return count;
    }

    public void updateCount(int count) {
        this.count = count;
    }

    public static PageCollection copyOf(PageCollection pageCollection) {
        PageCollection newPageCollection = new PageCollection(pageCollection.isEnabled(),
                pageCollection.getCount(), pageCollection.isVisible());

        // The snapshot keeps its pages in pageList only; its own pages field stays null until
        // addPage is called on it.
        for (Page page : pageCollection.getPages()) {
            newPageCollection.getPageList().add(Page.getPageFromDbModel(page));
        }
        return newPageCollection;
    }

    public void addPage(Page page) {
        // pages is null on a freshly built object, so the Realm list is created on the first add.
        if (getPages() == null) {
            setPages(new RealmList<Page>());
        }
        getPages().add(page);
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPages(RealmList<Page> pages) {
        this.pages = pages;
    }

    public RealmList<Page> getPages() {
        return pages;
    }
}
