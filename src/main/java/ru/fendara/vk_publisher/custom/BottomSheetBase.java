/*
 * Bottom sheet base class: a subclass supplies getLayoutId, and onCreate inflates that layout
 * through data binding, sets its root as the content and then calls initViews. binding stays null
 * until the dialog is created, so subclasses should touch it only from initViews onwards.
 */
package ru.fendara.vk_publisher.custom;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;

// Bottom sheet whose content is a data-bound layout
abstract class BottomSheetBase<B extends ViewDataBinding> extends BottomSheetDialog {

    protected final Context context;

    protected B binding;

    BottomSheetBase(Context context) {
        super(context);
        this.context = context;
    }

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // There is no parent view group: the dialog, not a ViewGroup, receives the root through
        // setContentView.
        binding = DataBindingUtil.inflate(getLayoutInflater(), getLayoutId(), null, false);
        setContentView(binding.getRoot());
        initViews();
    }

    protected void initViews() {
    }
}
