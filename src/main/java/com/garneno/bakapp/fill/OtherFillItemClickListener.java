/*
 * Opens HBHandOtherFillApp for the catalog whose index is stored in the clicked view's tag. It
 * passes that catalog's label, items and name, the screen's chargeSelf flag and the incoming MONEY
 * extra in one bundle.
 */
package com.garneno.bakapp.fill;

import android.os.Bundle;
import android.view.View;

import com.garneno.bakapp.tools.ActivityLauncher;

import java.io.Serializable;

import jzt.max.model.Catalog;

final class OtherFillItemClickListener implements View.OnClickListener {
	private HBOtherFillApp activity;

	OtherFillItemClickListener(HBOtherFillApp activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The tag must hold a decimal index into activity.catalogs; a non-numeric tag throws
		// NumberFormatException.
		int position = Integer.parseInt(v.getTag().toString());
		Bundle extras = new Bundle();
		extras.putString("TITLE", ((Catalog) activity.catalogs.get(position))
				.getLabel());
		extras.putSerializable("LIST", (Serializable) ((Catalog) activity.catalogs
				.get(position)).getItems());
		extras.putBoolean("CHARGE_SELF", activity.chargeSelf);
		extras.putString("CHARGE_TYPE", ((Catalog) activity.catalogs.get(position))
				.getName());
		String money = activity.getIntent().getExtras().getString("MONEY");
		// A missing MONEY extra is passed on as an empty string rather than null.
		if (null == money) {
			money = "";
		}
		extras.putString("MONEY", money);
		ActivityLauncher.start(activity.context,
				HBHandOtherFillApp.class, extras);
	}

}
