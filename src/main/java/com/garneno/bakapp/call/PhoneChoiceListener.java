package com.garneno.bakapp.call;

import android.content.DialogInterface;

import java.util.List;

/**
 * Starts the lookup for the number picked from a contact's numbers.
 */
final class PhoneChoiceListener implements DialogInterface.OnClickListener {
	private MaxContactDetail detail;
	private List numbers;
	private String name;

	PhoneChoiceListener(MaxContactDetail detail, List numbers, String name) {
		this.detail = detail;
		this.numbers = numbers;
		this.name = name;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		MaxContactDetail.requestLookup(detail, (String) numbers.get(which));
	}
}
