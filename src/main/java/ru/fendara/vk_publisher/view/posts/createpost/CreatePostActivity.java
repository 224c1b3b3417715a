/*
 * Composes one post and sends it to the chosen destinations, in the mode given by the PostAction
 * in the launch Intent (copy, repost, create or edit). onCreate unwraps the post, filter and
 * action and hands them to the presenter; setupViews then wires each widget so that switches,
 * buttons and dialogs write their state into the presenter. EventBus handlers, registered only
 * between onStart and onStop, bring chosen destinations, schedule dates, watermarks and captcha
 * exchanges back into the presenter and the destination tag row. The OK button gathers the media
 * still shown in the recyclers, asks the presenter to copy, repost or publish, updates a daily
 * post counter in preferences and then finishes, or shows an interstitial ad whose close finishes
 * instead.
 */
package ru.fendara.vk_publisher.view.posts.createpost;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.parceler.Parcels;

import ru.fendara.vk_publisher.App;
import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.adapter.AttachmentAdapter;
import ru.fendara.vk_publisher.adapter.AudioListAdapter;
import ru.fendara.vk_publisher.adapter.DelayedPostAdapter;
import ru.fendara.vk_publisher.adapter.VideoAdapter;
import ru.fendara.vk_publisher.cache.PreferenceStore;
import ru.fendara.vk_publisher.custom.ImagePicker;
import ru.fendara.vk_publisher.custom.ImageTagView.ImageTag;
import ru.fendara.vk_publisher.databinding.CreatePostBinding;
import ru.fendara.vk_publisher.model.Attachment;
import ru.fendara.vk_publisher.model.Audio;
import ru.fendara.vk_publisher.model.Page;
import ru.fendara.vk_publisher.model.PageCollection;
import ru.fendara.vk_publisher.model.Post;
import ru.fendara.vk_publisher.model.PostAction;
import ru.fendara.vk_publisher.model.PostFilter;
import ru.fendara.vk_publisher.model.Signature;
import ru.fendara.vk_publisher.model.Video;
import ru.fendara.vk_publisher.utils.AppUtils;
import ru.fendara.vk_publisher.utils.BillingManager;
import ru.fendara.vk_publisher.utils.analytics.AnalyticsEventBuilder;
import ru.fendara.vk_publisher.utils.analytics.AnalyticsTracker;
import ru.fendara.vk_publisher.utils.events.Events;
import ru.fendara.vk_publisher.view.CaptchaDialog;
import ru.fendara.vk_publisher.view.base.BaseActivity;
import ru.fendara.vk_publisher.view.sign.SignActivity;
import ru.fendara.vk_publisher.view.watermark.WaterMarksActivity;

/**
 * View side of the pair with CreatePostPresenter: binding and presenter are not declared here and
 * come from BaseActivity, while this class reads widgets, forwards user actions to the presenter
 * and renders what the presenter returns.
 */
public class CreatePostActivity extends BaseActivity<CreatePostBinding, CreatePostPresenter> implements CreatePostView {

    /**
     * Holds one-time hint flags, the automatic-schedule setting, the daily post counter and the
     * ad-hiding timestamp. It is not assigned in this class, so it has to be populated before the
     * listeners that read it run.
     */
    PreferenceStore preferences;

    /**
     * Records analytics events when the text is trimmed, cleared or signed.
     */
    AnalyticsTracker messageHelper;

    /**
     * checkSubscription() decides whether schedule dates are randomized automatically and whether
     * the interstitial can be shown at all.
     */
    BillingManager premiumChecker;

    /**
     * The toolbar apply item, found in onCreateOptionsMenu. It is shown while the edit layout is
     * open and hidden again by applyChanges.
     */
    MenuItem mi;
    /**
     * Created and loaded only in setupAds, ahead of publish time, so that it can already be loaded
     * when the OK button asks for it.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Read from the Intent in onCreate; it picks the title and button text, which sections are
     * hidden, and which presenter call the OK button makes.
     */
    private PostAction postType;
    private PostFilter postFilter;
    /**
     * The request that ran into a captcha. It is kept from the event that opens the dialog until
     * the later event that carries the user's answer.
     */
    private VKRequest captchaRequest;

