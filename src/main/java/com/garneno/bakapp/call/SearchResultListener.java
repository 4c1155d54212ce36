/*
 * Handles a letter pick in AddressBookApp: it shows the matched-word overlay with the letter and
 * moves the contact list to the first section under that letter.
 */
package com.garneno.bakapp.call;

import android.view.View;

import java.util.ArrayList;

/**
 * 对字母选择做出响应
 *
 */
final class SearchResultListener implements LetterSelectListener {
    private AddressBookApp app;

    SearchResultListener(final AddressBookApp app) {
        this.app = app;
    }

    @Override
    public final void onLetterSelected(final String s, final boolean touchevent) {
        app.matchedWordList.setVisibility(View.VISIBLE);

        app.matchedWordCharacter.setText(s);
        AddressBookApp.clearMatchedCharacters(app);

        // Each pick restarts the 2-second contactSorter delay, keeping only one run pending.
        app.handler.removeCallbacks(app.contactSorter);
        app.handler.postDelayed(app.contactSorter, 2000);

        if (app.contacts == null) {
            return;
        }

        ArrayList<CallInfo> matchedData = app.searchAdapter.findSectionHeaders(s.toLowerCase());
        if (matchedData.size() > 0) {
            AddressBookApp.showMatchedCharacters(app, matchedData);
            // The first match's type field is used as the list position, and only for picks not
            // made by touch.
            if (!touchevent) {
                app.contactListView.setSelection(matchedData.get(0).type);
            }
        }
    }
}
