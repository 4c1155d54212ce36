/*
 * Drives HBCallBackView's progress animation from a timer thread. Every 80 ms it posts the next
 * width, in steps of 10, to the view's handler as message 4097.
 */
package com.garneno.bakapp.call;

import android.os.Message;

import java.util.TimerTask;

final class CallBackAnimationTask extends TimerTask {
    private HBCallBackView view;

    CallBackAnimationTask(HBCallBackView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        int i = 10;
        // The loop stops once the view is finished, and never starts if measuredWidth is below 10.
        // With width 100 it sends 10 to 90, then i reaches 100 and wraps to 0, so later sweeps
        // start at 0.
        while (i <= view.measuredWidth && !view.finished) {
            try {
                Thread.sleep(80);
            } catch (Exception e) {
            	e.printStackTrace();
            }

            Message msg = new Message();
            msg.what = 4097;
            msg.arg1 = i;
            view.handler.sendMessage(msg);
            i += 10;
            // 到达末端后从头开始
            if (i >= view.measuredWidth) {
                i = 0;
            }
        }
    }
}
