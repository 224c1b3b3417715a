/*
 * Holds the dashboard screen's views and two child bindings for included layouts, and binds no
 * values of its own. The constructor fills 15 slots, attaches the user-info and
 * subscription-banner bindings as children, and schedules a full bind. Invalidation, the pending
 * check and executeBindings each pass through to both children, so a rebind here only runs the
 * children's bindings. A change notice from either child sets that child's own dirty bit. bind
 * requires a root tagged for the activity_dashboard layout.
 */
package ru.fendara.vk_publisher.databinding;

import android.view.View;

import ru.fendara.vk_publisher.R;

public class DashboardBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized to the 15 slots. The view in slot 2 includes the subscription_banner layout, whose
        // binding goes to slot 5; likewise slot 1 includes layout_user_info, whose binding goes to
        // slot 4.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(2, new String[] {"subscription_banner"},
                        new int[] {5},
                        new int[] {ru.fendara.vk_publisher.R.layout.subscription_banner});
        sIncludes.setIncludes(1, new String[] {"layout_user_info"},
                        new int[] {4},
                        new int[] {ru.fendara.vk_publisher.R.layout.layout_user_info});
        // Views found by id go to slots 3 and 6 to 14; slots 0 to 2 are the root and the two
        // include hosts.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.emptyFeed, 3);
        sViewsWithIds.put(R.id.appBar, 6);
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.calendar_menu_item, 8);
        sViewsWithIds.put(R.id.groups_menu_item, 9);
        sViewsWithIds.put(R.id.create_menu_img, 10);
        sViewsWithIds.put(R.id.settings_menu_img, 11);
        sViewsWithIds.put(R.id.recyclerFeed_container, 12);
        sViewsWithIds.put(R.id.recyclerFeed, 13);
        sViewsWithIds.put(R.id.fab, 14);
    }
    /**
     * Bit 0x1 marks a userInfo change, 0x2 a navigationHeader change and 0x4 a full invalidation.
     * The starting value -1 reports pending until the first bind.
     */
    private long mDirtyFlags = -1L;
    public final android.support.design.widget.AppBarLayout appBar;
    public final android.widget.LinearLayout calendarMenuItem;
    public final android.widget.LinearLayout bannerContainer;
    public final android.widget.LinearLayout createMenuItem;
    public final android.view.View emptyFeed;
    public final android.support.design.widget.FloatingActionButton fab;
    public final android.support.design.widget.CoordinatorLayout coordinatorLayout;
    public final android.widget.LinearLayout groupsMenuItem;
    public final android.support.v7.widget.RecyclerView recyclerFeed;
    public final android.support.v7.widget.CardView recyclerFeedContainer;
    public final android.widget.LinearLayout settingsMenuItem;
    /**
     * Child binding for the included subscription_banner layout, taken from slot 5.
     */
    public final ru.fendara.vk_publisher.databinding.SubscriptionBannerBinding navigationHeader;
    public final android.support.v7.widget.Toolbar toolbar;
    public final android.widget.FrameLayout userInfoContainer;
    public final ru.fendara.vk_publisher.databinding.LayoutUserInfoBinding userInfo;

    public DashboardBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Two observed local field ids: 0 for userInfo and 1 for navigationHeader, as
        // onFieldChange maps them.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.appBar = (android.support.design.widget.AppBarLayout) bindings[6];
        this.calendarMenuItem = (android.widget.LinearLayout) bindings[8];
        this.bannerContainer = (android.widget.LinearLayout) bindings[2];
        this.bannerContainer.setTag(null);
        this.createMenuItem = (android.widget.LinearLayout) bindings[10];
        this.emptyFeed = (android.view.View) bindings[3];
        this.fab = (android.support.design.widget.FloatingActionButton) bindings[14];
        this.coordinatorLayout = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.groupsMenuItem = (android.widget.LinearLayout) bindings[9];
        this.recyclerFeed = (android.support.v7.widget.RecyclerView) bindings[13];
        this.recyclerFeedContainer = (android.support.v7.widget.CardView) bindings[12];
        this.settingsMenuItem = (android.widget.LinearLayout) bindings[11];
        this.navigationHeader = (ru.fendara.vk_publisher.databinding.SubscriptionBannerBinding) bindings[5];
        // Registers the child with this binding so the child is bound as part of this one.
        setContainedBinding(this.navigationHeader);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[7];
        this.userInfoContainer = (android.widget.FrameLayout) bindings[1];
        this.userInfoContainer.setTag(null);
        this.userInfo = (ru.fendara.vk_publisher.databinding.LayoutUserInfoBinding) bindings[4];
        setContainedBinding(this.userInfo);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
                // Assigns 0x4, replacing any pending child bits.
                mDirtyFlags = 0x4L;
        }
        // Children are invalidated too, so a full refresh reaches the included layouts as well.
        this.userInfo.invalidateAll();
        this.navigationHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending if this binding or either child still has work.
        if (userInfo.hasPendingBindings()) {
            return true;
        }
        if (navigationHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Accepts any variable id and returns true without storing anything, since this layout
        // declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUserInfo((ru.fendara.vk_publisher.databinding.LayoutUserInfoBinding) object, fieldId);
            case 1 :
                return onChangeNavigationHeader((ru.fendara.vk_publisher.databinding.SubscriptionBannerBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUserInfo(ru.fendara.vk_publisher.databinding.LayoutUserInfoBinding UserInfo, int fieldId) {
        // Only field id 0, a whole-object change notice, marks userInfo dirty; other field ids
        // return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNavigationHeader(ru.fendara.vk_publisher.databinding.SubscriptionBannerBinding NavigationHeader, int fieldId) {
        // Same rule for navigationHeader, using bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No view here has a bound value, so the bits taken above only get cleared; the children
        // run in order, user info first.
        executeBindingsOn(userInfo);
        executeBindingsOn(navigationHeader);
    }
    public static DashboardBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        final Object tag = view.getTag();
        // Any root not tagged for the activity_dashboard layout, including an untagged one,
        // throws.
        if (!"layout/activity_dashboard_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new DashboardBinding(bindingComponent, view);
    }
}
