/*
 * Plain holder pairing a photo Drawable with a long lastUpdated value.
 */
package com.garneno.bakapp.tools;

import android.graphics.drawable.Drawable;

/**
 * 存小头像的容器
 */
final class AvatarHolder {
    long lastUpdated;
    Drawable photo;

}
