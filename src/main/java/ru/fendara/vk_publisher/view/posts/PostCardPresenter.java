/*
 * Drives a single post card: it gives data binding the post's text, counters, dates and status
 * colour, and handles the card's clicks. Its state is the current Post, the PostFilter and
 * FeedType of the list showing it, and an expanded flag for long text. setPost, resetPost and
 * expandText call notifyChange so bound views refresh. Clicks either start other screens through
 * Intents or post EventBus events for removal and deletion. Creating a copy or repost is limited
 * by a per-day counter in preferences unless a subscription is active.
 */
package ru.fendara.vk_publisher.view.posts;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.PopupMenu;
import android.text.Html;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Toast;

import com.google.common.base.Objects;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.cache.PostRepository;
import ru.fendara.vk_publisher.cache.PreferenceStore;
import ru.fendara.vk_publisher.cache.RemoteConfigManager;
import ru.fendara.vk_publisher.model.FeedType;
import ru.fendara.vk_publisher.model.Post;
import ru.fendara.vk_publisher.model.PostAction;
import ru.fendara.vk_publisher.model.PostFilter;
import ru.fendara.vk_publisher.utils.AppUtils;
import ru.fendara.vk_publisher.utils.BillingManager;
import ru.fendara.vk_publisher.utils.events.Events;
import ru.fendara.vk_publisher.utils.rx.ApplySchedulers;
import ru.fendara.vk_publisher.utils.rx.ErrorAction;
import ru.fendara.vk_publisher.view.base.presenter.RxPresenter;
import ru.fendara.vk_publisher.view.posts.createpost.CreatePostActivity;
import ru.fendara.vk_publisher.view.posts.post.FullViewActivity;
import ru.fendara.vk_publisher.view.posts.post.PostFragment;
import ru.fendara.vk_publisher.view.posts.post.PostView;

public class PostCardPresenter extends RxPresenter<PostView> {

    PostRepository repository;
    Context context;
    PreferenceStore preferences;
    BillingManager billing;
    /**
     * While false, bodies over 300 characters show a truncated preview. expandText sets it;
     * resetPost clears it when the card is bound to another post.
     */
    boolean expanded;
    private Post post;
    /**
     * May be null. When it is, showPopupMenu keeps the delete item visible.
     */
    private PostFilter filter;
    /**
     * May be null. onDeleteClick then posts the event without a feed type, and isActionsVisible
     * returns true.
     */
    private FeedType sourceType;

    public String getBody() {
        return post.getBody();
    }

    public String getDateString() {
        return post.getDateString();
    }

    public int getRepostsCount() {
        return post.getRepostsCount();
    }

    public int getLikes() {
        return post.getLikes();
    }

    public int getCommentsCount() {
        return post.getCommentsCount();
    }

    public Spanned getFormattedBody() {
        return formatText(post.getBody());
    }

    public Spanned getPreviewBody() {

        String text = post.getBody();
        // For example, a 450-character body shows AppUtils.truncateText output until expandText
        // runs; a body of exactly 300 characters is never truncated.
        if (text.length() > 300 && !expanded) {
            text = AppUtils.truncateText(text);
        } else {
            text = getPost().getBody();
        }

        Spanned spanned = formatText(text);
        return spanned;
    }


