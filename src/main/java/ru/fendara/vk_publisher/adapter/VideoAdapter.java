/*
 * Shows videos as rows with a thumbnail, a title and a play icon. In COPY_MODE each row also gets
 * an add/remove toggle that flips the Video's deleted flag, and getVisibleVideos collects the ones
 * still kept. The subscription check runs once, in the constructor. Without a subscription every
 * video is marked deleted, and in COPY_MODE play and toggle taps show a restriction dialog. Play
 * taps that are allowed show a dialog offering to open the video's vk.com page through an
 * ACTION_VIEW intent.
 */
package ru.fendara.vk_publisher.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import ru.fendara.vk_publisher.App;
import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.model.Video;
import ru.fendara.vk_publisher.utils.AppUtils;

public class VideoAdapter extends BaseAdapter {
    private Context context;
    private List<Video> videos;
    private Mode mode;
    private LayoutInflater inflater = null;
    /**
     * Set once at construction; a later change in subscription doesn't affect this adapter.
     */
    private final boolean editable;

    public VideoAdapter(Context context, List<Video> videos, Mode mode) {
        this.context = context;
        this.videos = videos;
        this.mode = mode;
        this.editable = App.getInstance().getComponent().getUtils().checkSubscription();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Changes the caller's Video objects, so without a subscription getVisibleVideos returns
        // an empty list.
        if(!editable) for(Video video : videos) {
            video.setDeleted(true);
        }
    }

    /**
     * Builds a new list on every call; getVisibleCount does the same to count it.
     */
    public List<Video> getVisibleVideos() {
        List<Video> visible = new ArrayList<>();
        for(Video video : videos) {
            if(!video.isDeleted()) {
                visible.add(video);
            }
        }
        return visible;
    }

    public int getVisibleCount() {
        return getVisibleVideos().size();
    }

    /**
     * In VIEW_MODE rows only show and play; COPY_MODE adds the toggle icon and dims removed
     * thumbnails.
     */
    public enum Mode {
        VIEW_MODE(0),
        COPY_MODE(1);

        private final int value;

        Mode(int value) {
            this.value = value;
        }
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public Object getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) convertView = inflater.inflate(R.layout.item_video_list_view, null);

        Video video = (Video) getItem(position);

        AppCompatImageView startVideo = convertView.findViewById(R.id.start_video_icon);
        // Playing is allowed in VIEW_MODE whatever the subscription; in COPY_MODE only when
        // editable.
        if(mode == Mode.VIEW_MODE || editable) {
            startVideo.setOnClickListener(v -> {

                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle);
                builder.setMessage(R.string.post_you_cannot_play_video);
                builder.setPositiveButton(R.string.open, (dialog, which) -> {

                    // The page path is "video", the owner id, "_" and the video id; for example
                    // owner -123 and id 456 give video-123_456.
                    String url = "https://vk.com/video" + video.getOwnerId() + "_" + video.getId();

                    Intent i = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    context.startActivity(i);
                });
                builder.setNeutralButton(R.string.close, null);
                builder.show();

            });
        } else {
            startVideo.setOnClickListener(v -> {
                AppUtils.showSubscriptionRestrictionDialog(context);
            });
        }


        //заголовок
        TextView title = convertView.findViewById(R.id.title);
        // Titles longer than 33 characters are cut to 33 and end in "...".
        if (video.getTitle().length() > 33) title.setText(video.getTitle().substring(0, 33) + "...");
        else title.setText(video.getTitle());

        //миниатюра видео
        AppCompatImageView image = convertView.findViewById(R.id.image_of_video);
        // Picasso loads the thumbnail asynchronously into the recycled image view.
        Picasso.with(image.getContext())
                .load(video.getPhoto320url())
                .into(image);

        //кнопка добавления/удаления (только в режиме копирования)
        if (mode == Mode.COPY_MODE) {
            ImageView delete = convertView.findViewById(R.id.icon_add_or_remove);
            delete.setVisibility(View.VISIBLE);
            // Deleted videos show the add icon and a half-transparent thumbnail (alpha 128); kept
            // ones show the delete icon at full opacity (alpha 255).
            if(videos.get(position).isDeleted()) {
                delete.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(context, R.drawable.ic_add_btn_with_backgr));
                image.setImageAlpha(128);
            } else {
                delete.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(context, R.drawable.ic_delete_btn_with_backgr));
                image.setImageAlpha(255);
            }
            // Without a subscription the flag stays as it is and only the restriction dialog
            // appears.
            delete.setOnClickListener(v -> {
                if(!editable) {
                    AppUtils.showSubscriptionRestrictionDialog(context);
                    return;
                }
                // Reads the flag at click time and flips it, then updates the icon and alpha
                // directly, with no adapter notification.
                boolean s = videos.get(position).isDeleted();
                videos.get(position).setDeleted(!s);
                if(!s) {
                    delete.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(context, R.drawable.ic_add_btn_with_backgr));
                    image.setImageAlpha(128);
                } else {
                    delete.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(context, R.drawable.ic_delete_btn_with_backgr));
                    image.setImageAlpha(255);
                }
            });
        }

        return convertView;
    }
}
