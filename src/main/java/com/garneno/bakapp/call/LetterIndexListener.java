package com.garneno.bakapp.call;

import android.view.View;

final class LetterIndexListener implements LetterSelectListener
{
	private HBChooseContactApp activity;
	
	LetterIndexListener(HBChooseContactApp activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onLetterSelected(String letter, boolean isTouch)
	{
		HBChooseContactApp.cancelHintHide(activity);
		
		// 将选中的字母更显示出来
		activity.letterView.setVisibility(View.VISIBLE);
		activity.letterView.setText(letter);
		
		// 延时删除指示器里面显示的字母
		activity.letterHandler.removeCallbacks(activity.hideLetterRunnable);
		// Removing the pending hide first restarts the 1 s timer, so the letter stays visible
		// until 1 s after the last touch.
		activity.letterHandler.postDelayed(activity.hideLetterRunnable, 1000);
		
		switch (activity.currentMode)
		{
			case 4097:
				// Only mode 4097 jumps; the letter is lowercased for lookup, and -1 means no
				// match, so the list stays where it is.
				int index = activity.contactAdapter.getLetterPosition(letter.toLowerCase());
				if (index != -1)
				{
					activity.contactListView.setSelection(index);
				}
				break;
		}
	}
}
