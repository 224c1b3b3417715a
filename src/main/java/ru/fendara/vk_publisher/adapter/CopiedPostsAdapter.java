/*
 * Binds a list of post copies into list rows, each showing where the copy went, its short date and
 * a remove icon. A row title is the destination group's name, cut to 20 characters, or a fixed
 * "copied to my page" string when the copy has a user instead of a group. Tapping the remove icon
 * removes nothing here: it posts a RemovePostEvent on the default EventBus, carrying the row's
 * post and the adapter's feed type, for a subscriber to act on.
 */
package ru.fendara.vk_publisher.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.model.FeedType;
import ru.fendara.vk_publisher.model.Post;
import ru.fendara.vk_publisher.utils.events.Events;

/**
 * биндит данные к ListView со списком копий поста
 */
public class CopiedPostsAdapter extends BaseAdapter {
    private Context context;
    private List<Post> posts;
    private LayoutInflater inflater = null;
    /**
     * Passed unchanged into every remove event; it stays null when the two-argument constructor is
     * used.
     */
    private FeedType postModel;

    public CopiedPostsAdapter(Context context, List<Post> posts) {
        this.context = context;
        this.posts = posts;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public CopiedPostsAdapter(Context context, List<Post> posts, FeedType postModel) {
        this(context, posts);
        this.postModel = postModel;
    }

    @Override
    public int getCount() {
        return posts.size();
    }

    @Override
    public Object getItem(int position) {
        return posts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its earlier texts and listener until they are overwritten below.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.item_post_copied_list_view, null);

        Post post = (Post) getItem(position);

        //заголовок
        TextView title = convertView.findViewById(R.id.groupName);
        if (post.hasGroup()) {
            // Names longer than 20 characters are cut. For example, a 25-character name shows its
            // first 20 characters plus "...", while a name of exactly 20 is shown whole.
            if (post.getPage().getName().length() > 20)
                title.setText(post.getPage().getName().substring(0, 20) + "...");
            else
                title.setText(post.getPage().getName());
        } else if (post.hasUser()) {
            title.setText(R.string.post_copied_to_my_page);
        }

        //дата публикации
        TextView date = convertView.findViewById(R.id.date);
        date.setText(post.getShortDateString());

        //кнопка удаления
        AppCompatImageView tv = convertView.findViewById(R.id.remove_post);
        // The listener is set again on every bind, so a recycled row always reports the post now
        // bound to it, not an earlier one.
        tv.setOnClickListener(view -> {
            EventBus.getDefault().post(new Events.RemovePostEvent(post, postModel));
        });

        return convertView;
    }
}
