/*
 * Supplies ProfileRepository instances through Dagger's Factory interface: get() takes a
 * ProfileRemoteDataSource from the stored provider and hands it to the static newInstance, while
 * create only wraps a provider in a new factory.
 */
package ru.telvolin.search.data.repositories.profile;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileRepository_Factory implements Factory<ProfileRepository> {
  private final Provider<ProfileRemoteDataSource> remoteDataSourceProvider;

  public ProfileRepository_Factory(Provider<ProfileRemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public ProfileRepository get() {
    // Each call asks the provider again, so whether repositories share one data source depends on
    // how that provider is scoped.
    return newInstance(remoteDataSourceProvider.get());
  }

  public static ProfileRepository_Factory create(
      Provider<ProfileRemoteDataSource> remoteDataSourceProvider) {
    return new ProfileRepository_Factory(remoteDataSourceProvider);
  }

  public static ProfileRepository newInstance(ProfileRemoteDataSource remoteDataSource) {
    return new ProfileRepository(remoteDataSource);
  }
}
