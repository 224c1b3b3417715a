/*
 * Holds the posts screen's current sort criterion, day count and chosen filters, and shows them on
 * a sorting panel: the sort icon with its color and a badge with the filter count. It opens the
 * sorting and filter bottom sheets, and it slides that panel out of view or back in as the posts
 * list scrolls. The two sheets read and change state through the SortFilterSource getters and
 * setters. Every setter passes the full state on to OnFilterChangedListener. init must run before
 * any setter or restoreState, because they touch binding and context. saveState and restoreState
 * carry the state across a Bundle.
 */
package ru.fendara.vk_publisher.custom;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.fendara.vk_publisher.databinding.FragmentPostsBinding;

public class FilterPresenter implements SortFilterSource {

    /**
     * Called unconditionally by both setters, so it must not be null.
     */
    private final OnFilterChangedListener listener;
    private Context context;
    private FragmentPostsBinding binding;
    /**
     * Starts false and records the last panel state that was requested, not the view's actual
     * position.
     */
    private boolean filterPanelShown;
    private boolean compact;

    /**
     * A null criterion, null daysCount or null popularFilters means nothing has been chosen yet.
     * The getters then substitute BY_DATE, 3 and an empty list.
     */
    private SortFilterOption criterion;
    private Integer daysCount;
    private List<SortFilterOption> popularFilters;

    private SortingBottomSheet sortingSheet;
    private FilterBottomSheet filterSheet;

    public FilterPresenter(OnFilterChangedListener listener){
        this.listener = listener;
    }

    // INITIALIZATION
    public void init(FragmentPostsBinding binding, Context context, boolean compact){
        // binding and context are assigned before any setup step, because each of those steps
        // reads them.
        this.binding = binding;
        this.context = context;
        this.compact = compact;
        setupViews();
        setupSortingSheet();
        setupFilterSheet();
        updatePopularBadge();
    }

    private void setupFilterSheet(){
        // The filter sheet offers the five filter options and the sorting sheet the four sort
        // options. Both receive this presenter as their source.
        filterSheet = new FilterBottomSheet(context, this, Arrays.asList(SortFilterOption.FILTER_ONLY_OWNER,SortFilterOption.FILTER_WITH_IMAGES,SortFilterOption.FILTER_WITH_AUDIO,SortFilterOption.FILTER_WITH_GIFS,SortFilterOption.FILTER_WITH_VIDEO));
        binding.sortingBottomSheet.filter.setOnClickListener(view -> filterSheet.show());
    }

    private void setupSortingSheet(){
        sortingSheet = new SortingBottomSheet(context, this, Arrays.asList(SortFilterOption.BY_DATE,SortFilterOption.BY_YIELD, SortFilterOption.BY_REPOSTS, SortFilterOption.BY_REPOSTS_AND_LIKES));
        binding.sortingBottomSheet.sorting.setOnClickListener(view -> sortingSheet.show());
    }

