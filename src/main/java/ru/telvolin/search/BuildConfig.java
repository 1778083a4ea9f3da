/**
 * Automatically generated file. DO NOT MODIFY
 */
package ru.telvolin.search;

public final class BuildConfig {
  // Field from default config.
  public static final boolean NOTIFICATION_SCHEDULES = true;
}
