/*
 * Letter index callback that shows the touched letter in a hint for one second. In panel mode 4097
 * it also scrolls the contact list to the first position for that letter.
 */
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
		HBChooseContactApp.clearSearchFocus(activity);
		
		// 将选中的字母更显示出来
		activity.charHintView.setVisibility(View.VISIBLE);
		activity.charHintView.setText(letter);
		
		// 延时删除指示器里面显示的字母
		activity.handler.removeCallbacks(activity.delayedHide);
		activity.handler.postDelayed(activity.delayedHide, 1000);
		
		switch (activity.panelMode)
		{
			case 4097:
				int index = activity.contactAdapter.findPosition(letter.toLowerCase());
				if (index != -1)
				{
					activity.contactsListView.setSelection(index);
				}
				break;
		}
	}
}
