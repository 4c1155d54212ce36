/*
 * VIP privileges screen. The user's level (0–6) is parsed from AppConfig.getMobile(). onCreate
 * builds seven ViewFlipper pages, one per useImages entry, and buildProgress draws six progress
 * segments and highlights one of seven point buttons. Swipes are detected by a GestureDetector fed
 * by MyScrollView and by onTouchEvent. showNextLevel and showPreviousLevel move currentIndex
 * within [minIndex, maxIndex] = [level, level+1], so only the current and the next level's page
 * can be viewed. currentIndex is also the flipper child index, because the pages are added in
 * order.
 */
package com.garneno.bakapp.account;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.garneno.bakapp.R;
import com.garneno.bakapp.tools.MyScrollView;

import jzt.max.config.AppConfig;

public class HBUseApp extends Activity
{
    // 进度条容器
    private LinearLayout progressParent;
    // 立即使用按钮
    private LinearLayout chargeLayout;
    // 当前等级
    private int level;
    // 当前等级显示
    private TextView levelIdView;
    // 进度条按钮
    private Button pointButton1;

    /**
     * Point buttons 1–7 match levels 0–6. highlightSelectedButton marks the one at currentIndex.
     */
    private Button pointButton2;

    private Button pointButton3;

    private Button pointButton4;

    private Button pointButton5;

    private Button pointButton6;

    private Button pointButton7;

    private View.OnClickListener backClickListener = new HBUseBackListener(this);

    // 点击事件
    private View.OnClickListener chargeClickListener = new HBUseClickListener(this);

    // 进度条背景图片
    private int[] progressBackgrounds = { R.drawable.vip_left_sel, R.drawable.vip_middle_sel,
            R.drawable.vip_middle_sel, R.drawable.vip_middle_sel, R.drawable.vip_middle_sel,
            R.drawable.vip_right_sel };
    // 立即使用图片
    int[] useImages = { R.drawable.use_vip_01, R.drawable.use_vip_02, R.drawable.use_vip_03, R.drawable.use_vip_04,
            R.drawable.use_vip_05, R.drawable.use_vip_06, R.drawable.use_vip_07 };
    // 各个等级
    private String[] levelNames = { "体验嘉宾", "普通贵宾VIP1", "黄金贵宾VIP2", "白金贵宾VIP3", "钻石贵宾VIP4", "皇冠贵宾VIP5",
            "至尊贵宾VIP6" };

    // 滑动控件
    private GestureDetector gestureDetector;

    // 滑动视图
    ViewFlipper flipper;

    // 范围限制
    int minIndex;

    /**
     * Upper bound for swiping, set to level+1 in buildProgress.
     */
    int maxIndex;

    /**
     * Index of the page shown. It equals the level whose privileges are being viewed.
     */
    int currentIndex;

    // 上下文
    Context context;

    // 屏幕
    private MyScrollView scrollView;

    // 进度条创建
    private void buildProgress()
    {
        // Clears the previous segments so that a rebuild does not add a second set.
        if (progressParent != null)
            progressParent.removeAllViews();
        // A level of -1 is treated as level 0.
        if (level == -1)
            level += 1;
        currentIndex = level;
        maxIndex = level + 1;
        // For level 2: currentIndex 2, minIndex 2, maxIndex 3. level must be 0..6 here, because
        // levelNames[level] is read next.
        minIndex = currentIndex;
        // 当前级别凸起，标记为红色
        highlightSelectedButton();
        // 当前等级
        levelIdView.setText(levelNames[level]);
        // 折线视图
        for (int i = 0; i < 6; i++)
        {
            LinearLayout progressRowLayout = (LinearLayout) LayoutInflater.from(context).inflate(
                    R.layout.vipprofile_progress_item, null);
            // 连线
            View progressLine = progressRowLayout.findViewById(R.id.progress_line);
            View progressFill = progressRowLayout.findViewById(R.id.progress_fill);
            LinearLayout proGone = (LinearLayout) progressRowLayout.findViewById(R.id.pro_gone);
            View progressVipNull = progressRowLayout.findViewById(R.id.progress_vip);
            // 覆盖
            if (level > i)
            {
                proGone.setVisibility(View.GONE);
                progressFill.setVisibility(View.VISIBLE);
                if (level == 1)
                    progressFill.setBackgroundResource(progressBackgrounds[0]);
                else if (level >= 2)
                    progressFill.setBackgroundResource(progressBackgrounds[i]);
            }
            else
            {
                // 级别等于0的情况
                if (level == 0 && i == 0)
                {
                    // At level 0 no segment is filled, so the first segment's empty marker is
                    // given the left image and shown instead.
                    progressVipNull.setBackgroundResource(progressBackgrounds[i]);
                    proGone.setVisibility(View.VISIBLE);
                }
                progressFill.setVisibility(View.GONE);
            }
            // 连线，最后一个位置不显示
            if (i == 5)
                progressLine.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
            // Weight 1 on every segment splits the parent's width evenly across the six.
            layoutParams.weight = 1;
            progressParent.addView(progressRowLayout, layoutParams);
        }
    }

