/*
 * A TextView that always reports itself focused, so its marquee scrolling keeps running without
 * real focus.
 */
package com.garneno.bakapp.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AlwaysMarqueeTextView extends TextView {

    public AlwaysMarqueeTextView(Context ctx, AttributeSet attrs) {

        super(ctx, attrs);

    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);

    }

    /**
     * TextView animates a marquee only while the view is focused or selected, so always returning
     * true keeps it moving.
     */
    @Override

    public boolean isFocused() {

        return true;

    }
    
}
