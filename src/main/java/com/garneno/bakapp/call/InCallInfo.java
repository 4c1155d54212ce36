/*
 * Compound view that inflates the in-call info layout into itself and gives the call activity
 * methods to show the incoming, outgoing and talking states. The constructor's inflate adds the
 * children, and onFinishInflate then looks them up, so the setters work only after inflation
 * finishes. The chronometer started by showTalking also serves as the clock for getElapsedSeconds,
 * which the call record uses for duration.
 */
package com.garneno.bakapp.call;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.bakapp.JztLog;
import com.garneno.bakapp.R;
import com.garneno.bakapp.tools.PinyinUtils;
import jzt.max.common.PhoneNumberLocator;

public class InCallInfo extends FrameLayout {

    private Context context;

    private TextView statusText;
    /**
     * Public because the activity checks its visibility to decide whether to schedule the progress
     * animation.
     */
    public ImageView progressImg;
    private TextView avatarText;
    public ImageView peerImg;
    private Button answerButton;
    private Button declineButton;
    private TextView nameText;
    private TextView phoneText;
    private Chronometer elapsedTime;
    private ImageView connectLine;
    private RelativeLayout rootLayout;
    /**
     * Natural width of the root layout, measured once in onFinishInflate.
     */
    public int measuredWidth;

    public ImageView progressMiddleImg;


    public InCallInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater.from(this.context).inflate(R.layout.in_call_info, this, true);
    }

    public final void showTalking() {
    	JztLog.infoWithTag("-->", "now talking state...");
        statusText.setText("通话中 ");
        statusText.setTextColor(Color.parseColor("#4B4A45"));

        elapsedTime.setVisibility(View.VISIBLE);
        // Resetting the base to now makes both the shown time and getElapsedSeconds count from the
        // moment talking began.
        elapsedTime.setBase(SystemClock.elapsedRealtime());
        elapsedTime.start();
        elapsedTime.setTextColor(Color.parseColor("#4B4A45"));

        declineButton.setVisibility(View.VISIBLE);
        
        this.invalidate();
    }

    /**
     * With a name, the avatar shows the last Chinese character from PinyinUtils, or the default
     * image when that is null. Without a name, the account is shown if present, and the avatar
     * gets a fixed one-character placeholder.
     */
    public final void showCallInfo(String account, String phone, String name) {
    	JztLog.error("account="+account+" phone="+phone+" name="+name);
        if (name != null && !"".equals(name)) {
            nameText.setText(name);
            nameText.setVisibility(View.VISIBLE);
            String pyStr = PinyinUtils.getLastChineseChar(name);
            if(pyStr == null){
            	avatarText.setBackgroundResource(R.drawable.call_default_headimg);
            	avatarText.setText("");
            } else {
            	avatarText.setBackgroundResource(R.drawable.dialing_lastname_bg);
            	avatarText.setText(pyStr);
            }
            
        } else {
        	if (account != null && !"".equals(account)) {
        		nameText.setText(account);
        		nameText.setVisibility(View.VISIBLE);
			}else{
				nameText.setVisibility(View.GONE);
			}
        	
        	avatarText.setText("陌");
        }

        if (phone != null && !"".equals(phone)) {
        	PhoneNumberLocator locator = new PhoneNumberLocator(context);
    		// The first lookup entry is appended after a space, for example "123" and "X" give
    		// "123 X". The result goes through Html.fromHtml, so markup in it is rendered.
    		String[] strArr = locator.lookup(phone);
    		String number = phone + " " + strArr[0];
            phoneText.setText(Html.fromHtml(number));
            phoneText.setVisibility(View.VISIBLE);
        } else {
            phoneText.setVisibility(View.GONE);
        }
    }

    /**
     * Outgoing hides the answer button and stretches decline across the row with 12 and 22 pixel
     * margins. Incoming shows the answer button but leaves decline's layout as it is.
     */
    public final void setOutgoing(boolean outgoing) {
        if (outgoing) {
        	answerButton.setVisibility(View.GONE);
        	
        	LinearLayout.LayoutParams layoutparams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT); 
			layoutparams.bottomMargin =12;
			layoutparams.topMargin =12;
			layoutparams.leftMargin=22;
			layoutparams.rightMargin=22;
			declineButton.setLayoutParams(layoutparams);
            statusText.setText("正在呼叫");
        }
        else {
            answerButton.setVisibility(View.VISIBLE);
            statusText.setText("来电中");
        }
    }

    // true stops the ringback tone, false starts it
    public final void playRingback(boolean stop) {
        if (stop) {
            RingbackTone.getInstance().stop();
        } else {
            RingbackTone.getInstance().start();
        }
    }

    public final void startProgress() {
        connectLine.setVisibility(View.VISIBLE);
    }

    /**
     * Integer division truncates, so 75,900 ms since the base gives 75 seconds.
     */
    public final long getElapsedSeconds() {
        return (SystemClock.elapsedRealtime() - this.elapsedTime.getBase())/1000;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        elapsedTime = (Chronometer) findViewById(R.id.elapsedTime);
        phoneText = (TextView) findViewById(R.id.phoneNumber);
        nameText = (TextView) findViewById(R.id.name);
        statusText = (TextView) findViewById(R.id.MaxCallingText);
        avatarText = (TextView) findViewById(R.id.lastname_tv);
        declineButton = (Button) findViewById(R.id.declineCallButton);
        answerButton = (Button) findViewById(R.id.resiverCallButton);
        connectLine = (ImageView) findViewById(R.id.connect_line);
        progressImg = (ImageView) findViewById(R.id.progress_img);
        peerImg = (ImageView) findViewById(R.id.peerImg);
        progressMiddleImg = (ImageView) findViewById(R.id.progress_middle_img);
        rootLayout = (RelativeLayout) findViewById(R.id.layoutId);
        // Measuring with UNSPECIFIED and size 0 lets the layout report its natural width, with no
        // limit from the parent.
        int w = View.MeasureSpec.makeMeasureSpec(0,  
                View.MeasureSpec.UNSPECIFIED);  
        int h = View.MeasureSpec.makeMeasureSpec(0,  
                View.MeasureSpec.UNSPECIFIED);
        
        rootLayout.measure(w, h);
        measuredWidth = rootLayout.getMeasuredWidth();
        
    }
}
