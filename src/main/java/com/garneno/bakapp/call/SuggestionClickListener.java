/*
 * Handles a click on a suggested word in the address book. The suggestion list is hidden, the
 * clicked text becomes the keyword, the search adapter is redrawn, and the contact list jumps to
 * the position stored in the view's tag.
 */
package com.garneno.bakapp.call;

import android.view.View;
import android.widget.TextView;

final class SuggestionClickListener
    implements android.view.View.OnClickListener
{
    private AddressBookApp app;

    SuggestionClickListener(AddressBookApp addressbookapp)
    {
        app = addressbookapp;
    }
    public final void onClick(View view)
    {
        app.matchedWordList.setVisibility(View.GONE);
        String s = (String)((TextView)view).getText();
        // The list is hidden even when the text or tag is missing. In that case nothing else
        // changes.
        if(view != null && view.getTag() != null && s != null && !"".equals(s))
        {
            int i = ((Integer)view.getTag()).intValue();
            app.keyword = s;
            app.searchAdapter.notifyDataSetChanged();
            app.contactListView.setSelection(i);
        }
    }
}
