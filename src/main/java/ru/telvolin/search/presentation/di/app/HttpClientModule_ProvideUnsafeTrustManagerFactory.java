/*
 * Dagger factory for the trust-manager binding of HttpClientModule: each get() builds a fresh
 * HttpClientModuleProvideUnsafeTrustManagerClosure with no arguments and returns it as an Object.
 */
package ru.telvolin.search.presentation.di.app;

import dagger.internal.Factory;

public final class HttpClientModule_ProvideUnsafeTrustManagerFactory implements Factory {
  public final HttpClientModule module;

  public HttpClientModule_ProvideUnsafeTrustManagerFactory(HttpClientModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return new HttpClientModuleProvideUnsafeTrustManagerClosure();
  }
}