    private void setupViews(){
        // With compact true the panel is animated into view. With false nothing happens, since
        // filterPanelShown already starts false.
        animateFilterPanel(compact);
        binding.postsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is converted from pixels to dp so the 10 threshold does not depend on screen
                // density. For example, 30 px at density 3 gives 10 dp, which is not above 10, so
                // nothing changes. A dy of -45 px gives -15 dp, which shows the panel.
                float deltaY = pxToDp(context, dy);
                // scrolling up shows the panel, scrolling down hides it
                if (Math.abs(deltaY) > 10) {
                    boolean show = deltaY < 0;
                    animateFilterPanel(show);
                }
            }
        });
        updateSortIcon();
        updatePopularBadge();
    }

    // UPDATE UI
    private void updatePopularBadge(){
        // For two chosen filters the badge reads "2". A null or empty list hides the badge
        // entirely.
        if(popularFilters!=null && popularFilters.size()>0){
            String str = String.valueOf(popularFilters.size());
            binding.sortingBottomSheet.filterCountText.setText(str);
            binding.sortingBottomSheet.filterCountText.setVisibility(View.VISIBLE);
        }else{
            binding.sortingBottomSheet.filterCountText.setVisibility(View.GONE);
        }
    }

    private void updateSortIcon(){
        if(criterion != null){
            showSortIcon(criterion);
        }else{
            // With no criterion chosen the BY_DATE icon is shown, matching the default that
            // getSorting returns.
            showSortIcon(SortFilterOption.BY_DATE);
        }
    }

    private void showSortIcon(SortFilterOption option){
        binding.sortingBottomSheet.sortIcon.setImageDrawable(ContextCompat.getDrawable(context, option.getIconRes()));
        // The sortIcon background must be a GradientDrawable, or this cast fails. Its fill color
        // is taken from the option.
        GradientDrawable iconDrawabe = (GradientDrawable)binding.sortingBottomSheet.sortIcon.getBackground();
        iconDrawabe.setColor(ContextCompat.getColor(context, option.getColorRes()));
    }


    // INTERFACE
    public interface OnFilterChangedListener {
        /**
         * Receives the raw fields, so criterion, daysCount and popularFilters can each be null
         * here, unlike the defaulted values the getters return.
         */
        void onFilterChanged(SortFilterOption criterion, Integer daysCount, List<SortFilterOption> popularFilters);
    }

    // SOURCE
    @Override
    public SortFilterOption getSorting() {
        return criterion !=null ? criterion : SortFilterOption.BY_DATE;
    }

    @Override
    public Integer getDaysCount() {
        return daysCount==null ? 3 : daysCount;
    }

    @Override
    public List<SortFilterOption> getFilters() {
        // Returns a new empty list on each call when nothing is set, so a caller that adds to it
        // does not change the presenter's state.
        return popularFilters != null?popularFilters :new ArrayList<>();
    }

    @Override
    public void setSorting(SortFilterOption criterion, Integer days) {
        this.criterion = criterion;
        this.daysCount = days;
        updateSortIcon();
        listener.onFilterChanged(criterion,daysCount,popularFilters);
    }
    @Override
    public void setFilters(List<SortFilterOption> popularFilters) {
        // Keeps a single list instance across calls and copies the caller's items into it, so the
        // presenter does not hold the caller's list.
        if(this.popularFilters == null){ this.popularFilters = new ArrayList<>(); }else{ this.popularFilters.clear();}
        this.popularFilters.addAll(popularFilters);
        updatePopularBadge();
        listener.onFilterChanged(criterion,daysCount,this.popularFilters);
    }


    // STATE
    public void restoreState(Bundle state){
        if(state!=null){
            // A missing key yields null here, and getDaysCount then falls back to 3.
            daysCount = (Integer) state.getSerializable("DAYS_COUNT_EXTRA");
            // The stored ordinal indexes values(), so saved state depends on the declaration order
            // of SortFilterOption.
            criterion = state.containsKey("CRITERION_EXTRA") ? SortFilterOption.values()[state.getInt("CRITERION_EXTRA")] : null;

            if(state.containsKey("POPULAR_FILTER_EXTRA")){
                ArrayList<Integer> ords = state.getIntegerArrayList("POPULAR_FILTER_EXTRA");
                popularFilters = SortFilterOption.fromOrdinals(ords);
            }
            // popularFilters is assigned before this call so the listener receives the restored
            // filters too. setSorting refreshes the sort icon through binding, which requires init
            // to have run already.
            setSorting(criterion,daysCount);
            updatePopularBadge();
        }
    }

    public void saveState(Bundle state){
        // Null values and an empty filter list are not written. restoreState then sees missing
        // keys as unset, and getFilters treats the resulting null the same as an empty list.
        if(criterion!=null) state.putInt("CRITERION_EXTRA",criterion.ordinal());
        if(daysCount!=null) state.putInt("DAYS_COUNT_EXTRA",daysCount);
        if(popularFilters != null && popularFilters.size()>0){
            ArrayList<Integer> ords = SortFilterOption.toOrdinals(popularFilters);
            state.putIntegerArrayList("POPULAR_FILTER_EXTRA",ords);
        }
    }

    private void animateFilterPanel(boolean toShow){
        // Animates only when the requested state differs from the recorded one, so a run of scroll
        // events in one direction does not restart the animation.
        if(toShow != filterPanelShown){
            filterPanelShown = toShow;
            if(toShow){
                binding.sortingBottomSheet.root.animate().translationY(0).setInterpolator(new DecelerateInterpolator()).start();
            }else{
                // Hiding moves the panel down by its own height. A height of 0, before layout,
                // leaves it where it is.
                binding.sortingBottomSheet.root.animate().translationY(binding.sortingBottomSheet.root.getHeight()).setInterpolator(new DecelerateInterpolator()).start();
            }
        }
    }

    private Float pxToDp(Context context, Integer px){
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float dp = px / (displayMetrics.density);
        return dp;
    }
}
