/*
 * A FrameLayout declared Serializable, which can be inflated from XML through its
 * context-and-attributes constructor.
 */
package com.garneno.bakapp.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.Serializable;

/**
 * 可序列化的FrameLayout模块
 *
 */
public class HBFrameModule extends FrameLayout implements Serializable {
    public HBFrameModule(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
