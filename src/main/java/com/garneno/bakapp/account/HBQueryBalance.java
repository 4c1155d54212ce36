/*
 * Account balance screen. Each onResume resets the values to a loading placeholder and starts a
 * MoneyInfoRequest thread, so returning to the screen always refetches. BalanceHandler handles the
 * result. The static helpers take the activity as a parameter: showVipIcon clamps a level and sets
 * its icon, and formatMoney pads amounts. Clicks on the VIP area, the date toggle, the arrow, the
 * recharge button and the back area all share BalanceClickListener.
 */
package com.garneno.bakapp.account;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.bakapp.R;
import com.garneno.bakapp.view.TextListView;

import jzt.max.config.AppConfig;
import jzt.max.request.MoneyInfoRequest;

// 账户余额查询
public class HBQueryBalance extends Activity
{
    // 手机号码
    private TextView phoneView;
    // vip等级
    ImageView vipIconView;
    // vip等级
    String[] vipLevelNames = new String[] { "体验嘉宾", "普通用户", "黄金用户", "白金用户", "钻石用户", "皇冠用户", "至尊用户" };
    // 账号
    TextView accountView;
    // 账号余额
    TextView moneyView;
    // 赠送金额
    TextView presentMoneyView;
    // 用户级别
    TextView levelView;
    // 用户积分
    TextView integrationView;
    // 现金赠送期限
    LinearLayout presentMoneyDateLayout;
    /**
     * Views for the balance and gift-money date details, inside presentMoneyDateLayout.
     */
    TextView leaveMoneyDateView;
    TextView presentMoneyDateView;
    TextView showDateView;
    // 优惠信息
    TextListView favourableInfoList;
    /**
     * Arrow next to the date details. It shares the click listener with showDateView.
     */
    ImageView arrowView;
    // 小数点
    int dotIndex;
    // 小数位数
    int decimalCount;
    // 充值按钮
    private Button rechargeButton;
    // vip等级layout
    private LinearLayout vipGradeLayout;
    boolean loaded = false;
    // 点击事件
    private View.OnClickListener clickListener = new BalanceClickListener(this);

    String pendingText = "";
    // 请求结果处理
    private Handler handler = new BalanceHandler(this);

    // 按等级显示vip图标，返回修正到0~6范围内的等级
    static int showVipIcon(HBQueryBalance balance, int level)
    {
        // -1, and any other value at or below 0, becomes 0; anything above 6 becomes 6. For
        // example, 9 gives 6 (v6 icon) and -3 gives 0 (ty icon). The clamped value is returned so
        // callers can index the seven-entry vipLevelNames.
        if (level == -1)
        {
            level = 0;
        }
        else if (level <= 0 || level > 6)
        {
            if (level > 6)
            {
                level = 6;
            }
            else
            {
                level = 0;
            }
        }
        switch (level)
        {
            case 0:
                balance.vipIconView.setBackgroundResource(R.drawable.ty);
                break;
            case 1:
                balance.vipIconView.setBackgroundResource(R.drawable.v1);
                break;
            case 2:
                balance.vipIconView.setBackgroundResource(R.drawable.v2);
                break;
            case 3:
                balance.vipIconView.setBackgroundResource(R.drawable.v3);
                break;
            case 4:
                balance.vipIconView.setBackgroundResource(R.drawable.v4);
                break;
            case 5:
                balance.vipIconView.setBackgroundResource(R.drawable.v5);
                break;
            case 6:
                balance.vipIconView.setBackgroundResource(R.drawable.v6);
                break;
            // Not reachable, because level is already in 0..6 at this point.
            default:
                break;
        }
        return level;
    }

    // 只有一位小数时补0
    static String formatMoney(HBQueryBalance balance, String money)
    {
        // The dot position and decimal count are written into the activity's fields as a side
        // effect. A null amount throws NullPointerException here.
        balance.dotIndex = money.indexOf(".");
        balance.decimalCount = money.length() - balance.dotIndex - 1;
        // "12.5" gives dotIndex 2 and decimalCount 1, so it returns "12.50". "12.55" is returned
        // unchanged. "12" gives dotIndex -1 and decimalCount 2-(-1)-1 = 2, and it is also
        // unchanged because of the -1 check.
        return balance.dotIndex != -1 && balance.decimalCount == 1 ? money + "0" : money;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.acc_query);
        ((TextView) findViewById(R.id.tv_title)).setText("账号余额");
        vipIconView = (ImageView) findViewById(R.id.vip_icon);
        // vip等级
        vipIconView = (ImageView) findViewById(R.id.vip_icon);
        findViewById(R.id.title_bar_left_layout).setOnClickListener(clickListener);
        vipGradeLayout = (LinearLayout) findViewById(R.id.vip_grade);
        vipGradeLayout.setOnClickListener(clickListener);
        ((ImageView) findViewById(R.id.phone_icon)).setVisibility(View.GONE);
        ((ImageView) findViewById(R.id.call_icon)).setVisibility(View.GONE);
        presentMoneyDateLayout = (LinearLayout) findViewById(R.id.presentmoney_date);
        leaveMoneyDateView = (TextView) findViewById(R.id.leavemoney_date);
        presentMoneyDateView = (TextView) findViewById(R.id.tv_presentmoneydate);
        phoneView = (TextView) findViewById(R.id.acc_phone);
        showDateView = (TextView) findViewById(R.id.tv_show_date);
        showDateView.setOnClickListener(clickListener);
        arrowView = (ImageView) findViewById(R.id.t_arrow);
        arrowView.setOnClickListener(clickListener);
        accountView = (TextView) findViewById(R.id.account);
        moneyView = (TextView) findViewById(R.id.tv_money);
        presentMoneyView = (TextView) findViewById(R.id.tv_presentmoney1);

        favourableInfoList = (TextListView) findViewById(R.id.favourable_info);
        levelView = (TextView) findViewById(R.id.level_text);
        integrationView = (TextView) findViewById(R.id.tv_integrtion);
        rechargeButton = (Button) findViewById(R.id.btn_b_recharge);
        rechargeButton.setOnClickListener(clickListener);
        // The phone line is filled only when a bound number exists; otherwise it keeps its layout
        // text.
        String bindNumber = AppConfig.getDeviceId();
        if (bindNumber != null)
            phoneView.setText("电话: " + bindNumber);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the first Back press finishes the screen; held-key repeats and other keys return
        // false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            finish();
            return true;
        }
        return false;
    }

    @Override
    protected void onResume()
    {
        // 设置界面初始值
        accountView.setText("获取中");
        // Placeholders shown until the handler writes the fetched values.
        moneyView.setText("获取中");
        presentMoneyView.setText("获取中");
        levelView.setText("获取中");
        integrationView.setText("获取中");
        // 进入界面请求数据
        new Thread(new MoneyInfoRequest(handler)).start();
        // super.onResume runs after the request thread has already been started.
        super.onResume();
    }

}
