/*
 * Hands WaterMarksActivity the saved watermark overlays by returning PostRepository.getAllSettings
 * as is; the repository field stays null until WaterMarksPresenter_MembersInjector fills it.
 */
package ru.fendara.vk_publisher.view.watermark;

import java.util.List;

import ru.fendara.vk_publisher.cache.PostRepository;
import ru.fendara.vk_publisher.model.TextOverlay;
import ru.fendara.vk_publisher.view.base.presenter.BasePresenter;
import ru.fendara.vk_publisher.view.base.view.ErrorView;

/**
 * The saved watermarks.
 */
public class WaterMarksPresenter extends BasePresenter<ErrorView> {

    PostRepository repository;

    // PostRepository.getDraftPosts lists the saved overlays
    public List<TextOverlay> getWatermarks() {
        return repository.getAllSettings();
    }
}
