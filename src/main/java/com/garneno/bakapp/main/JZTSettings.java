/*
 * Account services settings screen built as three grouped lists of tappable rows: balanceLabel,
 * the change and find password labels, and switchAccountLabel. onCreate fills the label lists and
 * hands each list to addItemRows, which inflates one row per label into its group layout. Every
 * row shares one SettingsClickListener and carries its label as the view tag. updateHandler is a
 * SettingsHandler bound to this screen.
 */
package com.garneno.bakapp.main;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.bakapp.R;
import com.garneno.bakapp.util.LoadingDialog;

import java.util.ArrayList;

public class JZTSettings extends Activity {
    private final String balanceLabel = "查询余额";
    private final String changePwdLabel = "修改密码";
    private final String findPwdLabel = "找回密码";
    private final String switchAccountLabel = "切换账号";
    private ArrayList balanceItems;
    private ArrayList pwdItems;
    private ArrayList accountItems;
    private View.OnClickListener itemClickListener;

    private LinearLayout balanceLayout;
    private LinearLayout findPwdLayout;
    public static boolean hasOpenedSettings = false;
    LoadingDialog loadingDialog;
    LoadingDialog progressDialog;
    private LinearLayout bindPhoneLayout;


    Handler updateHandler = new SettingsHandler(this);

    /**
     * The lists and the shared listener are created here so they exist before onCreate adds
     * labels, and the single listener instance is reused by every row.
     */
    public JZTSettings() {
        balanceItems = new ArrayList();
        pwdItems = new ArrayList();
        accountItems = new ArrayList();

        itemClickListener = new SettingsClickListener(this);
    }

    /**当itemList中的列表数量为1时，需要在这里调用背景选择器时要设置为single_list_selector
     * 当列表中的数量>1时，第一个使用list_top_selector,最后一个使用list_bottom_selector
     * 其他的使用list_middle_selector
     * @param llayout
     * @param sList
     */
    private void addItemRows(LinearLayout llayout, ArrayList sList) {
        // With the lists built in onCreate, the balance and switch-account groups hold one row
        // each and get the single selector, the two password rows get top and then bottom, and the
        // middle selector only appears from three rows up.
        int numRows = sList.size();
        for (int i = 0; i < sList.size(); i++) {
            String item = (String) sList.get(i);
            // Inflating with a null parent means root layout attributes of the row layout are not
            // applied from a parent; the row is attached by addView below.
            LinearLayout rowLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.account_setting, null);
            TextView tvItem = (TextView) rowLayout.findViewById(R.id.part_text);
            LinearLayout moreLayout = (LinearLayout) rowLayout.findViewById(R.id.more_layout);
            // The tag is the row's label string, so the shared listener receives the label of
            // whichever row was tapped.
            moreLayout.setTag(sList.get(i));
            moreLayout.setOnClickListener(itemClickListener);
            tvItem.setText(item);
            if (numRows == 1)
            {
                moreLayout.setBackgroundResource(R.xml.single_list_selector);
            } else if (i == 0)
            {
                moreLayout.setBackgroundResource(R.xml.list_top_selector);
            } else if (i == (numRows - 1))
            {
                moreLayout.setBackgroundResource(R.xml.list_bottom_selector);
            } else {
                moreLayout.setBackgroundResource(R.xml.list_middle_selector);
            }
            llayout.addView(rowLayout);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jztsettings);
        TextView tView = (TextView) findViewById(R.id.tv_title);
        tView.setText("账号服务");

        LinearLayout backBtn = (LinearLayout) findViewById(R.id.title_bar_left_layout);
        backBtn.setOnClickListener(new SettingsCloseListener(this));

        balanceLayout = (LinearLayout) findViewById(R.id.query_banlance);
        findPwdLayout = (LinearLayout) findViewById(R.id.findpwd_layout);
        bindPhoneLayout = (LinearLayout) findViewById(R.id.bindpn_layout);

/**查询余额*/
        balanceItems.add(balanceLabel);
        /**修改密码*/
        pwdItems.add(changePwdLabel);
        /**找回密码*/
        pwdItems.add(findPwdLabel);

        accountItems.add(switchAccountLabel);

        // Each call appends rows to the layout it is given, so calling it twice for the same group
        // would show every row twice.
        addItemRows(balanceLayout, balanceItems);
        addItemRows(findPwdLayout, pwdItems);
        addItemRows(bindPhoneLayout, accountItems);

    }
}
