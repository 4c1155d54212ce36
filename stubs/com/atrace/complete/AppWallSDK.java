// Stand-in for the AppWall ad SDK (com.atrace.complete.AppWallSDK), an ad service not available
// here. It shows no ads: the trigger view opens an empty wall, told by a toast.
package com.atrace.complete;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

public final class AppWallSDK {

    public static void init(Activity activity, String appId, String appSecret) {
    }

    /** The banner area stays empty: there are no ads. */
    public static void initParams(Activity activity, LinearLayout bannerLayout) {
    }

    public static void onResume() {
    }

    /** A click on the trigger view opens the (empty) wall. */
    public static void setTriggerView(final Activity activity, View view) {
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Toast.makeText(activity, "暂无推荐应用", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
