/*
 * Turns a click on a grid cell into a handler message carrying the adapter's message what, the
 * position in arg1 and the menu entry in obj.
 */
package com.garneno.bakapp.adapter;

import android.os.Message;
import android.view.View;

import com.game.app.model.MenuEntry;

final class AppItemClickListener implements View.OnClickListener {
	private AppGridAdapter grid;
	private int position;

	AppItemClickListener(AppGridAdapter grid, int position) {
		this.grid = grid;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		MenuEntry appItem = (MenuEntry) grid.apps.get(position);
		Message message = new Message();
		message.what = grid.messageWhat;
		message.arg1 = position;
		message.obj = appItem;
		grid.handler.sendMessage(message);
	}
}
