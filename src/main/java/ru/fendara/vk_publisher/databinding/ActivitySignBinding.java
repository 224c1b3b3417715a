/*
 * Connects a sign screen to a SignViewModel: the progress bar is visible only while isLoading()
 * returns true. The model is the single observed slot, 0. Replacing the model, or a change
 * notification from it, sets bit 0x1, and invalidateAll sets 0x2. executeBindings takes a snapshot
 * of the bits and clears them under the lock, then updates the progress bar when either bit is
 * set. The remaining fields are typed references to the toolbar, scroll view, text, edit field,
 * image and list.
 */
package ru.fendara.vk_publisher.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.view.sign.SignViewModel;

public class ActivitySignBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;

    /**
     * Slot 0 is the root and slot 1 is the progress bar, found by its binding tag, so the mapped
     * IDs start at 2.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.content_post_vk, 3);
        sViewsWithIds.put(R.id.scrollViewVkPost, 4);
        sViewsWithIds.put(R.id.linear_layout, 5);
        sViewsWithIds.put(R.id.textView8, 6);
        sViewsWithIds.put(R.id.editTextIngredients, 7);
        sViewsWithIds.put(R.id.imageView9, 8);
        sViewsWithIds.put(R.id.listOfSigns, 9);
    }

    private SignViewModel signViewModel;
    private long dirtyFlags = -1;
 public final LinearLayout contentPostVk;
 public final EditText editTextIngredients;
 public final android.support.v7.widget.AppCompatImageView imageView9;
 public final LinearLayout linearLayout;
 public final ListView listOfSigns;
 private final ProgressBar progressBar;
 public final CoordinatorLayout coordinatorLayout;
 public final ScrollView scrollViewVkPost;
 public final TextView textView8;
 public final Toolbar toolbar;

    public ActivitySignBinding(DataBindingComponent bindingComponent, View root) {
        // One local field: slot 0, which observes the view model.
        super(bindingComponent, root, 1);
        // The size 10 is one more than the highest slot, 9, which holds listOfSigns.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.contentPostVk = (LinearLayout) bindings[3];
        this.editTextIngredients = (EditText) bindings[7];
        this.imageView9 = (android.support.v7.widget.AppCompatImageView) bindings[8];
        this.linearLayout = (LinearLayout) bindings[5];
        this.listOfSigns = (ListView) bindings[9];
        this.progressBar = (ProgressBar) bindings[1];
        // The bound progress bar and the root carry binding tags in the layout; these calls clear
        // them.
        this.progressBar.setTag(null);
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.scrollViewVkPost = (ScrollView) bindings[4];
        this.textView8 = (TextView) bindings[6];
        this.toolbar = (Toolbar) bindings[2];
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
    // 0x2 is outside the model bit but inside the 0x3 mask, so the first pass sets the progress
    // bar.
    dirtyFlags = 0x2;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            // Only variable id 2 is accepted; any other id returns false.
            case (2) :{
                setSignViewModel((SignViewModel) variable);
                break;
            }
            default: {
                variableSet = false;
            }
        };
        return variableSet;
    }

    public void setSignViewModel(SignViewModel signViewModel) {
        // Moves observation slot 0 to the new model, so its notifications arrive through
        // onFieldChange.
        updateRegistration(0, signViewModel);
        this.signViewModel = signViewModel;
        synchronized(this) {
            // Uses the same bit as a change notification, because the only bound property depends
            // on the model as a whole.
            dirtyFlags |= 0x1;
        }
        // Notifies listeners on this binding that property 2 changed, then schedules the rebind.
        notifyPropertyChanged(2);
        super.requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSignViewModel((SignViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSignViewModel(SignViewModel SignViewModel, int fieldId) {
        // Only fieldId 0 marks the binding dirty; notifications for any other property id return
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int signViewModelIsLoadingViewProgressBarAndroidVisibility = 0;
        SignViewModel signViewModel = this.signViewModel;
        boolean signViewModelIsLoading = false;
        // The mask 0x3 covers a model change (0x1) and a full invalidate (0x2).
        if ((dirtyFlags & 0x3) != 0) {
            // With no model set, signViewModelIsLoading stays false, so the progress bar is
            // hidden.
            if (signViewModel != null) {
                signViewModelIsLoading = signViewModel.isLoading();
            }
            if((dirtyFlags & 0x3) != 0) {
                if(signViewModelIsLoading) {
                        dirtyFlags |= 0x8;
                }
                else {
                        dirtyFlags |= 0x4;
                }
            }

            // For example, isLoading() true gives VISIBLE; false gives GONE, which removes the bar
            // from the layout.
            signViewModelIsLoadingViewProgressBarAndroidVisibility = ((signViewModelIsLoading) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x3) != 0) {
            this.progressBar.setVisibility(signViewModelIsLoadingViewProgressBarAndroidVisibility);
        }
    }
    public static ActivitySignBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the root of activity_sign carries this tag; any other view throws before the slots
        // are cast.
        if (!"layout/activity_sign_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySignBinding(bindingComponent, view);
    }
}
