/*
 * Settings screen with two on/off options, each shown as a row with an arrow image. Every onResume
 * rereads both flags through MoreFragment.loadSetting, using the public static keys, and draws the
 * arrow as open when a flag is on. Clicks on the rows and on the back area go to
 * CommonSettingClickListener.
 */
package com.garneno.bakapp.account;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.bakapp.R;
import com.garneno.bakapp.main.MoreFragment;

// 常用设置
public class CommonSetting extends Activity
{
    // 设置名
    public static String localSwitchKey = "local_switch";
    /**
     * Key for the second option. Like localSwitchKey, it reads as false when nothing has been
     * saved yet.
     */
    public static String singSwitchKey = "sing_switch";
    private RelativeLayout showAddressLayout;
    private RelativeLayout callToSingLayout;
    ImageView saArrow;
    ImageView ctsArrow;

    // 设置开关
    boolean localSwitchOn = false;
    /**
     * Cached copies of the saved flags, refreshed on every onResume.
     */
    boolean singSwitchOn = false;

    // 点击事件
    private View.OnClickListener clickListener = new CommonSettingClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.common_settings);
        ((TextView) findViewById(R.id.tv_title)).setText(this.getResources().getString(R.string.t_setting));
        findViewById(R.id.title_bar_left_layout).setOnClickListener(clickListener);
        showAddressLayout = (RelativeLayout) findViewById(R.id.showaddress_layout);
        callToSingLayout = (RelativeLayout) findViewById(R.id.calltosing_layout);
        // 本地显示控制
        saArrow = (ImageView) findViewById(R.id.sa_arrow);
        ctsArrow = (ImageView) findViewById(R.id.cts_arrow);

        showAddressLayout.setOnClickListener(clickListener);
        callToSingLayout.setOnClickListener(clickListener);
    }

    @Override
    protected void onResume()
    {

        super.onResume();
        // loadSetting returns an Object, which is cast to Boolean. The arrow is only changed when
        // the flag is true, so a false flag leaves the image the arrow already has.
        boolean localOn = localSwitchOn = (Boolean) MoreFragment.loadSetting(CommonSetting.this, localSwitchKey, false);
        if (localOn)
            setArrowState(saArrow, localOn);
        boolean singOn = singSwitchOn = (Boolean) MoreFragment.loadSetting(CommonSetting.this, singSwitchKey, false);
        if (singOn)
            setArrowState(ctsArrow, singOn);
    }

    // 设置箭头状态
    protected static void setArrowState(ImageView view, boolean state)
    {
        // true selects the open drawable; false selects the closed one.
        view.setBackgroundResource(state ? R.drawable.fastcall_open : R.drawable.fastcall_close);
    }
}
