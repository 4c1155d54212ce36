/*
 * Routes clicks on the about screen by view id. The back bar closes the activity, and the update
 * item shows a check dialog and then starts an update check. Three items open the terms page in
 * the in-app web view, the feedback screen or the help screen. Taps on the logo are counted and
 * timed in fields of the activity.
 */
package com.garneno.bakapp.tools;

import android.content.Intent;
import android.view.View;

import com.garneno.bakapp.R;
import com.garneno.bakapp.account.FeedBackApp;
import com.garneno.bakapp.sys.HBInnerWebView;

/** 点击监听器 */
final class AboutClickListener implements View.OnClickListener {
    
    /** 界面 */
    private HBAboutActivity activity;

    /**
     * 构造方法
     * 
     * @param activity 界面
     */
    AboutClickListener(HBAboutActivity activity) {
        this.activity = activity;
    }

    /** 单击处理 */
    public final void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
        case R.id.title_bar_left_layout:
            this.activity.finish();
            break;
        case R.id.soft_update:
            HBAboutActivity.showCheckDialog(this.activity);
            HBAboutActivity.checkUpdate(this.activity);
            break;
        case R.id.use_info:
            intent = new Intent(this.activity, HBInnerWebView.class);
            intent.putExtra("title", "使用条约和隐私政策");
            intent.putExtra("url", "http://wap.app.example/xy.jsp");
            this.activity.startActivity(intent);
            break;
        case R.id.feed_back:
            ActivityLauncher.launch(this.activity, FeedBackApp.class, null);
            break;
        case R.id.help_center:
            ActivityLauncher.launch(this.activity, HBHelpActivity.class, null);
            break;
        case R.id.about_logo:
            // The count is tested before it is incremented, so handleLogoPress runs from the
            // fourth tap onward, when the count is already 3.
            if (this.activity.pressCount > 2)
                HBAboutActivity.handleLogoPress(this.activity);
            this.activity.pressCount += 1;
            // Only the first two taps are timed. If the second comes within 1000 ms of the first,
            // for example at 0 and 600 ms, the version display is toggled, and later taps change
            // neither timestamp.
            if (this.activity.pressCount == 1)
                this.activity.lastTapStart = System.currentTimeMillis();
            else if (this.activity.pressCount == 2) {
                this.activity.lastTapEnd = System.currentTimeMillis();
                if (this.activity.lastTapEnd - this.activity.lastTapStart < 1000L)
                    this.activity.toggleVersionDisplay();
            }
            break;
        }
    }
}
