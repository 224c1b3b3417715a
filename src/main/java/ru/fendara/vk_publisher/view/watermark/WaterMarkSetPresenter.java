package ru.fendara.vk_publisher.view.watermark;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;

import ru.fendara.vk_publisher.cache.PostRepository;
import ru.fendara.vk_publisher.model.TextOverlay;
import ru.fendara.vk_publisher.view.base.presenter.BasePresenter;
import ru.fendara.vk_publisher.view.base.view.ErrorView;

/**
 * One watermark: its image, position, size, rotation and opacity.
 */
public class WaterMarkSetPresenter extends BasePresenter<ErrorView> {

    /**
     * Package-private so WaterMarkSetPresenter_MembersInjector can set it. It is null until
     * injection.
     */
    PostRepository repository;

    // PostRepository.getPostById reads an overlay by its id (a new one for an unknown id)
    public TextOverlay loadWatermark(int id) {
        return repository.getSettingsById(id);
    }

    // a watermark needs an image: a new bitmap or the file it already has
    public boolean saveWatermark(TextOverlay overlay, Bitmap bitmap) {
        // Without a new bitmap, the caption must name an existing file. An empty caption or a
        // removed file means there is no image, so nothing is saved.
        if (bitmap == null && (TextUtils.isEmpty(overlay.getCaption()) || !new File(overlay.getCaption()).exists())) {
            return false;
        }
        repository.saveWatermark(overlay, bitmap);
        return true;
    }

    public void deleteWatermark(TextOverlay overlay) {
        if (!TextUtils.isEmpty(overlay.getCaption())) {
            // The result of File.delete is ignored, so the entry is removed even when the file
            // stays.
            new File(overlay.getCaption()).delete();
        }
        repository.deleteSettings(overlay);
    }
}
