/*
 * Creates a new FeedItemPresenter on each get() from the current Context and PostRepository
 * provider values, then applies the members injector before handing it out.
 */
package ru.fendara.vk_publisher.view.feed;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import ru.fendara.vk_publisher.cache.PostRepository;

public final class FeedItemPresenter_Factory implements Factory<FeedItemPresenter> {
  private final MembersInjector<FeedItemPresenter> membersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<PostRepository> feedServiceProvider;

  public FeedItemPresenter_Factory(
      MembersInjector<FeedItemPresenter> membersInjector,
      Provider<Context> contextProvider,
      Provider<PostRepository> feedServiceProvider) {
    // Checked only when assertions are enabled; a null provider otherwise surfaces later, in
    // get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert feedServiceProvider != null;
    this.feedServiceProvider = feedServiceProvider;
  }

  @Override
  public FeedItemPresenter get() {
    // Construction comes first, then member injection on the new instance.
    return MembersInjectors.injectMembers(
            membersInjector, new FeedItemPresenter(contextProvider.get(), feedServiceProvider.get()));
  }

  /**
   * A static entry point equivalent to the constructor.
   */
  public static Factory<FeedItemPresenter> create(
      MembersInjector<FeedItemPresenter> membersInjector,
      Provider<Context> contextProvider,
      Provider<PostRepository> feedServiceProvider) {
    return new FeedItemPresenter_Factory(membersInjector, contextProvider, feedServiceProvider);
  }
}
