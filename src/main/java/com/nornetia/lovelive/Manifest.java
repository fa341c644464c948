/*
 * Declares the app's GCM receive permission name as a constant.
 */
package com.nornetia.lovelive;

public final class Manifest {
  public static final class permission {
    /**
     * 用户接收Google Cloud Message（当系统有该权限时标记为可接收GCM）
     */
    public static final String C2D_MESSAGE = "com.nornetia.lovelive.permission.C2D_MESSAGE";
  }
}
