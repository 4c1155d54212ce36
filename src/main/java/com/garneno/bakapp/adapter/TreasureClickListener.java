/*
 * Handles a tap on a TreasureAdapter row. It swaps the row's mark for a progress bar and starts a
 * status request on a new thread, passing the adapter's uiHandler, the item's title and the row
 * position so the reply can be matched to the item.
 */
package com.garneno.bakapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.game.app.model.ListItem;
import com.garneno.bakapp.R;

import jzt.max.request.ItemStatusRequest;
import jzt.max.request.OrderStatusRequest;

final class TreasureClickListener implements View.OnClickListener {
 private TreasureAdapter adapter;

 private int      position;

    TreasureClickListener(TreasureAdapter adapter, int position) {
	this.adapter = adapter;
	this.position = position;
    }

    @Override
    public final void onClick(View v) {
	final ListItem app = adapter.items.get(position);
	ImageView choose_img = (ImageView) v.findViewById(R.id.choose_img);
	choose_img.setVisibility(View.GONE);
	ProgressBar progress = (ProgressBar) v.findViewById(R.id.pro_img);
	progress.setVisibility(View.VISIBLE);
	// A subtitle of "0" sends an ItemStatusRequest; any other value, such as "1", sends an
	// OrderStatusRequest.
	if (app.getSubtitle().equals("0")) {
	    new Thread(new ItemStatusRequest(this.adapter.uiHandler, app
		    .getTitle(), this.position)).start();
	} else {
	    new Thread(new OrderStatusRequest(this.adapter.uiHandler, app
		    .getTitle(), this.position)).start();
	}
    }
}
