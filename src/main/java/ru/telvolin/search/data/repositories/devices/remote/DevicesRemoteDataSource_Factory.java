/*
 * Builds DevicesRemoteDataSource objects for Dagger from two providers, one for the registered
 * network client and one for contact info. Each get call asks both providers for a value and hands
 * them to newInstance, which always constructs a new object. create only wraps the providers.
 */
package ru.telvolin.search.data.repositories.devices.remote;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.search.data.network.MtsRegisteredClient;
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo;

public final class DevicesRemoteDataSource_Factory implements Factory<DevicesRemoteDataSource> {
  private final Provider<MtsRegisteredClient> clientProvider;

  private final Provider<ContactsInfo> contactsProvider;

  public DevicesRemoteDataSource_Factory(Provider<MtsRegisteredClient> clientProvider,
      Provider<ContactsInfo> contactsProvider) {
    this.clientProvider = clientProvider;
    this.contactsProvider = contactsProvider;
  }

  /**
   * Both providers are queried on every call, so the objects passed in depend on how those
   * providers are scoped.
   */
  @Override
  public DevicesRemoteDataSource get() {
    return newInstance(clientProvider.get(), contactsProvider.get());
  }

  public static DevicesRemoteDataSource_Factory create(Provider<MtsRegisteredClient> clientProvider,
      Provider<ContactsInfo> contactsProvider) {
    return new DevicesRemoteDataSource_Factory(clientProvider, contactsProvider);
  }

  public static DevicesRemoteDataSource newInstance(MtsRegisteredClient client,
      ContactsInfo contacts) {
    return new DevicesRemoteDataSource(client, contacts);
  }
}
