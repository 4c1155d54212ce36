/*
 * Responds to a letter pick: it shows the letter in an overlay and re-posts the fragment's helper
 * runnable. In contact input mode, it also jumps the contacts list to that letter.
 */
package com.garneno.bakapp.call;

import android.view.View;

/**
 * 对字母选择做出响应
 *
 */
final class CallSearchListener implements LetterSelectListener {
    private CallPanelFragment activity;

    CallSearchListener(CallPanelFragment activity) {
        this.activity = activity;
    }

    @Override
    public final void onLetterSelected(final String s, final boolean touchevent) {
        CallPanelFragment.clearSearchFocus(activity);
        activity.letterText.setVisibility(View.VISIBLE);
        activity.letterText.setText(s);

        // Removing before posting restarts the 1-second delay on each pick, so only one helper run
        // stays pending.
        activity.handler.removeCallbacks(activity.helper);
        activity.handler.postDelayed(activity.helper, 1000);

        switch (activity.inputType) {
            case 4097:
                // findPosition gives -1 when nothing matches the lowercased letter; the list then
                // stays where it is.
                int pos = activity.contactAdapter.findPosition(s.toLowerCase());
                if (pos != -1) {
                    activity.contactsListView.setSelection(pos);
                }
                break;
            default:
                break;
        }
    }
}
