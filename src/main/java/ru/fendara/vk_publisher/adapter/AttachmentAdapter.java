/*
 * Backs a list of post attachments followed by one add button. Attachments are added directly or
 * wrapped from media items, and the adapter adds one extra position after the last attachment for
 * the button, unless the first attachment is a GIF, in which case no button row exists. Tapping
 * the button compares the count of unselected attachments against ten. If the storage or camera
 * permission is missing it requests both; otherwise it opens the image chooser for the host
 * activity.
 */
package ru.fendara.vk_publisher.adapter;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.custom.ImagePicker;
import ru.fendara.vk_publisher.model.Attachment;
import ru.fendara.vk_publisher.model.MediaItem;
import ru.fendara.vk_publisher.utils.AppUtils;
import ru.fendara.vk_publisher.view.posts.createpost.PostViewHolder;

public class AttachmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Attachment> attachments = new ArrayList<>();
    private int addViewType;
    public Activity activity;


    public List<Attachment> getAttachments() {
        return attachments;
    }

    /**
     * Each add rebuilds the whole list with notifyDataSetChanged, which also re-checks whether the
     * add button row exists.
     */
    public void addAttachment(Attachment attachment) {
        attachments.add(attachment);
        notifyDataSetChanged();
    }

    public class AddButtonViewHolder extends RecyclerView.ViewHolder {

        public AppCompatImageView addButton;

        public AddButtonViewHolder(View v) {
            super(v);

            addButton = v.findViewById(R.id.add_btn);
            // Hidden when the first attachment is a GIF; getItemCount also drops the button row in
            // that case.
            if (hasLeadingItem())
                addButton.setVisibility(View.GONE);
        }
    }

    public AttachmentAdapter(int addViewType, Activity activity) {
        super();
        this.addViewType = addViewType;
        this.activity = activity;
    }

    public void addModels(List<? extends MediaItem> models) {
        for (MediaItem model : models) {
            attachments.add(new Attachment(model));
        }
        notifyDataSetChanged();
    }

    /**
     * Counts attachments whose selected flag is false. The add button refuses to open the picker
     * once this reaches 10.
     */
    public int countPending() {
        int count = 0;
        for (Attachment item : attachments) {
            if (!item.isSelected())
                count += 1;
        }
        return count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        // addViewType is also the layout resource for attachment rows. Any other type gets the add
        // button layout; getItemViewType gives -1 for the trailing slot.
        if (viewType == addViewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(addViewType, parent, false);

            holder = new PostViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.add_button_layout, parent, false);
            holder = new AddButtonViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof PostViewHolder) {
            ((PostViewHolder) holder).onPostClick(attachments.get(position));
        } else if (holder instanceof AddButtonViewHolder) {
            AddButtonViewHolder addHolder = (AddButtonViewHolder) holder;
            addHolder.addButton.setOnClickListener((v) -> {
                if (countPending() < 10) {
                    // When either permission is missing, both are requested together with request
                    // code 0, and this click does not open the picker.
                    if (android.support.v4.content.ContextCompat.checkSelfPermission(activity, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            || android.support.v4.content.ContextCompat.checkSelfPermission(activity, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                        android.support.v4.app.ActivityCompat.requestPermissions(activity,
                                new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA}, 0);
                    else
                        openImagePicker();
                } else {
                    AppUtils.showDialogWithResource(activity, null, R.string.create_post_vk_forbids_publishing_more_than_ten_photos);
                }
            });
        }
    }

    public void openImagePicker() {
        ImagePicker.openChooser(activity, activity.getString(R.string.image_picker_choose_image));
    }

    @Override
    public int getItemViewType(int position) {
        // The position equal to attachments.size() is the slot past the last attachment. With 3
        // attachments, positions 0 to 2 are attachments and position 3 returns -1.
        return (position == attachments.size()) ? -1 : addViewType;
    }

    @Override
    public int getItemCount() {
        // Example: with 3 attachments and a GIF first there are 3 rows; otherwise there are 4, the
        // last being the add button.
        return hasLeadingItem() ? attachments.size() : attachments.size() + 1;
    }

    private boolean hasLeadingItem() {
        return attachments.size() > 0 && attachments.get(0).isGif();
    }

}
