/*
 * Holds the app's one custom permission name as a string constant.
 */
package com.norlevik.ixrerel;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.norlevik.ixrerel.permission.C2D_MESSAGE";
  }
}
