/*
 * Resizes the phone entry's text as its length changes. An empty field gets size 14, 1 to 11
 * characters get 25, and 12 or more get 20. So an 11-character entry shows at 25, and a twelfth
 * character shrinks it to 20. Only onTextChanged does any work.
 */
package com.garneno.bakapp.sys;

import android.text.Editable;
import android.text.TextWatcher;

final class DirectDialingTextWatcher implements TextWatcher
{
	private DirectDialingActivity activity;

	DirectDialingTextWatcher(DirectDialingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s)
	{}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after)
	{}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count)
	{
		if (s.length() == 0)
		{
			activity.phoneEdit.setTextSize(14);
		}
		else if (s.length() >= 12)
		{
			activity.phoneEdit.setTextSize(20);
		}
		else
		{
			activity.phoneEdit.setTextSize(25);
		}
	}
}