    /**
     * onCreate reads the three extras back under the same keys. Post and PostFilter go through
     * Parceler wrapping, while the PostAction enum is stored as a Serializable extra.
     */
    public static Intent createIntent(Context context, Post post, PostFilter postFilter, PostAction postAction) {
        Intent intent = new Intent(context, CreatePostActivity.class);
        final Parcelable wrapped = Parcels.wrap(post);
        intent.putExtra("POST_EXTRA", wrapped);
        intent.putExtra("postFilter", Parcels.wrap(postFilter));
        intent.putExtra("CREATE_POST_ACTIVITY_TYPE", postAction);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the toolbar the action bar, so the getSupportActionBar calls here and in
        // setupViews refer to it.
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Post post = Parcels.unwrap(getIntent().getParcelableExtra("POST_EXTRA"));
        postFilter = Parcels.unwrap(getIntent().getParcelableExtra("postFilter"));
        postType = (PostAction) getIntent().getSerializableExtra("CREATE_POST_ACTIVITY_TYPE");
        // The presenter gets post, filter and mode before updateView and before setupViews,
        // because the setup helpers read the original post, gallery, gifs, body and posts back
        // from it.
        presenter.setOriginalPost(post);
        presenter.setPostFilter(postFilter);
        presenter.setMode(postType);
        presenter.updateView();
        setupViews(savedInstanceState);
        setupAds();
    }

