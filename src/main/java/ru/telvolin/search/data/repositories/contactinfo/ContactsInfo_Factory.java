/*
 * Builds ContactsInfo objects for Dagger by holding one provider for each of its four constructor
 * dependencies. The static create method wraps a set of providers into a factory. get then pulls
 * one value from each provider and hands them to newInstance, which calls the ContactsInfo
 * constructor directly. The factory caches nothing, so whether repeated get calls share
 * dependencies depends only on the providers passed in.
 */
package ru.telvolin.search.data.repositories.contactinfo;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.search.data.repositories.contactinfo.local.ContactsLocalDataSource;
import ru.telvolin.search.data.repositories.contactinfo.remote.ContactsRemoteDataSource;
import ru.telvolin.search.util.time.TimeDiffObserver;
import ru.telvolin.search.util.time.TimeSource;

public final class ContactsInfo_Factory implements Factory<ContactsInfo> {
  private final Provider<ContactsLocalDataSource> localDataSourceProvider;

  private final Provider<ContactsRemoteDataSource> remoteDataSourceProvider;

  private final Provider<TimeDiffObserver> timeDiffObserverProvider;

  private final Provider<TimeSource> timeSourceProvider;

  public ContactsInfo_Factory(Provider<ContactsLocalDataSource> localDataSourceProvider,
      Provider<ContactsRemoteDataSource> remoteDataSourceProvider,
      Provider<TimeDiffObserver> timeDiffObserverProvider,
      Provider<TimeSource> timeSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.timeDiffObserverProvider = timeDiffObserverProvider;
    this.timeSourceProvider = timeSourceProvider;
  }

  @Override
  public ContactsInfo get() {
    // Each call builds a new ContactsInfo. The providers are read in the order of the constructor
    // parameters.
    return newInstance(localDataSourceProvider.get(), remoteDataSourceProvider.get(), timeDiffObserverProvider.get(), timeSourceProvider.get());
  }

  public static ContactsInfo_Factory create(
      Provider<ContactsLocalDataSource> localDataSourceProvider,
      Provider<ContactsRemoteDataSource> remoteDataSourceProvider,
      Provider<TimeDiffObserver> timeDiffObserverProvider,
      Provider<TimeSource> timeSourceProvider) {
    return new ContactsInfo_Factory(localDataSourceProvider, remoteDataSourceProvider, timeDiffObserverProvider, timeSourceProvider);
  }

  /**
   * Lets callers that already hold the four dependencies build a ContactsInfo without going
   * through providers.
   */
  public static ContactsInfo newInstance(ContactsLocalDataSource localDataSource,
      ContactsRemoteDataSource remoteDataSource, TimeDiffObserver timeDiffObserver,
      TimeSource timeSource) {
    return new ContactsInfo(localDataSource, remoteDataSource, timeDiffObserver, timeSource);
  }
}
