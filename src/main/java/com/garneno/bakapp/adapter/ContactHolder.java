/*
 * Holds the views of one contact row so a recycled row does not look them up again.
 */
package com.garneno.bakapp.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ContactHolder {
	ImageView callIconView;
	TextView areaView;
	TextView nameView;
	TextView numberView;
	TextView phoneView;
	LinearLayout itemLeft;
}
