/*
 * Applies request replies to TreasureAdapter on its Looper's thread. Message 5024 carries an
 * ItemStatusRequest and, on errorCode 0, sets the item's subtitle to "1". Message 5040 carries an
 * OrderStatusRequest and, on errorCode 0, removes the item from selected and sets its subtitle to
 * "0".
 */
package com.garneno.bakapp.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import jzt.max.request.ItemStatusRequest;
import jzt.max.request.OrderStatusRequest;

final class TreasureHandler extends Handler {
 private TreasureAdapter adapter;

    TreasureHandler(TreasureAdapter adapter) {
	super();
	this.adapter = adapter;
    }

    @Override
    public final void handleMessage(Message msg) {
	switch (msg.what) {
	case 5024: {
	    final ItemStatusRequest req = (ItemStatusRequest) msg.obj;
	    boolean auth = req.errorCode == 0;
		if (auth) {
			adapter.getItemAt(req.getPosition()).setSubtitle("1");
		}
	    // The refresh and toast run whatever the errorCode is, so on failure too the progress bar
	    // is hidden and errorMessage is shown.
	    adapter.notifyDataSetChanged();
	    Toast.makeText(
		    adapter.context, req.errorMessage, Toast.LENGTH_SHORT)
		    .show();
	}
	    break;
	case 5040: {
	    final OrderStatusRequest req = (OrderStatusRequest) msg.obj;
	    boolean auth = req.errorCode == 0;
		if (auth) {
			adapter.selected.remove(adapter.getItemAt(req.getPosition()));
			adapter.getItemAt(req.getPosition()).setSubtitle("0");
		}
	    adapter.notifyDataSetChanged();
	    Toast.makeText(
		    adapter.context, req.errorMessage, Toast.LENGTH_SHORT)
		    .show();
	}
	    break;
	}
    }
}
