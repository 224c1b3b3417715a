/*
 * Holds typed references to the watermark editing screen's views, all resolved once in the
 * constructor from 21 slots: toolbar, header, a preview frame with a background image, five
 * positioned images and a scale image, three seek bars, action layouts and an OK button. The
 * layout has no binding variables and no observed fields, so setVariable, onFieldChange and
 * executeBindings move no data, and the dirty flag only records whether the first, empty pass has
 * run. bind checks the root's layout tag before building an instance.
 */
package ru.fendara.vk_publisher.databinding;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import ru.fendara.vk_publisher.R;

public class WatermarkSetBinding extends android.databinding.ViewDataBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Every view except the root is found by resource id in slots 1 to 20; slot 0 is the root
        // coordinator layout.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.header_id, 2);
        sViewsWithIds.put(R.id.scrollView, 3);
        sViewsWithIds.put(R.id.LinearLayout1, 4);
        sViewsWithIds.put(R.id.frame_layout, 5);
        sViewsWithIds.put(R.id.img_background, 6);
        sViewsWithIds.put(R.id.img_left_top, 7);
        sViewsWithIds.put(R.id.img_right_top, 8);
        sViewsWithIds.put(R.id.img_left_bottom, 9);
        sViewsWithIds.put(R.id.img_right_bottom, 10);
        sViewsWithIds.put(R.id.img_center, 11);
        sViewsWithIds.put(R.id.img_scale, 12);
        sViewsWithIds.put(R.id.seekBarOpacity, 13);
        sViewsWithIds.put(R.id.seekBarSize, 14);
        sViewsWithIds.put(R.id.seekRotate, 15);
        sViewsWithIds.put(R.id.layoutAddPhoto, 16);
        sViewsWithIds.put(R.id.textView11, 17);
        sViewsWithIds.put(R.id.layoutAddText, 18);
        sViewsWithIds.put(R.id.layoutDelete, 19);
        sViewsWithIds.put(R.id.okButton, 20);
    }
    // views
    public final LinearLayout linearLayout1;
    public final FrameLayout frameLayout;
    public final LinearLayout headerLayout;
    public final ImageView imgBackground;
    public final ImageView imgCenter;
    public final ImageView imgLeftBottom;
    public final ImageView imgLeftTop;
    public final ImageView imgRightBottom;
    public final ImageView imgRightTop;
    public final ImageView imgScale;
    public final LinearLayout layoutAddPhoto;
    public final LinearLayout layoutAddText;
    public final LinearLayout layoutDelete;
    public final Button okButton;
    public final CoordinatorLayout coordinatorLayout;
    public final ScrollView scrollView;
    public final SeekBar seekBarOpacity;
    public final SeekBar seekBarSize;
    public final SeekBar seekRotate;
    public final TextView textView11;
    public final Toolbar toolbar;
    private long dirtyFlags = -1;
    public WatermarkSetBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observable local fields, so onFieldChange is never given a registered object.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.linearLayout1 = (LinearLayout) bindings[4];
        this.frameLayout = (FrameLayout) bindings[5];
        this.headerLayout = (LinearLayout) bindings[2];
        this.imgBackground = (ImageView) bindings[6];
        this.imgCenter = (ImageView) bindings[11];
        this.imgLeftBottom = (ImageView) bindings[9];
        this.imgLeftTop = (ImageView) bindings[7];
        this.imgRightBottom = (ImageView) bindings[10];
        this.imgRightTop = (ImageView) bindings[8];
        this.imgScale = (ImageView) bindings[12];
        this.layoutAddPhoto = (LinearLayout) bindings[16];
        this.layoutAddText = (LinearLayout) bindings[18];
        this.layoutDelete = (LinearLayout) bindings[19];
        this.okButton = (Button) bindings[20];
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        // The root keeps the same tag string that bind() compares against, rather than having its
        // tag cleared.
        this.coordinatorLayout.setTag("layout/activity_watermark_set_0");
        this.scrollView = (ScrollView) bindings[3];
        this.seekBarOpacity = (SeekBar) bindings[13];
        this.seekBarSize = (SeekBar) bindings[14];
        this.seekRotate = (SeekBar) bindings[15];
        this.textView11 = (TextView) bindings[17];
        this.toolbar = (Toolbar) bindings[1];
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit ever set; after this the first executeBindings clears it.
                this.dirtyFlags = 0x1L;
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
        // Reports success for any id while ignoring the value, since the layout declares no
        // variables to store.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // Always false, so no field change ever schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flag is the whole pass; after it hasPendingBindings returns false until
        // invalidateAll runs again.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    public static ru.fendara.vk_publisher.databinding.WatermarkSetBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root without exactly this tag, including a null tag, throws instead of being bound.
        if (!"layout/activity_watermark_set_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WatermarkSetBinding(bindingComponent, view);
    }
}
