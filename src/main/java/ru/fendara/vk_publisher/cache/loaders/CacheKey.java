/*
 * Holds the paging and filter arguments that CacheProvider's fetchers read, so two requests share
 * a cached result only when all of them match. The factory that takes a groupId marks the key as
 * group-specific, and that mark takes part in equality and hashing.
 */
package ru.fendara.vk_publisher.cache.loaders;

import com.google.common.base.Objects;

public class CacheKey {
    private int offset;
    private int count;
    private int sortOrder;
    private boolean withAds;
    private boolean includeHidden;
    private boolean onlyOwn;
    private boolean refresh;
    private Integer groupId;
    /**
     * Stays false for keys from the first factory and becomes true in the second, even when the
     * given groupId is null.
     */
    private Boolean hasGroupId = false;

    private CacheKey(int offset, int count, int sortOrder, boolean withAds, boolean includeHidden, boolean onlyOwn, boolean refresh) {
        this.offset = offset;
        this.count = count;
        this.sortOrder = sortOrder;
        this.withAds = withAds;
        this.includeHidden = includeHidden;
        this.onlyOwn = onlyOwn;
        this.refresh = refresh;
    }

    private CacheKey(int offset, int count, int sortOrder, boolean withAds, Integer groupId, boolean includeHidden, boolean onlyOwn, boolean refresh) {
        this.offset = offset;
        this.count = count;
        this.sortOrder = sortOrder;
        this.withAds = withAds;
        this.groupId = groupId;
        this.hasGroupId = true;
        this.includeHidden = includeHidden;
        this.onlyOwn = onlyOwn;
        this.refresh = refresh;
    }

    public static CacheKey of(
            int offset, int count, int sortOrder, boolean withAds, boolean includeHidden, boolean onlyOwn, boolean refresh) {
        return new CacheKey(offset, count, sortOrder, withAds, includeHidden, onlyOwn, refresh);
    }

    public static CacheKey of(
            int offset, int count, int sortOrder, boolean withAds, Integer groupId, boolean includeHidden, boolean onlyOwn, boolean refresh) {
        return new CacheKey(offset, count, sortOrder, withAds, groupId, includeHidden, onlyOwn, refresh);
    }

    public int getOffset() {
        return offset;
    }

    public int getCount() {
        return count;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public boolean isWithAds() {
        return withAds;
    }

    public boolean isIncludeHidden() {
        return includeHidden;
    }

    public boolean isOnlyOwn() {
        return onlyOwn;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public Integer getGroupId() {
        return groupId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CacheKey cacheKey = (CacheKey) o;

        if (offset != cacheKey.offset) return false;
        if (count != cacheKey.count) return false;
        if (sortOrder != cacheKey.sortOrder) return false;
        if (withAds != cacheKey.withAds) return false;
        if (includeHidden != cacheKey.includeHidden) return false;
        if (onlyOwn != cacheKey.onlyOwn) return false;
        // refresh is compared too, so a refreshing request and a normal one with the same paging
        // are distinct cache entries.
        if (refresh != cacheKey.refresh) return false;
        // A key made without a group and one made with a null groupId differ here, although both
        // groupId fields are null.
        if (!Objects.equal(hasGroupId, cacheKey.hasGroupId)) return false;
        return Objects.equal(groupId, cacheKey.groupId);

    }

    @Override
    public int hashCode() {
        // Example: offset 0, count 20, sortOrder 1 and all flags false give 20, then 621, 19251,
        // 596781, 18500211 and finally 573506541.
        int result = offset;
        result = 31 * result + count;
        result = 31 * result + sortOrder;
        result = 31 * result + (withAds ? 1 : 0);
        result = 31 * result + (includeHidden ? 1 : 0);
        result = 31 * result + (onlyOwn ? 1 : 0);
        result = 31 * result + (refresh ? 1 : 0);
        // The group term is added only with hasGroupId, as in equals. A null groupId still
        // multiplies by 31 once more, and large results wrap around as int arithmetic does.
        if (hasGroupId) {
            result = 31 * result + (groupId != null ? groupId.hashCode() : 0);
        }
        return result;
    }
}