    // Turns links, hashtags, VK mentions and line breaks into HTML
    private Spanned formatText(String text) {
        // Matches an optional scheme, word characters and dots, one of four top-level domains,
        // then everything up to a comma or whitespace.
        String regex = "(http://|https://)?[\\w\\.]+\\.(?:com|cc|net|ru)[^,\\s]*";
        Pattern p = Pattern.compile(regex);
        StringBuffer sb = new StringBuffer(text.length());

        Matcher m = p.matcher(text);
        while (m.find()) {
            String found = m.group();
            // Only the visible link text is shortened. A 35-character match shows its first 20
            // characters plus "...", while the href keeps the full match.
            if (found.length() >= 20) {
                found = found.substring(0, 20) + "...";
            }
            String modifiedURL = "<a href=\"" + m.group() + "\">" + found + "</a>";

            if (!m.group().toLowerCase().matches("(http:|https:).*")) {
                modifiedURL = "<a href=\"http://" + m.group() + "\">" + found + "</a>";
            }
            // quoteReplacement stops "$" or "\" inside a URL from being read as group references
            // by appendReplacement.
            m.appendReplacement(sb, Matcher.quoteReplacement(modifiedURL));
        }

        m.appendTail(sb);

        // Runs on the output of the link stage. group(1) is the tag without "#", and the "#" is
        // written as %23 in the search URL.
        String hashTagRegex = "#([А-Яа-яЁёA-Za-z0-9@_-]+)";
        Pattern p2 = Pattern.compile(hashTagRegex);
        Matcher m2 = p2.matcher(sb);
        StringBuffer sb2 = new StringBuffer(sb.length());

        while (m2.find()) {
            String modifiedURL = "<a href=\"https://m.vk.com/feed?section=search&q=%23" + m2.group(1) + "\">"
                    + m2.group() + "</a>";
            m2.appendReplacement(sb2, modifiedURL);
        }

        m2.appendTail(sb2);

        // The lazy quantifiers make two bracket tags on one line match separately instead of as
        // one long span.
        Pattern vkTagPattern = Pattern.compile("(\\[(.+?\\|.+?)\\])");

        Matcher matcher2 = vkTagPattern.matcher(sb2);
        StringBuffer stringBuffer2 = new StringBuffer(sb2.length());
        while (matcher2.find()) {
            String group = matcher2.group();
            // Strips the brackets and splits at the first '|'. For example, "[club5|News]" gives
            // the href path "club5" and the link text "News".
            String tag = group.substring(1, group.length() - 1);
            String url = tag.substring(0, tag.indexOf('|'));
            String userName = tag.substring(tag.indexOf('|') + 1);
            String modifiedURL = "<a href=\"https://m.vk.com/" + url + "\">"
                    + userName + "</a>";
            matcher2.appendReplacement(stringBuffer2, Matcher.quoteReplacement(modifiedURL));
        }
        matcher2.appendTail(stringBuffer2);

        // Newlines become <br> because Html.fromHtml treats raw line breaks as ordinary
        // whitespace.
        String newlinePattern = "\n";
        Pattern newlineAppender = Pattern.compile(newlinePattern);

        Matcher matcher3 = newlineAppender.matcher(stringBuffer2);
        StringBuffer buffer3 = new StringBuffer(stringBuffer2.length());
        while (matcher3.find()) {
            matcher3.appendReplacement(buffer3, "<br>");
        }
        matcher3.appendTail(buffer3);

        // API 24 and above use the flag overload; older versions only have the single-argument
        // fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(buffer3.toString(), Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(buffer3.toString());
        }
    }

    public int getLikesCount() {
        return post.getLikes();
    }

    public int getOrangeFireThreshold() {
        // Preferences store the threshold as a String, so it is parsed here and falls back to
        // "1000" when unset. A non-numeric value throws NumberFormatException. The red threshold
        // below works the same way with "5000".
        return Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(context).getString("preference_orange_fire", "1000"));
    }

    public int getRedFireThreshold() {
        return Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(context).getString("preference_red_fire", "5000"));
    }

    public void openFullView(View view) {
        view.getContext().startActivity(FullViewActivity.createIntent(view.getContext(), post, filter));
    }

    public void showPopupMenu(View view) {
        PopupMenu popup = new PopupMenu(view.getContext(), view);

        popup.inflate(R.menu.popup_card_recipe_menu);
        // Delete is hidden only when a filter exists and its page is missing or the user is not
        // its admin.
        if (filter != null) {
            if (filter.getPage() == null || !filter.getPage().getUserIsAdmin())
                popup.getMenu().findItem(R.id.delete_item_menu).setVisible(false);
        }

        popup.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.share_link_menu:
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    // Shares a wall link built as wall-<ownerId>_<vkId>, the same format copyLink
                    // uses.
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "https://vk.com/feed?w=wall-" + post.getOwnerId() + "_" + String.valueOf(post.getVkId()));
                    sendIntent.setType("text/plain");
                    view.getContext().startActivity(Intent.createChooser(sendIntent, context.getString(R.string.post_share_with)));
                    break;
                case R.id.copy_link_menu:
                    copyLink();
                    break;
                case R.id.delete_item_menu:
                    onDeleteClick(view);
                    break;
            }
            return false;
        });
        popup.show();
    }

    public void onDeleteClick(View view) {
        // The feed type goes into the event only when it is known.
        if (sourceType != null)
            EventBus.getDefault().post(new Events.RemovePostEvent(post, sourceType));
        else
            EventBus.getDefault().post(new Events.RemovePostEvent(post));
    }

    /**
     * Unlike resetPost, this keeps the current expanded state.
     */
    public void setPost(Post post) {
        this.post = post;
        notifyChange();
    }

    public void onCreateCopyClick(View view) {

        if (canCreatePost(view.getContext()))
            view.getContext().startActivity(CreatePostActivity.createIntent(view.getContext(), post, filter, PostAction.COPY));
    }

    public void onRepostClick(View view) {

        if (canCreatePost(view.getContext()))
            view.getContext().startActivity(CreatePostActivity.createIntent(view.getContext(), post, filter, PostAction.REPOST));
    }

    // Free users may create only a limited number of posts per day
    private boolean canCreatePost(Context context) {

        // The day of year comes from AppUtils.getNetworkDate(), not from System time.
        Calendar cal = Calendar.getInstance();
        cal.setTime(AppUtils.getNetworkDate());
        int currentDay = cal.get(Calendar.DAY_OF_YEAR);

        // On the first check of a new day, the stored day is replaced, the count is set to 0, and
        // creation is allowed. Otherwise the stored count is compared with the limit. For example,
        // with a limit of 3 and a count of 3, a user without a subscription gets the dialog and
        // false.
        if (preferences.getInt("CREATED_POST_COUNT_DAY_OF_YEAR_PREF") != currentDay) {
            preferences.putInt2(currentDay, "CREATED_POST_COUNT_DAY_OF_YEAR_PREF");
            preferences.putLong2(0L, "CREATED_POST_COUNT_PREF");
        } else {
            long createdPostsCount = preferences.getLong("CREATED_POST_COUNT_PREF");
            boolean isSubscribed = billing.checkSubscription();
            if (!isSubscribed && createdPostsCount >= RemoteConfigManager.maxFreePostsPerDay) {
                AppUtils.showSubscriptionDialog(context, context.getString(R.string.create_post_warning_free_max_posts_count_reached,
                        RemoteConfigManager.maxFreePostsPerDay));
                return false;
            }
        }
        return true;
    }

    public void copyLink() {
        ClipData clip = ClipData.newPlainText("Post link", "https://vk.com/feed?w=wall-" + String.valueOf(post.getOwnerId()) + "_" + String.valueOf(post.getVkId()));
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(context, R.string.feed_link_was_copied, Toast.LENGTH_LONG).show();
    }

    public void resetPost(Post post) {
        this.post = post;
        expanded = false;
        notifyChange();
    }

    public void expandText(View view) {
        expanded = true;
        notifyChange();
    }

    public void openOwnerPosts(View view) {
        Intent intent = null;
        if (post.hasGroup()) {
            // Admins of the page get the "my group" filter, and other users the plain group
            // filter.
            PostFilter filter = post.getPage().getUserIsAdmin() ?
                    PostFilter.createMyGroupPostFilter(post.getPage()) : PostFilter.createGroupPostFilter(post.getPage());
            intent = PostsActivity.newIntent(view.getContext(), filter, FeedType.GROUP);
        } else if (post.hasUser()) {
            // Objects.equal compares the ids safely even if either one is null. The current user's
            // own page gets the "my page" filter.
            if (Objects.equal(repository.getCurrentUser().getId(), post.getUser().getId())) {
                PostFilter filter = PostFilter.createMyPagePostFilter(post.getUser());
                intent = PostsActivity.newIntent(view.getContext(), filter, FeedType.USER);
            } else {
                PostFilter filter = PostFilter.createUserPostFilter(post.getUser());
                intent = PostsActivity.newIntent(view.getContext(), filter, FeedType.USER);
            }
        }

        // From Lollipop on, the avatar is animated as a shared element when the card contains
        // list_avatar. This needs the view's context to be an Activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View sharedAvatarView = view.findViewById(R.id.list_avatar);
            if (sharedAvatarView != null) {
                ActivityOptions transitionActivityOptions = ActivityOptions.makeSceneTransitionAnimation((Activity) view.getContext(), sharedAvatarView, "list_avatar");
                view.getContext().startActivity(intent, transitionActivityOptions.toBundle());
            } else {
                view.getContext().startActivity(intent);
            }
        } else {
            view.getContext().startActivity(intent);
        }
    }

    // Copy and repost make no sense for a post still waiting in the queue
    public boolean isActionsVisible() {
        return sourceType != FeedType.QUEUED;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public Post getPost() {
        return post;
    }

    public Post getRepost() {
        return post.getRepost();
    }

    public void openRepost(View view) {
        view.getContext().startActivity(FullViewActivity.createIntent(view.getContext(), post.getRepost(), filter));
    }

    public boolean isAd() {
        return getPost().isMarkedAsAds();
    }

    public String getAvatar() {
        return post.getAvatar();
    }

    public String getOwnerName() {
        return post.getOwnerName();
    }

    public String getSummary() {
        String text;
        if (post.getBody().length() > 0) {
            // Uses only the first line, cut to 30 characters plus " ..."; for example, a
            // 45-character first line shows 30 characters. An empty body falls back to a repost or
            // media label.
            String body = post.getBody().split("\\n")[0];
            if (body.length() > 30) {
                text = body.substring(0, 30) + " ...";
            } else
                text = body;
        } else if (post.hasRepost())
            text = context.getString(R.string.post_has_repost);
        else
            text = context.getString(R.string.post_has_media);

        return text;
    }

    public String getFormattedDate() {
        return DateFormat.format("dd MMMM", post.getDate()).toString();
    }

    public String getFormattedTime() {
        return DateFormat.format("kk:mm", post.getDate()).toString();
    }

    /**
     * A post dated in the future gets the postponed colour, or the transparent orange if it is an
     * ad. A past ad gets orange, and anything else gets colorPrimary.
     */
    public int getStatusColor() {
        int statusColor = ContextCompat.getColor(context, R.color.colorPrimary);
        if (System.currentTimeMillis() < post.getDate().getTime()) {
            statusColor = post.isMarkedAsAds() ?
                    (ContextCompat.getColor(context, R.color.orangeTrancperent)) :
                    (ContextCompat.getColor(context, R.color.calendarPostponedColor));
        } else if (post.isMarkedAsAds()) {
            statusColor = ContextCompat.getColor(context, R.color.orange);
        }

        return statusColor;
    }

    public void showPostFragment(View view) {
        DialogFragment partnersListFragment = PostFragment.newInstance(post);
        partnersListFragment.show(((FragmentActivity) view.getContext()).getSupportFragmentManager(), "PostFragment");
    }

    public void deletePost(Post post) {
        // Removes the post on the schedulers set by ApplySchedulers. Only on completion is a
        // sticky PostDeletedEvent posted, so late subscribers still receive it.
        repository.removePost(post).compose(new ApplySchedulers())
                .subscribe(new ErrorAction() {
                    @Override
                    public void onComplete() {
                        EventBus.getDefault().postSticky(new Events.PostDeletedEvent(post));
                    }
                });
    }

    public void updatePost(Post post) {
        // The repository links reposted posts before the post is stored. No notifyChange is sent
        // here, unlike in setPost.
        repository.linkRepostedPosts(post);
        this.post = post;
    }

    public void setSourceType(FeedType type) {
        sourceType = type;
    }

    public void setFilter(PostFilter filter) {
        this.filter = filter;
    }
}
