package com.lansanix.destination;

/**
 * Build constants of the destination program (the Maven build has no generated BuildConfig).
 * SERVER_URL is the server's address; the system property destination.server points it elsewhere.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lansanix.destination";
  public static final String SERVER_URL = System.getProperty("destination.server", "https://api.destination.example");
}
