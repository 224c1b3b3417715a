/*
 * View model for one attachment item. setPost must run before any getter or click, because each of
 * them reads the attachment and a null one throws NullPointerException. Selection toggles change
 * the attachment object itself, and notifyChange after each change makes the bound layout read the
 * new values.
 */
package ru.fendara.vk_publisher.view.posts.createpost;

import android.graphics.Bitmap;
import android.view.View;

import ru.fendara.vk_publisher.model.Attachment;
import ru.fendara.vk_publisher.view.base.view.ErrorView;
import ru.fendara.vk_publisher.view.base.presenter.BasePresenter;

public class PostViewModel extends BasePresenter<ErrorView> {

    PostViewModel() {

    }

    private Attachment post;

    public void onSelectClick(View view) {
        // Flips the flag on the shared attachment, so the change is also seen by whatever else
        // holds that object.
        post.setSelected(!post.isSelected());
        notifyChange();
    }

    public String getText() {
        return post.getBestImageUrl();
    }

    public Bitmap getPhoto() {
        return post.getBitmap() != null ? post.getBitmap() : null;
    }

    public boolean isSelected() {
        return post.isSelected();
    }

    public boolean isEditable() {
        // True only for GIF attachments.
        return post.isGif();
    }

    public void setPost(Attachment post) {
        this.post = post;
        notifyChange();
    }
}
