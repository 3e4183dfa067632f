/*
 * Holds one permission name string, nested like a generated manifest constants class.
 */
package com.cyneren.wfx;

public final class Manifest {
  /** 允许接收广播推送拥有者权限*/
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.cyneren.ztbest.permission.JPUSH_MESSAGE";
  }
}
