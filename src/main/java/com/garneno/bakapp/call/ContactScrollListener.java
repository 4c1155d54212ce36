/*
 * Keeps the address book's letter index in step with the list while the user scrolls. The scroll
 * state is recorded, and during active scrolling the first visible contact's sortKey is matched to
 * a letter. The match is reported to the letter listener and highlighted.
 */
package com.garneno.bakapp.call;

import android.widget.AbsListView;

import com.garneno.bakapp.tools.ContactInfo;

final class ContactScrollListener
    implements android.widget.AbsListView.OnScrollListener
{
    private AddressBookApp app;
    private boolean scrolling;

    ContactScrollListener(AddressBookApp addressbookapp)
    {
        app = addressbookapp;
        scrolling = false;
    }
    
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        ContactInfo info1;
        String s;
        // Only acts while scrolling is true, and only when the first visible position is within
        // the contacts list.
        if(scrolling && app.contacts != null && app.contacts.size() > 0 && app.contacts.size() > firstVisibleItem)
        {
            info1 = (ContactInfo)app.contacts.get(firstVisibleItem);
            if(info1 != null && info1.sortKey != null && !"".equals(info1.sortKey))
            {
            	int i;
                s = info1.sortKey;
                //定位右侧字母列表
                MyLetterListView myLetterListView = AddressBookApp.letterListView;
                // Finds the letter equal to the sortKey, ignoring case. With no match the loop
                // ends at letters.length, which is then reset to 0, so the first letter is shown.
                for(i = 0; i < myLetterListView.letters.length; i++)
                {
                    if(!myLetterListView.letters[i].equalsIgnoreCase(s))
                        continue;
                    break;
                }
                if(i >= myLetterListView.letters.length)
                    i = 0;
                if(myLetterListView.letterChangedListener != null && i >= 0 && i < myLetterListView.letters.length)
                {
                	// The listener is told the letter was selected, and both the current and the
                	// selected index are moved before the view is redrawn.
                	myLetterListView.letterChangedListener.onLetterSelected(myLetterListView.letters[i], true);
                	myLetterListView.currentIndex = i;
                	myLetterListView.selectedIndex = i;
                    myLetterListView.invalidate();
                }
                return;
            }
        }
    }

    /**
     * States 1 and 2 (touch scroll and fling in AbsListView) count as scrolling. Idle turns it
     * off.
     */
    public final void onScrollStateChanged(AbsListView absListView, int i)
    {
        if(i != 2 && i != 1)
            scrolling = false;
        else
            scrolling = true;
    }
}
