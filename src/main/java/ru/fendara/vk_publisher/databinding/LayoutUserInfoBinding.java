/*
 * Gives typed access to a user-info block: an avatar, a name, a groups count, a subscription
 * label, a second image and two containers. All are found by id when the binding is built. There
 * are no variables or observed fields, so executeBindings only clears the pending flag, and
 * callers fill the views through the public fields.
 */
package ru.fendara.vk_publisher.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.fendara.vk_publisher.R;

public class LayoutUserInfoBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Field names differ from the layout ids. userInfoContent is user_info_container (slot 1) and
     * emptyUserInfoContainer is empty_user_info_container_loaded (slot 6). groupsCount is
     * txt_user_groups (slot 4), subscriptionLabel is tv_subscription (slot 5) and decorImage is
     * imageView8 (slot 7).
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.user_info_container, 1);
        sViewsWithIds.put(R.id.img_user_avatar, 2);
        sViewsWithIds.put(R.id.txt_user_name, 3);
        sViewsWithIds.put(R.id.txt_user_groups, 4);
        sViewsWithIds.put(R.id.tv_subscription, 5);
        sViewsWithIds.put(R.id.empty_user_info_container_loaded, 6);
        sViewsWithIds.put(R.id.imageView8, 7);
    }

    @NonNull
    public final LinearLayout emptyUserInfoContainer;
    @NonNull
    public final AppCompatImageView decorImage;
    @NonNull
    public final AppCompatImageView userAvatar;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView subscriptionLabel;
    @NonNull
    public final TextView groupsCount;
    @NonNull
    public final TextView userNameText;
    @NonNull
    public final LinearLayout userInfoContent;
    private long mDirtyFlags = -1L;

    public LayoutUserInfoBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eight slots: 0 is the root, reached by its tag, and 1 to 7 follow the table above. A
        // wrong view type in the layout makes a cast throw.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.emptyUserInfoContainer = (LinearLayout) bindings[6];
        this.decorImage = (AppCompatImageView) bindings[7];
        this.userAvatar = (AppCompatImageView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout tag. setRootTag then links the root view to this binding.
        this.rootLayout.setTag(null);
        this.subscriptionLabel = (TextView) bindings[5];
        this.groupsCount = (TextView) bindings[4];
        this.userNameText = (TextView) bindings[3];
        this.userInfoContent = (LinearLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x1 marks one pending pass, which executeBindings clears without touching any view.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variable id is reported as accepted, and nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observer slots are reserved, so no change notification can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static LayoutUserInfoBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a root whose tag is not this layout's string, so a different view cannot be
        // bound by mistake.
        if (!"layout/layout_user_info_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new LayoutUserInfoBinding(bindingComponent, root);
    }

}
