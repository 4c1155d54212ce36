package com.garneno.bakapp.tools;

/**
 * 自定义标志对象接口
 *
 */
public abstract interface MarkerInterface {
}
