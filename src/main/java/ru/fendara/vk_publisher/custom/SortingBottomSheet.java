/*
 * A bottom sheet for picking one sort option and a day count from a seek bar. It compares both
 * choices against the SortFilterSource passed in and writes them back only when they differ. On
 * opening, the current sorting and day count are copied from the source. The apply toggle turns
 * checked once a change is pending. Reset discards edits by reloading from the source.
 */
package ru.fendara.vk_publisher.custom;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.adapter.SortingAdapter;
import ru.fendara.vk_publisher.databinding.SortingBottomSheetBinding;

class SortingBottomSheet extends BottomSheetBase<SortingBottomSheetBinding> implements SortingAdapter.SelectionListener {

    private final SortFilterSource listener;
    private final List<SortFilterOption> options;

    private SortFilterOption selected;

    /**
     * Used only to seed the seek bar. Later seek bar moves are read from the view directly and not
     * stored here.
     */
    private Integer progress;

    public SortingBottomSheet(Context context, SortFilterSource listener, List<SortFilterOption> options){
        super(context);
        this.listener = listener;
        this.options = options;
    }

    @Override
    public void show() {
        // updateUi runs after super.show() so the toggle and seek bar visibility reflect the
        // source's current state each time the sheet opens.
        super.show();
        updateUi();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sorting_bottom_sheet;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Both values come from the source's defaulted getters, so they are never null: BY_DATE
        // and 3 when nothing has been set.
        selected = listener.getSorting();
        progress = listener.getDaysCount();
        // The selection is a single-element list, which matches onSelectionChanged taking only the
        // first element.
        SortingAdapter adapter = new SortingAdapter(this, new ArrayList<>(Collections.singletonList(selected)), false);
        adapter.setItems(options);
        binding.sortingRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.sortingRecyclerView.setAdapter(adapter);
        binding.applyCloseToggle.setOnClickListener(view -> saveAndDismiss());
        binding.resetButton.setOnClickListener(view -> {
            // Reset reloads both values from the source, then refresh pushes them into the adapter
            // and seek bar.
            loadSelection();
            refresh();
        });
        binding.discreteSeekBar.setProgress(progress);
    }

    public void refresh(){
        syncAdapter();
        updateUi();
    }

    private void syncAdapter(){
        ((SortingAdapter)binding.sortingRecyclerView.getAdapter()).setSelected(new ArrayList<>(Collections.singletonList(selected)));
        binding.discreteSeekBar.setProgress(progress);
    }

    private void loadSelection(){
        selected = listener.getSorting();
        progress = listener.getDaysCount();
    }
    private void saveAndDismiss(){
        // Nothing is written when there is no change, so the source's listener is not notified on
        // a plain close. A null selection falls back to the source's current sorting, and the days
        // value is the seek bar's position.
        if(hasChanged()){
            if(selected==null){
                selected = listener.getSorting();
            }
            listener.setSorting(selected,binding.discreteSeekBar.getProgress());
        }
        dismiss();
    }

    public void updateUi(){
        boolean changed = hasChanged();
        binding.applyCloseToggle.setChecked(changed);
        // The day seek bar and its title are hidden only for BY_DATE and shown for every other
        // sort option.
        if(selected != SortFilterOption.BY_DATE){
            binding.discreteSeekBar.setVisibility(View.VISIBLE);
            binding.titleText.setVisibility(View.VISIBLE);
        }else{
            binding.discreteSeekBar.setVisibility(View.GONE);
            binding.titleText.setVisibility(View.GONE);
        }
    }

    private boolean hasChanged(){
        // Enum constants compare by identity. For example, with the source at BY_DATE and 3 days,
        // picking BY_YIELD or moving the seek bar to 5 makes this return true.
        boolean changedSort = selected != listener.getSorting();
        boolean changedDays = binding.discreteSeekBar.getProgress() != listener.getDaysCount();
        return changedSort || changedDays;
    }

    @Override
    public void onSelectionChanged(List<SortFilterOption> options) {
        // Expects at least one element, since get(0) on an empty list throws.
        selected = options.get(0);
        updateUi();
    }
}
