/*
 * Base screen that wraps each subclass layout inside a navigation drawer with a toolbar, a drawer
 * toggle and a user header. onCreate inflates the drawer shell before the base activity's setup,
 * so setupContent can bind the subclass layout into the drawer's content frame while
 * setContentView installs the shell. Navigation items open other screens, and the header is filled
 * when the presenter calls back showUserInfo. Sticky event-bus handlers react to user updates,
 * messages, VK captcha and validation errors.
 */
package ru.fendara.vk_publisher.view.drawer;

import android.databinding.ViewDataBinding;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.cache.PreferenceStore;
import ru.fendara.vk_publisher.cache.RemoteConfigManager;
import ru.fendara.vk_publisher.di.modules.VkSessionManager;
import ru.fendara.vk_publisher.model.FeedType;
import ru.fendara.vk_publisher.model.Post;
import ru.fendara.vk_publisher.model.PostAction;
import ru.fendara.vk_publisher.model.PostFilter;
import ru.fendara.vk_publisher.utils.AppUtils;
import ru.fendara.vk_publisher.utils.analytics.AnalyticsTracker;
import ru.fendara.vk_publisher.utils.events.Events;
import ru.fendara.vk_publisher.view.AboutActivity;
import ru.fendara.vk_publisher.view.CaptchaDialog;
import ru.fendara.vk_publisher.view.base.BaseActivity;
import ru.fendara.vk_publisher.view.calendar.CalendarActivity;
import ru.fendara.vk_publisher.view.dashboard.DashboardActivity;
import ru.fendara.vk_publisher.view.groups.MyGroupsActivity;
import ru.fendara.vk_publisher.view.login.LoginActivity;
import ru.fendara.vk_publisher.view.posts.PostsActivity;
import ru.fendara.vk_publisher.view.posts.createpost.CreatePostActivity;
import ru.fendara.vk_publisher.view.settings.SettingsActivity;
import ru.fendara.vk_publisher.view.subscription.SubscriptionActivity;

/**
 * Activity for screens with drawer: project specific abstraction
 */