    @Override
    protected void injectDependencies() {
        getComponent().inject(this);
        // Attaches this activity as the presenter's view, with no saved state.
        getPresenter().attachView(this, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_post;
    }


    /**
     * The audio section is filled only when copying a post that has audios. In any other mode, or
     * with a null or empty list, the section and its divider are hidden and audiosRecycler gets no
     * adapter, so the OK button sends an empty audio list.
     */
    private void setupAudios() {
        final List<Audio> audios = presenter.getOriginalPost().getAudios();
        if (audios != null && audios.size() > 0 && postType == PostAction.COPY) {
            binding.audiosRecycler.setAdapter(new AudioListAdapter(this, audios, AudioListAdapter.DisplayMode.COPY_MODE));
            AppUtils.setRecyclerViewHeightToContent(binding.audiosRecycler);
        } else {
            binding.audiosContainer.setVisibility(View.GONE);
            binding.audiosContainerDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Same rule as setupAudios, applied to videos: without COPY mode and a non-empty list, the
     * section is hidden and the OK button sends an empty video list.
     */
    private void setupVideos() {
        final List<Video> videos = presenter.getOriginalPost().getVideos();
        if (videos != null && videos.size() > 0 && postType == PostAction.COPY) {
            binding.videosRecycler.setAdapter(new VideoAdapter(this, videos, VideoAdapter.Mode.COPY_MODE));
            AppUtils.setRecyclerViewHeightToContent(binding.videosRecycler);
        } else {
            binding.videosContainer.setVisibility(View.GONE);
            binding.videosContainerDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Works out how long the app has been installed before it prepares the interstitial. If the
     * package lookup fails, the default of 10 days is kept.
     */
    private void setupAds() {
        // Days passed since the app was first installed
        float daysSinceInstall = 10;
        try {
            long installed = getPackageManager().getPackageInfo(getPackageName(), 0).firstInstallTime;
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(installed);
            Calendar c2 = Calendar.getInstance();
            long diff = c2.getTimeInMillis() - c.getTimeInMillis();
            // Milliseconds turned into fractional days. Example: an install 36 hours ago gives
            // 129600000 / 86400000 = 1.5.
            daysSinceInstall = diff / 86400000.0f;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Only a positive day count creates the ad and requests it ahead of time. This is the one
        // place mInterstitialAd is assigned.
        if (daysSinceInstall > 0) {
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            // When the ad is shown, the publish path does not call finish, so closing the ad is
            // what ends the activity.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    finish();
                }
            });
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Rebuilds the whole destination tag row from the presenter's page collection: one closable
     * tag per page, then the current user's own tag last when the collection reports it visible.
     * Tag positions follow that order, and the delete listener in setupViews passes those
     * positions to presenter.removePost.
     */
    @Override
    public void setPost(PageCollection pageCollection) {
        List<ImageTag> listOfTagStrings = new ArrayList<>();
        for (Page page : pageCollection.getPageList()) {
            ImageTag tagOne = new ImageTag(page.getName(), page.getUrlAvatarBig());
            // The same four style fields are set here and in AddGroupFromCopyPostEventHandler, so
            // a tag style change has to be made in both places.
            tagOne.inactiveColor = ContextCompat.getColor(this, R.color.inactive_icon);
            tagOne.closable = true;
            tagOne.backgroundColor = ContextCompat.getColor(this, R.color.colorPrimaryDark);
            tagOne.textColor = ContextCompat.getColor(this, R.color.colorAccent);
            listOfTagStrings.add(tagOne);
        }
        if (pageCollection.isVisible()) {
            ImageTag tagOne = presenter.getUserImageTag();
            tagOne.inactiveColor = ContextCompat.getColor(this, R.color.inactive_icon);
            tagOne.closable = true;
            tagOne.backgroundColor = ContextCompat.getColor(this, R.color.colorPrimaryDark);
            tagOne.textColor = ContextCompat.getColor(this, R.color.colorAccent);
            listOfTagStrings.add(tagOne);
        }

        binding.destinationTags.setTags(listOfTagStrings);
    }

    /**
     * Sticky because the watermark is picked in WaterMarksActivity while this activity is stopped
     * and unregistered. The stored event is delivered when onStart registers again. The
     * watermark's caption is used as a file path for the preview image.
     */
    @Subscribe(sticky = true)
    public void onWaterMarkSelectEventHandler(WaterMarksActivity.WaterMarkSelectedEvent waterMarkSelectedEvent) {
        presenter.setWatermark(waterMarkSelectedEvent.waterMark);
        // BitmapFactory.decodeFile returns null for a path it cannot decode, which leaves the
        // preview image empty while the presenter still holds the watermark.
        Bitmap myBitmap = BitmapFactory.decodeFile(waterMarkSelectedEvent.waterMark.getCaption());
        binding.waterMarkImg.setImageBitmap(myBitmap);
        // Removing the sticky event keeps it from being delivered again on the next onStart.
        EventBus.getDefault().removeStickyEvent(WaterMarksActivity.WaterMarkSelectedEvent.class);
    }

    /**
     * One event type carries both halves of the captcha exchange. With a request attached, it
     * stores the request and opens CaptchaDialog. Without one, the event is the user's answer: its
     * sid and key are added to the stored request, which is sent again. It runs on the main thread
     * because it can show a dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onVkCaptchaNeedEventHandler(Events.VkCaptchaNeedEvent vkCaptchaNeedEvent) {
        if (vkCaptchaNeedEvent.request != null) {
            captchaRequest = vkCaptchaNeedEvent.request;
            // The last argument tells the dialog whether this request already carried a
            // captcha_sid, that is, whether it was already sent once with a captcha answer.
            CaptchaDialog.show(vkCaptchaNeedEvent.sid, vkCaptchaNeedEvent.img, vkCaptchaNeedEvent.request.getPreparedParameters().containsKey("captcha_sid"));
        } else {
            // An answer that arrives with no stored request is dropped.
            if (captchaRequest != null) {
                captchaRequest.addExtraParameters(VKParameters.from("captcha_sid", vkCaptchaNeedEvent.sid, "captcha_key", vkCaptchaNeedEvent.key));
                // repeat() is used while the request still has a listener attached; otherwise
                // start() sends it.
                if (captchaRequest.requestListener != null) {
                    captchaRequest.repeat();
                } else {
                    captchaRequest.start();
                }
            }
        }
        // Cleared so that neither the request nor the answer is delivered again after the next
        // onStart.
        EventBus.getDefault().removeStickyEvent(Events.VkCaptchaNeedEvent.class);
    }

    /**
     * Receives the date chosen for a scheduled post. The first call ever shows a hint once. A null
     * date turns scheduling off and hides the list; any other date goes to the presenter, and the
     * schedule adapter is then refilled from presenter.getPosts().
     */
    @Subscribe
    public void SelectDateTimeEventHandler(Events.PostScheduledEvent postScheduledEvent) {
        if (preferences.getBoolean("SHOW_SCHEDULE_HINT_PREF", true)) {
            // putBoolean takes the value first and the key second. Storing false here is what
            // makes the hint appear only once.
            preferences.putBoolean(false, "SHOW_SCHEDULE_HINT_PREF");
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
            builder.setMessage(R.string.create_post_pro_version_info_schedule);
            builder.setNeutralButton(R.string.ok, null);
            builder.show();
        }

        if (postScheduledEvent.date == null) {
            presenter.setPostponed(false);
            binding.scheduleRecycler.setVisibility(View.GONE);
        } else {
            presenter.onDateChanged(postScheduledEvent);
            ((DelayedPostAdapter) binding.scheduleRecycler.getAdapter()).setPosts(presenter.getPosts());
        }
    }

    /**
     * Adds one destination chosen while the screen is open. A page id of -1 stands for the user's
     * own wall, so it uses the user's tag and addCurrentUserPost instead of a group tag and
     * addPage.
     */
    @Subscribe
    public void AddGroupFromCopyPostEventHandler(Events.AddGroupEvent addGroupEvent) {
        ImageTag tagOne;
        if (addGroupEvent.page.getId() != -1) {
            tagOne = new ImageTag(addGroupEvent.page.getName(), addGroupEvent.page.getUrlAvatarBig());
            presenter.addPage(addGroupEvent.page);
        } else {
            tagOne = presenter.getUserImageTag();
            presenter.addCurrentUserPost();
        }
        tagOne.inactiveColor = ContextCompat.getColor(this, R.color.inactive_icon);
        tagOne.closable = true;
        tagOne.backgroundColor = ContextCompat.getColor(this, R.color.colorPrimaryDark);
        tagOne.textColor = ContextCompat.getColor(this, R.color.colorAccent);
        binding.destinationTags.addTag(tagOne);
        // With scheduling already on, the new destination needs a date too. Subscribers with
        // USE_SCHEDULE_PREF on get a random date for that page; anyone else is asked through the
        // date dialog.
        if (presenter.isPostponed()) {
                if (!premiumChecker.checkSubscription() || !preferences.getBoolean("USE_SCHEDULE_PREF", true)) {
                    showScheduleDialog();
                } else {
                    presenter.randomizeDatesForPage(addGroupEvent.page);
                    ((DelayedPostAdapter) binding.scheduleRecycler.getAdapter()).setPosts(presenter.getPosts());
                }
        }
    }

    /**
     * Applies the mode to the title and the OK button, then wires each section in turn.
     * setupScheduleList installs the DelayedPostAdapter that the schedule switch and the event
     * handlers later cast. The media sections each check postType again on their own.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupViews(Bundle savedInstanceState) {
        // Only feed-type filters make the presenter load the list of destination targets.
        if (postFilter.isFeedType()) {
            presenter.loadTargets();
        }
        ActionBar ab = getSupportActionBar();
        // Each mode sets its own title and OK label. REPOST also hides the repost container, and
        // EDIT labels the button with the generic apply string.
        switch (postType) {
            case COPY:
                if (ab != null) {
                    ab.setTitle(R.string.create_post_title_copy);
                }
                binding.okButton.setText(R.string.create_post_ok_button_copy);
                break;
            case REPOST:
                if (ab != null) {
                    ab.setTitle(R.string.create_post_title_repost);
                }
                binding.okButton.setText(R.string.create_post_ok_button_repost);
                binding.repostContainerLayout.setVisibility(View.GONE);
                break;
            case CREATE:
                if (ab != null) {
                    ab.setTitle(R.string.create_post_title_create);
                }
                binding.okButton.setText(R.string.create_post_ok_button_create);
                break;
            case EDIT:
                if (ab != null) {
                    ab.setTitle(R.string.create_post_title_edit);
                }
                binding.okButton.setText(R.string.apply);
                break;
        }
        // Deleting a tag removes both the tag and the presenter's post at the same index, which
        // keeps the two lists aligned by position.
        binding.destinationTags.setOnTagDeleteListener((view, tag, i) -> {
            view.removeTag(i);
            presenter.removePost(i);
        });
        setupScheduleSwitch(savedInstanceState);
        setupPublishSwitch();
        setupScheduleList();
        setupAddSignTooltips();
        setupRemoveLastParagraph();
        setupClearText();
        setupSignAtTop();
        setupSignAtBottom();
        setupAttachedImages();
        hideRepostViews();
        setupAttachedAudioList();
        setupAudios();
        setupVideos();
        setupPublishButton();
        setupTextInput();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        savedInstanceState.getBundle("newBundy");
    }

    /**
     * Turning the switch on needs at least one destination. With destinations, the schedule list
     * is shown and dates are either randomized, for subscribers with USE_SCHEDULE_PREF on and with
     * a one-time hint, or chosen in the date dialog. With none, the destination picker opens and
     * the switch is reset, but only when savedInstanceState, captured here at setup time, was
     * null.
     */
    private void setupScheduleSwitch(Bundle savedInstanceState) {
        binding.scheduleSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                if (presenter.hasPosts()) {
                    presenter.setPostponed(true);
                    binding.scheduleRecycler.setVisibility(View.VISIBLE);
                    if (premiumChecker.checkSubscription() && preferences.getBoolean("USE_SCHEDULE_PREF", true)) {
                        if (preferences.getBoolean("SHOW_SCHEDULE_HINT_SUBSCR_PREF", true)) {
                            preferences.putBoolean(false, "SHOW_SCHEDULE_HINT_SUBSCR_PREF");
                            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
                            builder.setMessage(R.string.create_post_time_was_selected_automaticaly);
                            builder.setNeutralButton(R.string.ok, null);
                            builder.show();
                        }
                        presenter.randomizeDates();
                        ((DelayedPostAdapter) binding.scheduleRecycler.getAdapter()).setPosts(presenter.getPosts());
                    } else {
                        showScheduleDialog();
                    }
                } else {
                    if (savedInstanceState == null) {
                        presenter.onAddPageClick(null);
                        // Unchecking calls this listener again with isChecked false, which clears
                        // postponed and hides the list.
                        binding.scheduleSwitch.setChecked(false);
                    }
                }
            } else {
                presenter.setPostponed(false);
                binding.scheduleRecycler.setVisibility(View.GONE);
            }
        });
    }

    private void setupPublishSwitch() {
        // Copies the ads switch state into the presenter; nothing else in this class reads it.
        binding.adsSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> presenter.setMarkedAsAds(isChecked));
    }

    /**
     * The adapter starts from presenter.getPosts() and stays hidden until scheduling is turned on.
     * Other handlers cast it back to push fresh lists.
     */
    private void setupScheduleList() {
        DelayedPostAdapter delayedPostAdapter = new DelayedPostAdapter(presenter.getPosts());
        binding.scheduleRecycler.setAdapter(delayedPostAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.scheduleRecycler.setLayoutManager(layoutManager);
        binding.scheduleRecycler.setVisibility(View.GONE);
    }

    /**
     * A long press only shows a tooltip that explains the button. Returning false leaves the long
     * press unconsumed.
     */
    private void setupAddSignTooltips() {
        binding.addSignTopButton.setOnLongClickListener(view -> {
            new io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip.Builder(view.getContext()).anchorView(view).text(R.string.create_post_remove_add_sing_to_the_top).gravity(Gravity.TOP)
                    .animated(true).contentView(R.layout.tooltip_custom2, R.id.tv_text).build().show();
            return false;
        });
        binding.addSignBottomButton.setOnLongClickListener(view -> {
            new io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip.Builder(view.getContext()).anchorView(view).text(R.string.create_post_remove_add_sing_to_the_end).gravity(Gravity.TOP)
                    .animated(true).contentView(R.layout.tooltip_custom2, R.id.tv_text).build().show();
            return false;
        });
    }

    /**
     * The button drops the text after the last newline, together with that newline. Example:
     * "a\nb\nc" splits into 3 lines, the last of length 1, so 5 - 1 - 1 = 3 characters are kept,
     * giving "a\nb". Because split discards trailing empty strings, "a\nb\n" gives lines a and b
     * and keeps 4 - 1 - 1 = 2 characters, "a\n". Text with no newline is cleared.
     */
    private void setupRemoveLastParagraph() {
        binding.removeLastParagraphButton.setOnLongClickListener(view -> {
            new io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip.Builder(view.getContext()).anchorView(view).text(R.string.create_post_remove_last_paragraph).gravity(Gravity.TOP).animated(true).contentView(R.layout.tooltip_custom2, R.id.tv_text).build().show();
            return false;
        });
        binding.removeLastParagraphButton.setOnClickListener(view -> {
            messageHelper.track(AnalyticsEventBuilder.newBuilder().setText(R.string.POST_LAST_LINE_REMOVED).build());
            String[] bodyLines = binding.bodyEdit.getText().toString().split("\n");
            if (bodyLines.length > 1) {
                int lastLineLength = bodyLines[bodyLines.length - 1].length();
                presenter.setBody(binding.bodyEdit.getText().toString().substring(0, binding.bodyEdit.getText().toString().length() - lastLineLength - 1));
                binding.bodyEdit.setSelection(binding.bodyEdit.length());
                binding.bodyEdit.requestFocus();
            } else {
                presenter.setBody("");
            }
            // The edit box is refreshed from the presenter in both branches, so the presenter's
            // body is what the box shows afterwards.
            binding.bodyEdit.setText(presenter.getBody());
        });
    }

    /**
     * Clearing asks for confirmation first. Only the positive button records the event and empties
     * both the presenter body and the edit box; cancel leaves the text unchanged.
     */
    private void setupClearText() {
        binding.clearTextButton.setOnLongClickListener(view -> {
            new io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip.Builder(view.getContext()).anchorView(view).text(R.string.create_post_remove_all_text).gravity(Gravity.TOP).animated(true).contentView(R.layout.tooltip_custom2, R.id.tv_text).build().show();
            return false;
        });
        binding.clearTextButton.setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(binding.clearTextButton.getContext(), R.style.MyAlertDialogStyle);
            builder.setMessage(R.string.create_post_warning_remove_all_text);
            builder.setPositiveButton(R.string.yes, (dialogInterface, i1) -> {
                messageHelper.track(AnalyticsEventBuilder.newBuilder().setText(R.string.POST_TEXT_CLEARED).build());
                presenter.setBody("");
                binding.bodyEdit.setText(presenter.getBody());
            });
            builder.setNegativeButton(R.string.cancel, null);
            builder.show();
        });
    }

