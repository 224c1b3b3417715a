/*
 * Edits a working copy of the filters held by a SortFilterSource. initViews copies the current
 * filters into selected and hands that list to a multi-select SortingAdapter. Each selection
 * change updates the apply toggle to show whether the choice differs from the source. Apply writes
 * the copy back only when it differs; reset shows the filters in force again.
 */
package ru.fendara.vk_publisher.custom;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.adapter.SortingAdapter;
import ru.fendara.vk_publisher.databinding.FilteringBottomSheetBinding;

// Lets the user pick several filters of a posts list at once
class FilterBottomSheet extends BottomSheetBase<FilteringBottomSheetBinding> implements SortingAdapter.SelectionListener {

    private final SortFilterSource listener;
    private final List<SortFilterOption> options;

    /**
     * Working list given to the adapter. hasChanged compares it with the source, and
     * saveAndDismiss saves it.
     */
    private List<SortFilterOption> selected;

    public FilterBottomSheet(Context context, SortFilterSource listener, List<SortFilterOption> options) {
        super(context);
        this.listener = listener;
        this.options = options;
    }

    @Override
    public void show() {
        // show creates the dialog on its first call, so onCreate and initViews have already built
        // binding and the adapter when refresh runs.
        super.show();
        refresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.filtering_bottom_sheet;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // A copy, so that edits do not reach the source until they are applied.
        selected = new ArrayList<>(listener.getFilters());
        SortingAdapter adapter = new SortingAdapter(this, selected, true);
        adapter.setItems(options);
        binding.sortingRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.sortingRecyclerView.setAdapter(adapter);
        binding.applyCloseToggle.setOnClickListener(view -> saveAndDismiss());
        binding.resetButton.setOnClickListener(view -> refresh());
    }

    // shows the filters that are in force again
    private void refresh() {
        ((SortingAdapter) binding.sortingRecyclerView.getAdapter()).setSelected(new ArrayList<>(listener.getFilters()));
        updateUi();
    }

    private void saveAndDismiss() {
        if (hasChanged()) {
            // Copied again so that the source and this sheet never share one list.
            listener.setFilters(new ArrayList<>(selected));
        }
        dismiss();
    }

    private void updateUi() {
        binding.applyCloseToggle.setChecked(hasChanged());
    }

    private boolean hasChanged() {
        List<SortFilterOption> current = listener.getFilters();
        // Compares as sets, ignoring order and duplicates: [A, B] against [B, A] counts as
        // unchanged.
        return !(current.containsAll(selected) && selected.containsAll(current));
    }

    @Override
    public void onSelectionChanged(List<SortFilterOption> options) {
        updateUi();
    }
}
