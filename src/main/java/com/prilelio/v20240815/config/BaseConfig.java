/*
 * Holds one constant, the swipe distance threshold used by gesture handling.
 */
package com.prilelio.v20240815.config;

public class BaseConfig {
    /**
     * 手势检测距离（像素）
     */
    public static final int checkDistance = 100;
}
