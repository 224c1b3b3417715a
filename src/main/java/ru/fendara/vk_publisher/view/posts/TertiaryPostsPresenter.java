/*
 * A PostCardPresenter that fills its inherited context, repository, billing and preferences fields
 * from the constructor and always starts collapsed, with expanded set to false.
 */
package ru.fendara.vk_publisher.view.posts;

import android.content.Context;

import ru.fendara.vk_publisher.cache.PostRepository;
import ru.fendara.vk_publisher.cache.PreferenceStore;
import ru.fendara.vk_publisher.utils.BillingManager;

public class TertiaryPostsPresenter extends PostCardPresenter {
    public TertiaryPostsPresenter(Context context, PostRepository repository, BillingManager billing, PreferenceStore preferences) {
        this.context = context;
        this.expanded = false;
        this.repository = repository;
        this.billing = billing;
        this.preferences = preferences;
    }
}