public abstract class DrawerActivity<B extends ViewDataBinding, V extends DrawerPresenter>
        extends BaseActivity<B, V>
        implements NavigationView.OnNavigationItemSelectedListener, DrawerView {


    /**
     * Root of the activity's view tree; it is inflated in onCreate before super.onCreate runs.
     */
    protected DrawerLayout drawerLayout;
    /**
     * Container inside the drawer that receives the subclass layout's binding.
     */
    protected FrameLayout contentFrame;


    /**
     * First header view of the navigation view; it holds the user name and avatar views.
     */
    protected View navHeader;

    /**
     * VK request that asked for a captcha, kept until a later event brings the sid and key so the
     * request can be repeated.
     */
    protected VKRequest captchaRequest;

    /**
     * These four fields are filled in by DrawerActivity_MembersInjector.
     */
    protected PreferenceStore preferences;
    protected VkSessionManager session;
    protected RemoteConfigManager analytics;
    protected AnalyticsTracker imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Inflated with no parent before super.onCreate, so drawerLayout and contentFrame are
        // ready for setupContent and setContentView.
        drawerLayout = (DrawerLayout) getLayoutInflater().inflate(R.layout.activity_drawer, null);
        contentFrame = drawerLayout.findViewById(R.id.drawer_frame);

        super.onCreate(savedInstanceState);

        // Without a session the login screen is started, and the setup below still continues in
        // this activity.
        if (!session.isLoggedIn()) {
            Intent loginScreen = new Intent(this, LoginActivity.class);
            startActivity(loginScreen);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        android.support.v7.app.ActionBarDrawerToggle toggle = new android.support.v7.app.ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        // With the indicator disabled, the toggle no longer draws the drawer icon on the toolbar;
        // syncState then aligns it with the current drawer state.
        toggle.setDrawerIndicatorEnabled(false);
        toggle.syncState();

        NavigationView navigationView = drawerLayout.findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Index 0 is the first header; initNavigationHeader and the user handlers look up their
        // views inside it.
        navHeader = navigationView.getHeaderView(0);


        initNavigationHeader();

    }

    @Override
    protected void setupContent(Bundle savedInstanceState, int layoutId) {
        // The presenter must already be injected, since it is bound to the layout just below.
        if (this.presenter == null) {
            throw new IllegalStateException("viewModel must already be set via injection");
        }

        // The id is ignored by the override below, which installs the drawer shell instead.
        setContentView(layoutId);
        // Inflating with contentFrame as parent and attachToParent true places the subclass layout
        // inside the drawer.
        binding = android.databinding.DataBindingUtil.inflate(getLayoutInflater(), layoutId, contentFrame, true);
        binding.setVariable(2, presenter);

        // The subclass hook runs only after the binding exists, so it can use both binding and
        // presenter.
        this.onOnCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Whatever id is passed, the content view is the drawer shell; subclass layouts reach the
        // screen only through setupContent.
        super.setContentView(drawerLayout);
    }

    public void initNavigationHeader() {

        // Loads user data only for a logged-in session; the presenter reports back through
        // showUserInfo.
        if (session.isLoggedIn()) {
            presenter.loadUser();
        }

    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_my_groups) {
            Intent groupsScreen = new Intent(this, MyGroupsActivity.class);
            startActivity(groupsScreen);

        } else if (id == R.id.nav_news_feeds) {
            Intent dashboard = new Intent(this, DashboardActivity.class);
            // NEW_TASK with CLEAR_TOP returns to an existing dashboard instance, closing the
            // screens above it, instead of stacking another.
            dashboard.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            dashboard.putExtra("OPEN_DASHBOARD_FLAG", false);
            startActivity(dashboard);

        } else if (id == R.id.nav_calendar) {
            Intent calendarIntent = CalendarActivity.newIntent(this, null, null)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(calendarIntent);

        } else if (id == R.id.nav_manage) {
            Intent intent = new Intent(this, SettingsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (id == R.id.nav_create_post) {
            // A blank post and filter with the CREATE action open the editor for a new post.
            Intent intent = CreatePostActivity.createIntent(this, new Post(),
                    new PostFilter(), PostAction.CREATE);
            startActivity(intent);
        } else if (id == R.id.nav_about) {
            Intent intent = new Intent(this, AboutActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

        } else if (id == R.id.nav_my_page) {
            // The filter is built from the current user held by the presenter's repository.
            Intent userPostsIntent = PostsActivity.newIntent(this, PostFilter.createMyPagePostFilter(presenter.userRepository.getCurrentUser()), FeedType.USER);
            startActivity(userPostsIntent);


        } else if (id == R.id.nav_subscription) {
            startActivity(new Intent(this, SubscriptionActivity.class));
        }

        // Every selection, even an unmatched id, closes the drawer and reports the item as
        // handled.
        drawerLayout.closeDrawer(Gravity.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only with the drawer closed does the activity handle
        // back itself.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void showUserInfo(Events.UserLoadedEvent event) {
        TextView txtUserNAme = navHeader.findViewById(R.id.txtUserNAme);
        txtUserNAme.setVisibility(View.VISIBLE);
        txtUserNAme.setText(event.data.user.getName());

        ImageView imgUserAvatar = navHeader.findViewById(R.id.imgUserAvatar);
        imgUserAvatar.setVisibility(View.VISIBLE);
        AppUtils.loadCircularAvatar(imgUserAvatar, event.data.user.getAvatar());
    }

    @Subscribe(sticky = true)
    public void onUpdateUserInfoEventHandler(Events.UserUpdatedEvent event) {

        // Header visibility follows the session: when logged in, the views are shown and the data
        // reloaded; when logged out, they are hidden.
        if (session.isLoggedIn()) {
            navHeader.findViewById(R.id.txtUserNAme).setVisibility(View.VISIBLE);
            navHeader.findViewById(R.id.imgUserAvatar).setVisibility(View.VISIBLE);

            presenter.loadUser();
        } else {
            navHeader.findViewById(R.id.txtUserNAme).setVisibility(View.GONE);
            navHeader.findViewById(R.id.imgUserAvatar).setVisibility(View.GONE);
        }

        // Removing the sticky event stops it being delivered again to the next subscriber.
        org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(Events.UserUpdatedEvent.class);
    }


    /**
     * Being sticky, a message posted before this activity subscribed is still delivered on the
     * main thread and shown as a dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onShowSomeMessageEventHandler(Events.PostMessageEvent event) {
        AppUtils.showEventDialog(this, event);
    }

    // VK captcha request handling
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onVkCaptchaNeedEventHandler(Events.VkCaptchaNeedEvent event) {
        // An event with a request stores that request and shows the dialog; the flag tells the
        // dialog whether the request already carried a captcha_sid.
        if (event.request != null) {
            captchaRequest = event.request;
            CaptchaDialog.show(event.sid, event.img,
                    event.request.getPreparedParameters().containsKey("captcha_sid"));
        } else {
            // An event without a request carries the sid and key, which are added to the stored
            // request before it is repeated.
            if (captchaRequest != null) {
                captchaRequest.addExtraParameters(VKParameters.from("captcha_sid", event.sid, "captcha_key", event.key));
                if (captchaRequest.requestListener != null) {
                    captchaRequest.repeat(); // prepares the parameters again, now with the captcha
                } else {
                    captchaRequest.repeat();
                }

            }
        }

        org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(Events.VkCaptchaNeedEvent.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onVkValidationErrorEventHandler(Events.ValidationErrorEvent event) {
        // Removed before the dialog is shown, so this event is handled once.
        org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(Events.ValidationErrorEvent.class);
        android.support.v7.app.AlertDialog.Builder alert = new android.support.v7.app.AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        alert.setTitle(R.string.error);

        alert.setMessage(R.string.vk_need_validation);
        // The dialog cannot be cancelled, so the button is the only way out: it logs out of VK,
        // opens the URL when one is given, and finishes the screen.
        alert.setCancelable(false);
        alert.setNeutralButton(R.string.ok, (dialog, which) -> {
            VKSdk.logout();
            if (!TextUtils.isEmpty(event.url)) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(event.url)));
            }
            finish();

        });
        alert.show();
    }

}
