/*
 * Lists every sort choice and every filter choice the posts screen offers. The first four
 * constants are sort options and the last five are filter options. Each constant carries a
 * SortKey, a title string, an icon, a color resource and a default-selected flag. The static
 * helpers turn option lists into ordinal lists for Bundle storage and back, and map options to
 * their SortKey values.
 */
package ru.fendara.vk_publisher.custom;

import java.util.ArrayList;
import java.util.List;

import ru.fendara.vk_publisher.R;

public enum SortFilterOption {

    BY_DATE(SortKey.BY_DATE, R.string.filter_by_date,R.drawable.ic_clock_white,R.color.green,true),
    /**
     * BY_YIELD maps to SortKey.BY_LIKES, so its name differs from the key it reports.
     */
    BY_YIELD(SortKey.BY_LIKES, R.string.filter_by_likes,R.drawable.ic_star_black_24dp,R.color.B1,true),
    BY_REPOSTS(SortKey.BY_REPOSTS, R.string.filter_by_reposts,R.drawable.ic_star_black_24dp,R.color.red,false),
    BY_REPOSTS_AND_LIKES(SortKey.BY_REPOSTS_AND_LIKES, R.string.filter_by_reposts_and_likes,R.drawable.ic_star_black_24dp,R.color.orange,false),

    /**
     * All five filter options share the green color. Only FILTER_ONLY_OWNER and FILTER_WITH_IMAGES
     * are flagged as selected by default.
     */
    FILTER_ONLY_OWNER(SortKey.FILTER_ONLY_OWNER,R.string.filter_only_group_posts,R.drawable.ic_groups,R.color.green,true),
    FILTER_WITH_IMAGES(SortKey.FILTER_WITH_IMAGES,R.string.filter_images,R.drawable.ic_picture,R.color.green,true),
    FILTER_WITH_AUDIO(SortKey.FILTER_WITH_AUDIO,R.string.filter_audio,R.drawable.ic_play,R.color.green,false),
    FILTER_WITH_GIFS(SortKey.FILTER_WITH_GIFS,R.string.filter_gifs,R.drawable.ic_gif_big,R.color.green,false),
    FILTER_WITH_VIDEO(SortKey.FILTER_WITH_VIDEO,R.string.filter_videos, R.drawable.ic_videocam,R.color.green,false);


    private SortKey criterion;
    private final int titleRes;
    private final int iconRes;
    private final int colorRes;
    private final boolean defaultSelected;

    /**
     * Ordinals follow declaration order, so reordering or inserting constants changes what saved
     * ordinals mean. For example, [FILTER_WITH_IMAGES, FILTER_WITH_VIDEO] becomes [5, 8].
     */
    public static ArrayList<Integer> toOrdinals(List<SortFilterOption> modes) {
        ArrayList<Integer> ord = new ArrayList<>();
        for (SortFilterOption mode : modes) {
            ord.add(mode.ordinal());
        }
        return ord;
    }
    /**
     * Each ordinal indexes values(), so an ordinal outside 0 to 8 throws
     * ArrayIndexOutOfBoundsException, and a null list or a null element throws
     * NullPointerException. For example, [5, 8] gives back [FILTER_WITH_IMAGES,
     * FILTER_WITH_VIDEO].
     */
    public static ArrayList<SortFilterOption> fromOrdinals(List<Integer> ordinals) {
        ArrayList<SortFilterOption> modes = new ArrayList<>();
        for (Integer ord : ordinals) {
            modes.add(SortFilterOption.values()[ord]);
        }
        return modes;
    }
    /**
     * Unlike toOrdinals, this accepts null and returns an empty list for it.
     */
    public static ArrayList<SortKey> toCriteria(List<SortFilterOption> modes) {
        ArrayList<SortKey> criteria = new ArrayList<>();
        if(modes!=null){
            for (SortFilterOption mode : modes) {
                criteria.add(mode.getCriterion());
            }
        }
        return criteria;
    }

    SortFilterOption(SortKey criterion, int titleRes, int iconRes, int colorRes, boolean defaultSelected) {
        this.criterion = criterion;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.colorRes = colorRes;
        this.defaultSelected = defaultSelected;
    }

    public SortKey getCriterion() {
        return criterion;
    }
    public int getTitleRes() {
        return titleRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getColorRes() {
        return colorRes;
    }

    public boolean isDefaultSelected() {
        return defaultSelected;
    }
}
