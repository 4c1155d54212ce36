/*
 * Shows a picked letter as a hint in DirectDialingContactActivity and scrolls its contact list to
 * the first matching entry.
 */
package com.garneno.bakapp.call;

import android.view.View;

/**
 * 对字母选择结果做出处理
 *
 */
final class DialContactSearchListener implements LetterSelectListener {
    private DirectDialingContactActivity activity;

    DialContactSearchListener(DirectDialingContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLetterSelected(final String s, final boolean touchevent) {
        activity.hintView.setVisibility(View.VISIBLE);
        activity.hintView.setText(s);

        // Removing before posting restarts the 1-second letterHintHelper delay on each pick.
        activity.handler.removeCallbacks(activity.letterHintHelper);
        activity.handler.postDelayed(activity.letterHintHelper, 1000);

        // The hint shows even before contacts are loaded; only the scroll needs them.
        if (activity.contacts == null) {
            return;
        }

        int position = activity.contactAdapter.indexOfPhone(s.toLowerCase());
        if (position != -1) {
            // Touch-driven picks leave the list in place; only other selections jump to the found
            // position.
            if (!touchevent) {
                activity.contactsListView.setSelection(position);
            }
        }
    }
}