    /**
     * Lists the saved signatures in a single-choice dialog with the first one preselected. OK puts
     * the checked signature and a newline in front of the current text. With no signatures, the
     * dialog offers to open SignActivity instead.
     */
    private void setupSignAtTop() {
        binding.addSignTopButton.setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(binding.addSignBottomButton.getContext());
            builder.setTitle(R.string.create_post_select_sing_title);
            List<Signature> signatures = presenter.getSignatures();
            builder.setNegativeButton(R.string.close, (dialog, id) -> dialog.dismiss());
            if (signatures.size() > 0) {
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(binding.addSignBottomButton.getContext(), R.layout.select_dialog_singlechoice);
                for (Signature signature : signatures) {
                    arrayAdapter.add(signature.getStringValue());
                }
                builder.setSingleChoiceItems(arrayAdapter, 0, null);
                builder.setPositiveButton(R.string.create_post_select_sing_ok_button, (dialogInterface, i) -> {
                    messageHelper.track(AnalyticsEventBuilder.newBuilder().setText(R.string.POST_SIGN_TOP_ADDED).build());
                    // The position is read from the dialog's list when OK is pressed. Item 0
                    // starts checked, so a position is there even if the user never taps a row.
                    String sing = arrayAdapter.getItem(((AlertDialog) dialogInterface).getListView().getCheckedItemPosition());
                    presenter.setBody(sing + "\n" + binding.bodyEdit.getText().toString());
                    binding.bodyEdit.setText(presenter.getBody());
                });
            } else {
                builder.setMessage(R.string.create_post_sings_you_have_no_signs);
                builder.setPositiveButton(R.string.create_post_sings_go_to_settings, (dialog, which) -> {
                    Intent intent = new Intent(binding.addSignBottomButton.getContext(), SignActivity.class);
                    startActivity(intent);
                });
            }
            builder.show();
        });
    }

    /**
     * Same dialog as setupSignAtTop, but OK appends a newline and the signature after the current
     * text.
     */
    private void setupSignAtBottom() {
        binding.addSignBottomButton.setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(binding.addSignBottomButton.getContext());
            builder.setTitle(R.string.create_post_select_sing_title);
            List<Signature> signatures = presenter.getSignatures();
            builder.setNegativeButton(R.string.close, (dialog, id) -> dialog.dismiss());
            if (signatures.size() > 0) {
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(binding.addSignBottomButton.getContext(), R.layout.select_dialog_singlechoice);
                for (Signature signature : signatures) {
                    arrayAdapter.add(signature.getStringValue());
                }
                builder.setSingleChoiceItems(arrayAdapter, 0, null);
                builder.setPositiveButton(R.string.create_post_select_sing_ok_button, (dialogInterface, i) -> {
                    messageHelper.track(AnalyticsEventBuilder.newBuilder().setText(R.string.POST_SIGN_BOTTOM_ADDED).build());
                    String sing = arrayAdapter.getItem(((AlertDialog) dialogInterface).getListView().getCheckedItemPosition());
                    presenter.setBody(binding.bodyEdit.getText().toString() + "\n" + sing);
                    binding.bodyEdit.setText(presenter.getBody());
                });
            } else {
                builder.setMessage(R.string.create_post_sings_you_have_no_signs);
                builder.setPositiveButton(R.string.create_post_sings_go_to_settings, (dialog, which) -> {
                    Intent intent = new Intent(binding.addSignBottomButton.getContext(), SignActivity.class);
                    startActivity(intent);
                });
            }
            builder.show();
        });
    }

    /**
     * The body starts in read-only preview mode. Tapping the preview swaps to the edit layout and
     * shows the apply item, and applyChanges swaps back. Both views start from the presenter's
     * body.
     */
    private void setupTextInput() {
        binding.bodyEdit.setText(presenter.getBody());
        binding.bodyPreview.setText(presenter.getBody());
        binding.bodyEdit.setMovementMethod(new ScrollingMovementMethod());
        // Let the text field scroll inside the outer scrolling container
        binding.bodyEdit.setOnTouchListener((v, event) -> {
            // Each touch first stops the parent from taking over the gesture, so the text field
            // itself scrolls. Lifting the finger hands control back. Returning false keeps the
            // normal EditText touch handling.
            v.getParent().requestDisallowInterceptTouchEvent(true);
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_UP:
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }

            return false;
        });
        binding.bodyPreview.setOnClickListener(view -> {
            binding.bodyEdit.requestFocus();
            binding.editLayout.setVisibility(View.VISIBLE);
            binding.bodyPreview.setVisibility(View.GONE);
            mi.setVisible(true);
        });
        binding.bodyPreview.setMovementMethod(new ScrollingMovementMethod());
    }

    /**
     * Pushes the media still shown in each recycler into the presenter, using an empty list for
     * any section that got no adapter. It then checks destinations, content and date, and
     * dispatches by mode.
     */
    private void setupPublishButton() {
        binding.okButton.setOnClickListener(view -> {
            AttachmentAdapter attachmentAdapter = (AttachmentAdapter) binding.imagesRecycler.getAdapter();
            if (attachmentAdapter != null) {
                presenter.setCopyPostGallery(attachmentAdapter.getAttachments());
            } else {
                presenter.setCopyPostGallery(new ArrayList<>());
            }
            AttachmentAdapter copyAttachmentAdapter = (AttachmentAdapter) binding.gifsRecycler.getAdapter();
            if (copyAttachmentAdapter != null) {
                presenter.setCopyPostGifs(copyAttachmentAdapter.getAttachments());
            } else {
                presenter.setCopyPostGifs(new ArrayList<>());
            }
            AudioListAdapter audioListAdapter = (AudioListAdapter) binding.audiosRecycler.getAdapter();
            if (audioListAdapter != null) {
                presenter.setAudios(audioListAdapter.getActiveAudios());
            } else {
                presenter.setAudios(new ArrayList<>());
            }
            VideoAdapter videoAdapter = (VideoAdapter) binding.videosRecycler.getAdapter();
            if (videoAdapter != null) {
                presenter.setVideos(videoAdapter.getVisibleVideos());
            } else {
                presenter.setVideos(new ArrayList<>());
            }
            // With no destination tags, the button opens the destination picker instead of
            // publishing.
            if (binding.destinationTags.getTagsSize() == 0) {
                presenter.onAddPageClick(view);
            } else {
                // A post counts as non-empty if it is a repost, or has pending images, active
                // audios, visible videos, a gif in the original post, or text that is not blank
                // after trimming. Otherwise the empty-post toast is shown.
                if ((postType == PostAction.REPOST) || ((attachmentAdapter != null && attachmentAdapter.countPending() != 0)
                        || (audioListAdapter != null && audioListAdapter.getActiveCount() != 0)
                        || (videoAdapter != null && videoAdapter.getVisibleCount() != 0)
                        || presenter.getOriginalPost().hasGif()
                        || !TextUtils.isEmpty(binding.bodyEdit.getText().toString().trim()))) {
                    // When scheduling is on and checkFirstPostDate returns true, nothing is sent
                    // and the screen stays open with an incorrect-date toast.
                    if (presenter.isPostponed() && presenter.checkFirstPostDate()) {
                        Toast.makeText(this, R.string.create_post_incorrect_date, Toast.LENGTH_SHORT).show();
                    } else {
                        switch (postType) {
                            case COPY:
                                presenter.copyPost(binding.bodyEdit.getText().toString());
                                break;
                            case REPOST:
                                presenter.repost(binding.bodyEdit.getText().toString());
                                break;
                            case CREATE:

                                presenter.publish(binding.bodyEdit.getText().toString());
                                break;
                            case EDIT:
                                break;
                        }
                        // Count the posts created during the current day
                        Calendar calendar = Calendar.getInstance();
                        // The day comes from AppUtils.getNetworkDate, not the device clock.
                        // Example: the first publish on a new day-of-year stores that day and sets
                        // the count to 0; the next two publishes that day store 1 and then 2.
                        calendar.setTime(AppUtils.getNetworkDate());
                        int currentDayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
                        int lastDayOfYear = preferences.getInt("CREATED_POST_COUNT_DAY_OF_YEAR_PREF");
                        if (lastDayOfYear != currentDayOfYear) {
                            preferences.putInt2(currentDayOfYear, "CREATED_POST_COUNT_DAY_OF_YEAR_PREF");
                            preferences.putLong2(0, "CREATED_POST_COUNT_PREF");
                        } else {
                            long count = preferences.getLong("CREATED_POST_COUNT_PREF");
                            count++;
                            preferences.putLong2(count, "CREATED_POST_COUNT_PREF");
                        }
                        // Every third post shows an interstitial unless ads are hidden for an hour or the user is subscribed
                        long hideAdsDate = preferences.getLong("HIDE_ADS_DATE_PREF");
                        // Ads are held back for one hour (3600000 ms) after HIDE_ADS_DATE_PREF. A
                        // stored value of 0 or less means no hiding is in effect.
                        if (hideAdsDate <= 0 || System.currentTimeMillis() - hideAdsDate >= 3600000) {
                            if (!premiumChecker.checkSubscription()) {
                                // App.launchCount is a static counter shared across the app.
                                // Example: counts 1 and 2 finish at once, and count 3 shows the ad
                                // if it has loaded, otherwise it finishes.
                                App.launchCount++;
                                if ((App.launchCount % 3 == 0) && mInterstitialAd.isLoaded()) {
                                    // No finish here: the AdListener set in setupAds finishes when
                                    // the ad is closed.
                                    mInterstitialAd.show();
                                } else {
                                    finish();
                                }
                            } else {
                                finish();
                            }
                        } else {
                            finish();
                        }
                    }
                } else {
                    Toast.makeText(this, R.string.create_post_warning_empty_post, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Cancel finishes at once, with no confirmation and without touching the presenter.
        binding.cancelButton.setOnClickListener(view -> finish());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The apply item starts hidden and is made visible only while the edit layout is open.
        getMenuInflater().inflate(R.menu.create_post_menu, menu);
        mi = menu.findItem(R.id.apply);
        mi.setOnMenuItemClickListener(menuItem -> {
            applyChanges();
            return false;
        });
        mi.setVisible(false);
        return true;
    }

    private void hideRepostViews() {
        if (postType == PostAction.REPOST) {
            binding.waterMarkText.setVisibility(View.GONE);
            binding.waterMarkContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Home or up while editing only leaves edit mode; when the preview is already showing, it
     * finishes.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case R.id.apply:
                applyChanges();
                result = true;
                break;
            case android.R.id.home:
                if (binding.editLayout.getVisibility() == View.VISIBLE) {
                    applyChanges();
                } else {
                    finish();
                }
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Back follows the same rule as up. Returning false without calling super means the default
     * back handling never runs for this key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (binding.editLayout.getVisibility() == View.VISIBLE) {
                applyChanges();
            } else {
                finish();
            }
            result = false;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Copies the edit box into the preview, swaps the layouts back and hides the keyboard. It does
     * not write to the presenter; the OK button reads bodyEdit directly.
     */
    private void applyChanges() {
        mi.setVisible(false);
        binding.bodyPreview.setText(binding.bodyEdit.getText());
        binding.bodyPreview.setVisibility(View.VISIBLE);
        binding.editLayout.setVisibility(View.GONE);
        hideKeyboard();
    }

    /**
     * Hides the soft keyboard for whichever view has focus, and does nothing when no view is
     * focused or the input service is missing.
     */
    private void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Fills the gif strip: it is hidden for reposts or when the presenter has no gifs. Otherwise
     * it gets a horizontal AttachmentAdapter seeded with presenter.getGifs(), which the OK button
     * reads back.
     */
    private void setupAttachedAudioList() {
        if (presenter.getGifs() == null || presenter.getGifs().size() <= 0 || postType == PostAction.REPOST) {
            binding.gifsContainer.setVisibility(View.GONE);
            binding.gifsContainerDivider.setVisibility(View.GONE);
        } else {
            binding.gifsRecycler.setVisibility(View.VISIBLE);
            AttachmentAdapter contactAdapter = new AttachmentAdapter(R.layout.item_image_copypost, this);
            RecyclerView rv = binding.gifsRecycler;
            rv.setAdapter(contactAdapter);
            rv.setLayoutManager(new LinearLayoutManager(binding.gifsRecycler.getContext(), LinearLayoutManager.HORIZONTAL, false));
            contactAdapter.addModels(presenter.getGifs());
        }
    }

    /**
     * The image strip gets an adapter in every mode except REPOST, even when the gallery is null.
     * This lets images be added later through onActivityResult, and lets the OK button read them
     * back.
     */
    private void setupAttachedImages() {
        if (postType == PostAction.REPOST) {
            binding.imagesContainer.setVisibility(View.GONE);
            binding.imagesDivider.setVisibility(View.GONE);
        } else {
            AttachmentAdapter contactAdapter = new AttachmentAdapter(R.layout.item_image_copypost, this);
            RecyclerView rv = binding.imagesRecycler;
            rv.setAdapter(contactAdapter);
            rv.setLayoutManager(new LinearLayoutManager(binding.imagesRecycler.getContext(), LinearLayoutManager.HORIZONTAL, false));
            if (presenter.getGallery() != null) {
                contactAdapter.addModels(presenter.getGallery());
            }
        }
    }

    /**
     * Opens the date dialog for the first post in presenter.getPosts(), so at least one post must
     * exist. The dialog cannot be cancelled, so a date has to be chosen or cleared.
     */
    private void showScheduleDialog() {
        DialogFragment newFragment = SelectDateDialog.newInstance(presenter.getPosts().get(0));
        newFragment.setCancelable(false);
        newFragment.show(getSupportFragmentManager(), "SelectDateFragment");
    }

    /**
     * Registering in onStart and unregistering in onStop means events sent while the screen is
     * stopped reach it only when they are sticky, as the watermark and captcha events are.
     */
    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * ImagePicker turns the result into a bitmap, or returns null when there is nothing to use. A
     * bitmap is appended as a new attachment in the image strip's adapter.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        Bitmap bitmap = ImagePicker.getPickedBitmap(this, requestCode, resultCode, data);
        if (bitmap != null) {
            ((AttachmentAdapter) ((RecyclerView) binding.imagesRecycler.findViewById(R.id.images_recycler)).getAdapter()).addAttachment(new Attachment(bitmap));
        }
    }

    /**
     * For request code 0, a granted first permission opens the image picker through the image
     * strip's adapter. A denial or an empty result does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 0:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ((AttachmentAdapter) ((RecyclerView) binding.imagesRecycler.findViewById(R.id.images_recycler)).getAdapter()).openImagePicker();
                }
                break;
        }
    }

    /**
     * The CreatePostView hook for closing the screen simply finishes the activity.
     */
    @Override
    public void close() {
        finish();
    }

    /**
     * Shows GroupsDialog with the given bundle as its arguments, under the tag
     * DestSelectDialogFragment.
     */
    @Override
    public void restoreState(Bundle savedInstanceState) {
        DialogFragment newFragment = new GroupsDialog();
        newFragment.setArguments(savedInstanceState);
        newFragment.show(getSupportFragmentManager(), "DestSelectDialogFragment");
    }
}
