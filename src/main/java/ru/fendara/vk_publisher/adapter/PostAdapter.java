/*
 * Shows feed posts in a RecyclerView, creating each holder with the feed type and filter and
 * binding it through bindPost. The list is replaced by setPosts, which sends no change
 * notification. removePost drops a post from the reposted and copied lists nested in every post,
 * then from the top level. addPost copies copy and repost state into matching posts along each
 * repost chain, and can insert the new copy at the top. markPhotosLoading records photo progress
 * on the first matching post.
 */
package ru.fendara.vk_publisher.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.model.FeedType;
import ru.fendara.vk_publisher.model.Post;
import ru.fendara.vk_publisher.model.PostFilter;
import ru.fendara.vk_publisher.utils.AppUtils;
import ru.fendara.vk_publisher.utils.events.Events;
import ru.fendara.vk_publisher.view.posts.post.PostViewHolder;

public class PostAdapter extends RecyclerView.Adapter<PostViewHolder> {

    /**
     * Starts as an immutable empty list, so the count is 0 before setPosts. The inserting and
     * removing methods copy the list into an ArrayList first.
     */
    private List<Post> posts = Collections.emptyList();
    private FeedType postModel;
    private PostFilter postFilter;

    public PostAdapter(FeedType postModel, PostFilter postFilter) {
        this.postModel = postModel;
        this.postFilter = postFilter;
    }

    public void setPosts(List<Post> posts) {
        this.posts = posts;
    }

    public void removePost(Post post) {
        for (Post p : posts) {
            List<Post> repostedPosts = p.getRepostedPosts();
            List<Post> copiedPosts = p.getCopiedPosts();
            // Removing inside a for-each loop is allowed only because the loop breaks right after.
            // Going on would throw ConcurrentModificationException, so at most one match is
            // removed from each nested list.
            for (Post rp : repostedPosts) {
                if (AppUtils.isSamePost(rp, post)) {
                    repostedPosts.remove(rp);
                    break;
                }
            }
            for (Post cp : copiedPosts) {
                if (AppUtils.isSamePost(cp, post)) {
                    copiedPosts.remove(cp);
                    break;
                }
            }
            // These nested changes send no notification; a row shows them only when it is bound
            // again.
            p.setRepostedPosts(repostedPosts);
            p.setCopiedPosts(copiedPosts);
        }

        // The copy lets removal work even when the list given to setPosts cannot be modified.
        posts = new ArrayList<>(posts);
        for (int i = 0; i < posts.size(); i++) {
            Post p = posts.get(i);
            if (AppUtils.isSamePost(p, post)) {
                posts.remove(i);
                notifyItemRemoved(i);
                // Rows from i onward are rebound so that their positions move up after the removed
                // row.
                notifyItemRangeChanged(i, getItemCount());
                break;
            }
        }
    }

    @Override
    public PostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_post, parent, false);

        return new PostViewHolder(v, postModel, postFilter);
    }

    @Override
    public void onBindViewHolder(PostViewHolder holder, int position) {
        Post post = posts.get(position);
        holder.bindPost(post, postModel);
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    /**
     * Walks down the repost chain, so a match can sit at any depth. For example, if p reposts q
     * and q reposts r, a newPost that matches r updates r. The matched post takes the new copy and
     * repost lists and has its loading flag cleared.
     */
    private void updateRepostedState(Post oldPost, Post newPost) {
        if(AppUtils.isSamePost(newPost, oldPost)) {
            oldPost.setCopiedPosts(newPost.getCopiedPosts());
            oldPost.setRepostedPosts(newPost.getRepostedPosts());
            oldPost.setLoading(false);
        }
        if(oldPost.getRepost() != null) {
            updateRepostedState(oldPost.getRepost(), newPost);
        }
    }

    public void addPost(Post post, Post postResponse) {

        // обновить статус копирования поста в другие группы
        for (Post p : posts) {
            updateRepostedState(p, post);
        }

        // если выбрана моя группа и пост был скопирован в неё
        if (postFilter.isMyGroupType() && postResponse.hasGroup() && postFilter.getPage().getId() == postResponse.getPage().getId()) {
            // Copied before inserting at the top, for the same reason as in removePost.
            posts = new ArrayList<>(posts);
            posts.add(0, postResponse);
            notifyItemInserted(0);
        }
    }

    /**
     * The parameter is the loading event itself. The first post matching the event's original post
     * gets its photo counts and is marked loading, with no notification sent here.
     */
    public void markPhotosLoading(Events.PhotoLoadingCompletedEvent totalPhotoCount) {
        for (Post post : posts) {
            if (AppUtils.isSameAsOriginalPost(totalPhotoCount.post, post)) {
                post.setPhotosAmountToLoad(totalPhotoCount.photosAmountToLoad);
                post.setPhotosAmountLoaded(totalPhotoCount.photosAmountLoaded);
                post.setLoading(true);
                break;
            }
        }
    }
}
