/*
 * Holds one custom permission name as a compile-time constant, for other code to reference instead
 * of repeating the string.
 */
package com.kd19.game.caichengyu;

public final class Manifest {
  public static final class permission {
    public static final String TT_PANGOLIN = "com.kd19.game.caichengyu.openadsdk.permission.TT_PANGOLIN";
  }
}
