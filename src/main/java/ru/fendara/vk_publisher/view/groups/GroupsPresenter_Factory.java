/*
 * Builds a GroupsPresenter by constructing it with a repository and preference store taken from
 * the providers, then running the members injector on it. The injected fields are therefore set
 * before the presenter is returned. get and createPresenter produce the same result, and create is
 * a static shortcut for the constructor.
 */
package ru.fendara.vk_publisher.view.groups;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import ru.fendara.vk_publisher.cache.PostRepository;
import ru.fendara.vk_publisher.cache.PreferenceStore;

public final class GroupsPresenter_Factory implements Factory<GroupsPresenter> {
  private final MembersInjector<GroupsPresenter> presenterInjector;
  private final Provider<PostRepository> apiProvider;
  private final Provider<PreferenceStore> settingsProvider;

  public GroupsPresenter_Factory(MembersInjector<GroupsPresenter> presenterInjector,
      Provider<PostRepository> apiProvider,
      Provider<PreferenceStore> settingsProvider) {
    // These asserts are checked only when assertions are enabled; otherwise null providers are
    // stored unchecked.
    assert presenterInjector != null;
    this.presenterInjector = presenterInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public GroupsPresenter get() {
    return createPresenter();
  }

  public GroupsPresenter createPresenter() {

    // Each call builds a new presenter. Whether the repository and store are shared depends on the
    // providers' bindings.
    return MembersInjectors.injectMembers(presenterInjector, new GroupsPresenter(apiProvider.get(),
        settingsProvider.get()));

  }

  public static Factory<GroupsPresenter> create(MembersInjector<GroupsPresenter> presenterInjector,
      Provider<PostRepository> apiProvider,
      Provider<PreferenceStore> settingsProvider) {
    return new GroupsPresenter_Factory(presenterInjector, apiProvider, settingsProvider);
  }
}