    // 切换到下一等级的特权页
    static void showNextLevel(HBUseApp app)
    {
        // Advances only if the current page is not the last (index 6) and is below maxIndex. At
        // level 2, one call moves from 2 to 3, and further calls do nothing.
        if (app.currentIndex < app.useImages.length - 1 && app.currentIndex < app.maxIndex)
        {
            app.flipper.setInAnimation(AnimationUtils.loadAnimation(app.context, R.anim.left_in));
            app.flipper.setOutAnimation(AnimationUtils.loadAnimation(app.context, R.anim.left_out));
            app.flipper.showNext();
            // Incremented after showNext, so the lookup below targets the page now shown. That
            // page shows left_img and hides right_img.
            app.currentIndex++;
            ((TextView) app.flipper.getChildAt(app.currentIndex).findViewById(R.id.left_img))
                    .setVisibility(View.VISIBLE);
            ((TextView) app.flipper.getChildAt(app.currentIndex).findViewById(R.id.right_img))
                    .setVisibility(View.GONE);
            app.highlightSelectedButton();
        }
    }

    // 高亮选中的button
    void highlightSelectedButton()
    {
        // Rebuilt on each call from the fields, so onCreate must have found all seven buttons
        // first.
        Button[] pointButtons = { pointButton1, pointButton2, pointButton3, pointButton4, pointButton5, pointButton6,
                pointButton7 };

        // 当前级别突出，并且标注为红色
        for (int i = 0; i < pointButtons.length; i++)
        {
            if (currentIndex == i)
            {
                pointButtons[i].setTextColor(Color.parseColor("#b51313"));
                pointButtons[i].setBackgroundResource(R.drawable.ic_progress_btn);
            }
            else
            {
                pointButtons[i].setTextColor(getResources().getColor(R.color.text_normal_color));
                // A resource id of 0 removes the background from unselected buttons.
                pointButtons[i].setBackgroundResource(0);
            }
        }
    }

    // 切换到上一等级的特权页
    static void showPreviousLevel(HBUseApp app)
    {
        // The lower bound is minIndex = level, so this only goes back from level+1 to level.
        if (app.currentIndex > 0 && app.currentIndex > app.minIndex)
        {
            // Decremented before the lookup, so the page being returned to gets its right_img
            // shown again.
            app.currentIndex--;
            ((TextView) app.flipper.getChildAt(app.currentIndex).findViewById(R.id.right_img))
                    .setVisibility(View.VISIBLE);
            app.flipper.setInAnimation(AnimationUtils.loadAnimation(app.context, R.anim.right_in));
            app.flipper.setOutAnimation(AnimationUtils.loadAnimation(app.context, R.anim.right_out));
            app.flipper.showPrevious();
            app.highlightSelectedButton();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.RGBA_8888);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.user_vip_layout);
        findViewById(R.id.title_bar_left_layout).setOnClickListener(backClickListener);
        context = HBUseApp.this;
        // Throws NumberFormatException if the stored value is not an integer string.
        level = Integer.parseInt(AppConfig.getMobile());
        scrollView = (MyScrollView) findViewById(R.id.scrooll);
        levelIdView = (TextView) findViewById(R.id.level_id);
        chargeLayout = (LinearLayout) findViewById(R.id.btn_charge);
        chargeLayout.setOnClickListener(chargeClickListener);
        progressParent = (LinearLayout) findViewById(R.id.progress_parent_layout);
        // 进度条按钮
        pointButton1 = (Button) findViewById(R.id.progress_point_text_1);
        pointButton2 = (Button) findViewById(R.id.progress_point_text_2);
        pointButton3 = (Button) findViewById(R.id.progress_point_text_3);
        pointButton4 = (Button) findViewById(R.id.progress_point_text_4);
        pointButton5 = (Button) findViewById(R.id.progress_point_text_5);
        pointButton6 = (Button) findViewById(R.id.progress_point_text_6);
        pointButton7 = (Button) findViewById(R.id.progress_point_text_7);

        flipper = (ViewFlipper) findViewById(R.id.flipper);
        findViewById(R.id.title_bar_left_layout).setOnClickListener(backClickListener);
        // Pages change only through showNextLevel and showPreviousLevel, never on a timer.
        flipper.setAutoStart(false);
        for (int i = 0; i < useImages.length; i++)
        {
            LinearLayout imagePageLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.add_use_img, null);
            ImageView useBgView = (ImageView) imagePageLayout.findViewById(R.id.use_bg);
            TextView chargeImageView = (TextView) imagePageLayout.findViewById(R.id.right_img);
            TextView leftImg = (TextView) imagePageLayout.findViewById(R.id.left_img);
            // At the top level (6), right_img is hidden on every page.
            if (level == levelNames.length - 1)
                chargeImageView.setVisibility(View.GONE);
            chargeImageView.setOnClickListener(chargeClickListener);
            leftImg.setOnClickListener(chargeClickListener);
            leftImg.setVisibility(View.GONE);
            useBgView.setBackgroundResource(useImages[i]);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            imagePageLayout.setLayoutParams(layoutParams);
            flipper.addView(imagePageLayout);
        }
        gestureDetector = new GestureDetector(new HBUseGestureListener(this));
        scrollView.setGestureDetector(gestureDetector);
        // Must run after the buttons, levelIdView and pages exist, because it highlights a button
        // and sets currentIndex, which is used next.
        buildProgress();

        // Opens on the page for the user's own level.
        flipper.setDisplayedChild(currentIndex);
        ((TextView) findViewById(R.id.tv_title)).setText("VIP特权");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Touches that reach the activity itself also go to the swipe detector.
        return gestureDetector.onTouchEvent(event);
    }
}
