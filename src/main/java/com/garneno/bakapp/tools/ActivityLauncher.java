package com.garneno.bakapp.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** 启动界面的工具 */
public final class ActivityLauncher {

    /**
     * 启动界面
     * @param context 上下文
     * @param cls 界面类
     * @param extras 附带的参数(可为空)
     */
    public static void launch(Context context, Class<?> cls, Bundle extras) {
        Intent intent = new Intent(context, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void start(Context context, Class<?> cls, Bundle extras) {
        launch(context, cls, extras);
    }

    public static void startActivity(Context context, Class<?> cls, Bundle extras) {
        launch(context, cls, extras);
    }
}
