/*
 * International call rate screen. onCreate starts a RateListRequest thread, and
 * InternationalCallPaymentHandler receives its result. showRates builds the screen from title and
 * four static lists: it joins rateSummaries into semicolon-separated lines, then adds a header row
 * and one row per country. The lists are static, so they are shared by every instance of this
 * activity and outlive it. showRates touches views, so it must run on the UI thread.
 */
package com.garneno.bakapp.account;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.bakapp.R;
import com.garneno.bakapp.view.TextListView;

import java.util.ArrayList;

import jzt.max.config.AppConfig;
import jzt.max.request.RateListRequest;

// 国际通话资费
public class InternationalCallPayment extends Activity
{
    /**
     * Container for the header and the per-country rows that showRates adds.
     */
    LinearLayout detailLayout;
    // 存储国家名字符串
    static ArrayList countryNames = new ArrayList();
    // 存储资费列表
    static ArrayList ratesList = new ArrayList();
    // 显示资费信息控件
    TextListView showInfoList;
    // 资费信息列标题
    String[] columnTitles = new String[] { "国家/地区", "常规资费", "九州通" };
    // 资费说明文本片段
    static ArrayList rateSummaries = new ArrayList();
    // 存储各国家九洲通资费
    static ArrayList sqRatesList = new ArrayList();
    // 标题
    String title = "";
    // 请求结果处理
    private Handler handler = new InternationalCallPaymentHandler(this);

    /**
     * Starts empty per instance. showRates appends every summary piece with no separator and then
     * splits on ';'. For example, pieces "a;b" and "c" give "a;bc", which becomes the lines "a"
     * and "bc". A second call appends the pieces again.
     */
    String summaryText = "";

    // 显示资费说明及各国资费表
    static void showRates(InternationalCallPayment payment)
    {
        ((TextView) payment.findViewById(R.id.tv_title)).setText(payment.title);
        ((TextView) payment.findViewById(R.id.tv_tips)).setVisibility(View.VISIBLE);
        payment.showInfoList.setSmallTextSize();
        payment.showInfoList.setTextColor(payment.getResources().getColor(R.color.white));
        for (int i = 0; i < rateSummaries.size(); i++)
        {
            payment.summaryText = payment.summaryText + (String) rateSummaries.get(i);
        }
        String[] summaryLines = payment.summaryText.split(";");
        payment.showInfoList.setItems(summaryLines);
        payment.showInfoList.refresh();
        // 表头
        View headerView = LayoutInflater.from(payment).inflate(R.layout.callpayment_item, null);
        TextView headerCountry = (TextView) headerView.findViewById(R.id.tvcountry);
        TextView headerRate = (TextView) headerView.findViewById(R.id.tvrate);
        TextView headerSqRate = (TextView) headerView.findViewById(R.id.tvsqrate);
        headerCountry.setText(payment.columnTitles[0]);
        headerRate.setText(payment.columnTitles[1]);
        headerSqRate.setText(payment.columnTitles[2]);
        headerCountry.setTextSize(16.0F);
        headerRate.setTextSize(16.0F);
        headerSqRate.setTextSize(16.0F);
        // The header row is added before the country rows so it sits on top.
        payment.detailLayout.addView(headerView);
        // countryNames sets the row count, so ratesList and sqRatesList must be at least as long
        // and aligned by index. Otherwise get(i) throws IndexOutOfBoundsException.
        for (int i = 0; i < countryNames.size(); i++)
        {
            View rowView = LayoutInflater.from(payment).inflate(R.layout.callpayment_item, null);
            TextView countryView = (TextView) rowView.findViewById(R.id.tvcountry);
            TextView rateView = (TextView) rowView.findViewById(R.id.tvrate);
            TextView sqRateView = (TextView) rowView.findViewById(R.id.tvsqrate);
            ((TextView) rowView.findViewById(R.id.s_line)).setVisibility(View.VISIBLE);
            countryView.setText((CharSequence) countryNames.get(i));
            // Each list element must be a CharSequence, or this cast throws ClassCastException.
            rateView.setText((CharSequence) ratesList.get(i));
            sqRateView.setText((CharSequence) sqRatesList.get(i));
            payment.detailLayout.addView(rowView);
            ((ImageView) rowView.findViewById(R.id.rate_icon)).setVisibility(View.VISIBLE);
            ((ImageView) rowView.findViewById(R.id.sqrate_icon)).setVisibility(View.VISIBLE);
        }
        // The table is made visible only after all rows have been added.
        payment.detailLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.internationalcallpaymentinfo);
        findViewById(R.id.title_bar_left_layout).setOnClickListener(
                new InternationalCallPaymentClickListener(InternationalCallPayment.this));
        detailLayout = (LinearLayout) findViewById(R.id.countrydetail_layout);
        showInfoList = (TextListView) findViewById(R.id.show_info);
        // 进入界面请求数据
        new Thread(new RateListRequest(handler, AppConfig.getAccountName(), AppConfig.getSessionKey())).start();
    }

}
