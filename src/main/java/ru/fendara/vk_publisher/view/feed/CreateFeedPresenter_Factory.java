/*
 * Builds CreateFeedPresenter instances. Each get() constructs a new presenter from the current
 * PostRepository and PreferenceStore provider values, then runs the members injector on it before
 * returning it.
 */
package ru.fendara.vk_publisher.view.feed;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import ru.fendara.vk_publisher.cache.PostRepository;
import ru.fendara.vk_publisher.cache.PreferenceStore;

public final class CreateFeedPresenter_Factory implements Factory<CreateFeedPresenter> {
  private final MembersInjector<CreateFeedPresenter> membersInjector;

  /**
   * Supplies the PostRepository that becomes the presenter's first constructor argument.
   */
  private final Provider<PostRepository> serviceProvider;

  /**
   * Supplies the PreferenceStore that becomes the presenter's second constructor argument.
   */
  private final Provider<PreferenceStore> schedulersProvider;

  public CreateFeedPresenter_Factory(
      MembersInjector<CreateFeedPresenter> membersInjector,
      Provider<PostRepository> serviceProvider,
      Provider<PreferenceStore> schedulersProvider) {
    // Checked only when assertions are enabled; a null provider otherwise fails later, inside
    // get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
    assert schedulersProvider != null;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public CreateFeedPresenter get() {
    // Member injection runs after the constructor, so the constructor cannot rely on injected
    // fields.
    return MembersInjectors.injectMembers(
            membersInjector, new CreateFeedPresenter(serviceProvider.get(), schedulersProvider.get()));
  }

  /**
   * A static entry point equivalent to calling the constructor.
   */
  public static Factory<CreateFeedPresenter> create(
      MembersInjector<CreateFeedPresenter> membersInjector,
      Provider<PostRepository> serviceProvider,
      Provider<PreferenceStore> schedulersProvider) {
    return new CreateFeedPresenter_Factory(membersInjector, serviceProvider, schedulersProvider);
  }
}
