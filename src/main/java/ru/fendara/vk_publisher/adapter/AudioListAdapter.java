/*
 * Shows audio tracks in a ListView adapter and, in COPY_MODE, lets the user toggle each track
 * between kept and removed. The toggle flips the deleted flag on the Audio objects the caller
 * passed in, so those objects change in place. getActiveAudios later returns the tracks still
 * undeleted. VIEW_MODE only shows artist and title.
 */
package ru.fendara.vk_publisher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.model.Audio;
import ru.fendara.vk_publisher.utils.AppUtils;

public class AudioListAdapter extends BaseAdapter {

    public enum DisplayMode {
        VIEW_MODE(0), COPY_MODE(1);

        private final int value;

        DisplayMode(int model) {
            value = model;
        }
    }

    private List<Audio> audios;
    private Context context;
    private DisplayMode mode;
    private LayoutInflater inflater = null;

    public AudioListAdapter(Context context, List<Audio> audios, DisplayMode mode) {
        this.context = context;
        this.audios = audios;
        this.mode = mode;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Builds a new list on each call, keeping the order and skipping tracks flagged deleted.
     * getActiveCount walks the whole list this way too.
     */
    public List<Audio> getActiveAudios() {
        List<Audio> list = new ArrayList<>();
        for (Audio audio : audios) {
            if (!audio.isDeleted())
                list.add(audio);
        }
        return list;
    }

    public int getActiveCount() {
        return getActiveAudios().size();
    }

    @Override
    public int getCount() {
        return audios.size();
    }

    @Override
    public Object getItem(int i) {
        return audios.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        // A recycled row is reused when given; only a fresh row is inflated.
        if (view == null) {
            view = inflater.inflate(R.layout.item_audio_list_view, null);
        }

        ImageView audioImg = view.findViewById(R.id.icon_audio);
        // The play icon never plays anything; a tap only shows a message.
        audioImg.setOnClickListener((v) -> {
            AppUtils.showDialog(context, null, context.getString(R.string.post_you_cannot_play_audio));
        });

        final Audio audio = (Audio) getItem(i);
        TextView artist = view.findViewById(R.id.artist);
        // Names over 33 characters are cut to their first 33 plus an ellipsis, so a 40-character
        // artist shows as 36 characters. The title below follows the same rule.
        if (audio.getArtist().length() > 33)
            artist.setText(audio.getArtist().substring(0, 33) + "...");
        else
            artist.setText(audio.getArtist());
        TextView title = view.findViewById(R.id.title);
        if (audio.getTitle().length() > 33)
            title.setText(audio.getTitle().substring(0, 33) + "...");
        else
            title.setText(audio.getTitle());

        if (mode == DisplayMode.COPY_MODE) {

            final ImageView addOrRemove = view.findViewById(R.id.icon_add_or_remove);
            addOrRemove.setVisibility(View.VISIBLE);
            // Deleted tracks show the add icon and a half-transparent play icon (alpha 128 of
            // 255); active tracks show the delete icon at full opacity.
            if (audio.isDeleted()) {
                addOrRemove.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_add_btn));
                audioImg.setImageAlpha(128);
            } else {
                addOrRemove.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_delete_btn));
                audioImg.setImageAlpha(255);
            }

            addOrRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads and flips the flag at click time instead of using the audio captured
                    // above, then repaints this row directly without notifying the adapter.
                    boolean inactive = audios.get(i).isDeleted();
                    audios.get(i).setDeleted(!inactive);
                    if (!inactive) {
                        addOrRemove.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_add_btn));
                        audioImg.setImageAlpha(128);
                    } else {
                        addOrRemove.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_delete_btn));
                        audioImg.setImageAlpha(255);
                    }
                }
            });
        }

        return view;
    }


}
