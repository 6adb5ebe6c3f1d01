package com.norlevik.ixrerel;

/**
 * Build settings. The server addresses and the OAuth client id are settings read from system
 * properties, so a run points them at its own server; the defaults are this machine.
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(System.getProperty("ixrerel.debug", "true"));
  public static final String APPLICATION_ID = "com.norlevik.ixrerel";
  public static final String API_URL = System.getProperty("ixrerel.api.url", "http://localhost:8080/");
  public static final String AUTH_URL = System.getProperty("ixrerel.auth.url", "http://localhost:8080/");
  public static final String CLIENT_ID = System.getProperty("ixrerel.client.id", "ixrerel-android");
}
