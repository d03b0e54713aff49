package com.app.ride;

public final class Manifest {
  /**
   * The name is the package name plus permission.C2D_MESSAGE, as Cloud Messaging requires.
   */
  public static final class permission {
    /**
     * Permission to use Google Cloud Messaging
     */
    public static final String C2D_MESSAGE = "com.app.ride.permission.C2D_MESSAGE";
  }
}
