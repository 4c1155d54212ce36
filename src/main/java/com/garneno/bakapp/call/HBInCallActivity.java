/*
 * Drives the in-call screen for incoming and outgoing VoIP calls. onCreate reads the call party
 * from intent extras and places outgoing calls through the shared VoIP service when one exists. It
 * then starts a looping ringtone or ringback, registers an HBEventReceiver that forwards call
 * broadcasts to eventHandler, and holds a wake lock and a disabled keyguard. Static helpers let
 * the package's listener, handler and timer classes act on the activity. onDestroy restores audio,
 * saves a call record, unregisters the receiver, and releases the player, wake lock and keyguard.
 * While the call is live and the screen is left, onPause posts notification 1000, which
 * cancelNotification removes.
 */
package com.garneno.bakapp.call;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.garneno.bakapp.JztLog;
import com.garneno.bakapp.R;
import com.garneno.bakapp.sys.DirectDialingActivity;
import com.garneno.bakapp.tools.ContactInfo;
import com.garneno.bakapp.tools.RecordFinder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;

import jzt.max.MaxApplication;
import jzt.max.config.UserProfile;
import jzt.max.common.util.CallRecordUtil;
import jzt.max.common.util.SmsHelper;
import jzt.max.voip.VoipProxy;

public class HBInCallActivity extends Activity {

    /**
     * Static so that saveCallRecord and the static helpers can reach the view. It points at the
     * current activity's InCallInfo from onCreate until onDestroy clears it.
     */
    static InCallInfo callInfo;
    Context context;
    String name;
    String phone;
    private String account;
    VoipProxy voipClient;
    MediaPlayer ringtonePlayer;
    private KeyguardManager.KeyguardLock keyguardLock = null;
    AudioManager audioManager;
    boolean incoming = false;
    /**
     * Set by endCall and onDestroy; onPause checks it so that a finishing activity posts no "in
     * call" notification.
     */
    boolean callEnded;
    boolean talking;
    /**
     * Music-stream volume captured in onCreate and refreshed on volume keys; restoreAudio and
     * onDestroy write it back.
     */
    private int savedVolume;
    /**
     * Set once showTalkingState runs. After that, openSpeaker and restoreAudio leave the volume
     * alone, and onDestroy passes it to saveCallRecord as the "answered" flag.
     */
    boolean volumeOverride = false;
    private HBEventReceiver eventReceiver = null;
    /**
     * Static, so one wake lock is shared by every instance in the process.
     */
    private static PowerManager.WakeLock wakeLock = null;
    /**
     * When true, stopping the ringtone leaves the audio mode unchanged; otherwise the mode returns
     * to normal.
     */
    boolean keepAudioMode = false;
    Vibrator vibrator;
    long[] vibratePattern = { 100,200};

    private static UserProfile callRecord;
    private View.OnClickListener clickListener = new InCallControlClickListener(this);
	Handler eventHandler = new InCallMessageHandler(this);
	Handler updateHandler = new ProgressUpdateHandler(this);

    /**
     * Creates the lock lazily, once per process. FULL_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP turns
     * the screen on when acquired. The lock is reference-counted, so each acquire needs its own
     * release.
     */
    private static synchronized PowerManager.WakeLock acquireWakeLock(Context ctx) {
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) ctx.getSystemService(Context.POWER_SERVICE);
            
            wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK |
                    PowerManager.ACQUIRE_CAUSES_WAKEUP, "com.handbblite.app");
            wakeLock.setReferenceCounted(true);
        }
        return wakeLock;
    }

    /**
     * Stores the call as a UserProfile row. Email holds the timestamp, level the direction and
     * outcome (1 answered incoming, 2 outgoing, 3 missed incoming), displayName and expireTime the
     * duration, avatarUrl the formatted date, account the contact name and token the number. For
     * example, an incoming call answered for 75 seconds gets level 1 and expireTime 75. Level 3
     * rows are built but never inserted.
     */
    private static void saveCallRecord(Context ctx, String _phone, boolean incoming, boolean talking) {
        callRecord = new UserProfile();
        
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = formatter.format(new Date());
        
        callRecord.setEmail(time);
        // The inner if/else is complete, so the later else pairs with if (incoming) and covers
        // every outgoing call.
        if (incoming)
            if (talking) {
            	callRecord.setLevel(1); // 呼入已接，level = 1
            	// Duration comes from the chronometer in callInfo, counted from the moment
            	// showTalking reset its base.
            	callRecord.setDisplayName(CallRecordUtil.formatDuration(callInfo.getElapsedSeconds()));
            	callRecord.setExpireTime(callInfo.getElapsedSeconds());
            } else {
            	callRecord.setLevel(3); // 呼入未接  level = 3
            }
        else {
        	callRecord.setLevel(2); // 呼出  level = 2
        	
        	if (talking) {
                callRecord.setDisplayName(CallRecordUtil.formatDuration(callInfo.getElapsedSeconds()));
                callRecord.setExpireTime(callInfo.getElapsedSeconds());
            } 
        }

        // The time is parsed back from the formatted string, so the date and lastLoginTime carry
        // whole seconds only.
        Date callDate = CallRecordUtil.parseDate(time, "yyyy-MM-dd HH:mm:ss");
        callRecord.setAvatarUrl(CallRecordUtil.formatDate(callDate));
        
        // 查找号码对应的名字
        callRecord.setAccount(SmsHelper.findContactName(_phone, ctx));
        callRecord.setToken(_phone);
        callRecord.setScore(2);
        callRecord.setLastLoginTime(callDate.getTime());
        
        // 未接电话不做记录
        if(callRecord.getLevel() != 3) {
        	CallRecordUtil.insertRecord(callRecord);
        }
    }

    /**
     * Returns the mode to normal and turns the speaker off. It puts back savedVolume only while
     * the call never reached talking. Any exception is printed and swallowed.
     */
    final void restoreAudio() {
        try {
            // AudioManager unloaded?
            if(audioManager != null) {
                audioManager.setMode(AudioManager.MODE_NORMAL);
                if (audioManager.isSpeakerphoneOn())
                    audioManager.setSpeakerphoneOn(false);
                if (!volumeOverride)
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
            }
        } catch (Exception exc) {exc.printStackTrace();}
    }

    /**
     * Removes the notification posted by onPause and clears the main screen's reference set by
     * hideCallUi.
     */
    final void cancelNotification(){
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(1000);
        
        if(MaxApplication.getInstance().getMainScreen() != null) {
        	MaxApplication.getInstance().getMainScreen().inCallActivity = null;
        }        
    }

    // route audio to the speaker at full volume
    final void openSpeaker() {
        try {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            if (!audioManager.isSpeakerphoneOn())
                audioManager.setSpeakerphoneOn(true);
            // Maximum music volume is forced only before the talking state; once volumeOverride is
            // set, the user's level is kept.
            if (!volumeOverride)
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                        audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        } catch (Exception exc) {exc.printStackTrace();}
    }

    /**
     * Stops the ringtone player, if any, and returns the audio mode to normal unless keepAudioMode
     * is set.
     */
    final void stopRingtone() {
        if (ringtonePlayer != null) ringtonePlayer.stop();
        if (!keepAudioMode)
            audioManager.setMode(AudioManager.MODE_NORMAL);
    }

    /**
     * Sets callEnded before finish() so that the onPause triggered by finishing posts no
     * notification.
     */
    final void endCall() {
        this.callEnded = true;
        cancelNotification();
        finish();
    }

    /**
     * These static wrappers are how the listener and handler classes in this package reach the
     * package-private methods.
     */
    static void endCall(HBInCallActivity activity) {
        activity.endCall();
    }

    static void cancelNotification(HBInCallActivity activity) {
        activity.cancelNotification();
    }

    static void stopRinging(HBInCallActivity activity) {
        activity.stopRingtone();
    }

    static void enableSpeakerphone(HBInCallActivity activity) {
        activity.openSpeaker();
    }

    // the main screen keeps the call while it is shown; the ring animation stops until onNewIntent
    static void hideCallUi(HBInCallActivity activity) {
        if (MaxApplication.getInstance().getMainScreen() != null) {
            MaxApplication.getInstance().getMainScreen().inCallActivity = activity;
        }
        // Marks the call as talking; onNewIntent sets it back to false.
        activity.talking = true;
    }

    /**
     * Schedules RingProgressTask 500 ms later only when the progress image was not yet visible, so
     * repeated calls schedule it once. onResume reschedules it while the image stays visible.
     */
    static void showCallingState(HBInCallActivity activity) {
        if (callInfo.progressImg.getVisibility() != View.VISIBLE) {
            callInfo.progressImg.setVisibility(View.VISIBLE);
            new Timer().schedule(new RingProgressTask(activity), 500);
        }
    }

    /**
     * Setting volumeOverride first means later audio changes keep the volume, and onDestroy
     * records the call as answered.
     */
    static void showTalkingState(HBInCallActivity activity) {
        activity.volumeOverride = true;
        callInfo.showTalking();
    }

    /**
     * Same start sequence as in onCreate, but without its null check on ringtonePlayer.
     */
    final void startRingtone() {
        try {
            audioManager.setMode(AudioManager.MODE_RINGTONE);
            this.ringtonePlayer.setLooping(true);
            this.ringtonePlayer.start();
        } catch (IllegalStateException exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Setup order: the layout, extras, audio and VoIP client come first; then the receiver and
     * handler; then the direction and ringtone; then the name lookup; and the wake lock and
     * keyguard come last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.in_call_main);

        vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);

        Bundle extras = getIntent().getExtras();
        // Without extras the activity finishes before taking any resources; the null checks in
        // onDestroy cover this early exit.
        if (extras == null) {
            finish();
            return;
        }

        this.context = this;

        this.name = extras.getString("CALL_NAME");
        this.phone = extras.getString("CALL_PHONE");
        this.account = extras.getString("CALL_ACCOUNT");
        // Only the value "incoming" selects incoming mode; any other value, including null, is
        // treated as an outgoing call.
        String startAction = extras.getString("CALL_FLAG");

        callInfo = (InCallInfo) findViewById(R.id.inCallInfo);

        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Read before any audio change, so it records the user's volume as it was before the call.
        savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Reuses the shared service when it exists; otherwise creates a proxy that reports to this
        // activity's eventHandler.
        voipClient = DirectDialingActivity.voipService != null ? DirectDialingActivity.voipService : new VoipProxy(eventHandler);

        eventReceiver = new HBEventReceiver();

        findViewById(R.id.handFree_layout).setOnClickListener(clickListener);
        findViewById(R.id.contact_layout).setOnClickListener(clickListener);
        findViewById(R.id.mute_layout).setOnClickListener(clickListener);
        findViewById(R.id.declineCallButton).setOnClickListener(clickListener);
        findViewById(R.id.resiverCallButton).setOnClickListener(clickListener);

        // The handler is added before the receiver is registered, so the first broadcast already
        // has a recipient.
        eventReceiver.addHandler(eventHandler);

        registerReceiver(eventReceiver, new IntentFilter("com.max.pjsvc.indication"));

        if ("incoming".equals(startAction)) {
            this.incoming = true;
            callInfo.setOutgoing(false);
        }
        else
        {
        	if(DirectDialingActivity.voipService != null){
            	// Account is preferred over phone. When the shared service is null, no call is
            	// placed here, even though the screen still shows the calling state.
            	if(account != null && !"".equals(account)){
            		DirectDialingActivity.voipService.makeCall(account);
            	}else if(phone != null && !"".equals(phone)){
            		DirectDialingActivity.voipService.makeCall(phone);
            	}
            }
        	
            callInfo.setOutgoing(true);
        }

        if (this.incoming) {
            // MediaPlayer.create returns null on failure, which is why the start below checks
            // ringtonePlayer first.
            this.ringtonePlayer = MediaPlayer.create(this, Settings.System.DEFAULT_RINGTONE_URI);
        } else {
            this.ringtonePlayer = MediaPlayer.create(this, R.raw.ringback);
        }

        try {
            audioManager.setMode(AudioManager.MODE_RINGTONE);
            if (this.ringtonePlayer != null) {
                this.ringtonePlayer.setLooping(true);
                this.ringtonePlayer.start();
            }
        } catch (IllegalStateException exc) {
            exc.printStackTrace();
        }

        // no mute yet
        findViewById(R.id.mute_layout).setClickable(false);

        // Looks the name up by phone only when a phone is given and the name is empty. Otherwise a
        // non-null account is looked up, and a match replaces any name passed in. For example,
        // phone "123", name "A" and account "b" lead to a lookup by "b".
        if (phone != null && (name == null || "".equals(name))) {
            ContactInfo info = RecordFinder.findRecordInList(this.phone, this);
            if (info != null) {
                this.name = info.displayName;
            }
        } else if (account != null) {
        	ContactInfo info = RecordFinder.findRecordByKey(this.account, this);
        	if (info != null) {
        		this.name = info.displayName;
        	}
        }
        callInfo.showCallInfo(account, phone, name);

        // Takes one reference on the shared lock; onDestroy releases one reference if the lock is
        // held.
        acquireWakeLock(this);
        wakeLock.acquire();
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        // Keeps the lock screen away for the whole call; onDestroy re-enables it.
        keyguardLock = keyguardManager.newKeyguardLock("");
        keyguardLock.disableKeyguard();
    }

    /**
     * Releases what onCreate took, in that order. The record is saved first, while callInfo still
     * holds the chronometer it reads.
     */
    @Override
    public void onDestroy() {
        this.callEnded = true;
        JztLog.info("HBInCallActivity----onDestroy");
        restoreAudio();
       
        // The record is keyed by phone when present, otherwise by account. If both are empty,
        // nothing is saved.
        if(phone != null && !"".equals(phone)) {
        	saveCallRecord(this, phone, this.incoming, this.volumeOverride);
        } else if(account != null && !"".equals(account)) {
        	saveCallRecord(context, account, this.incoming, this.volumeOverride);
        } 

        // The handler is removed before unregistering, and a failing unregister is only printed,
        // so the rest of the teardown still runs.
        if (this.eventReceiver != null) {
            eventReceiver.removeHandler(eventHandler);
            try {
                unregisterReceiver(eventReceiver);
            } catch (Exception exc) {exc.printStackTrace();}
        }

        // Restore the volume
        if (audioManager != null)
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);

        // Stops and releases the player, then drops the reference so it is not used again.
        if (this.ringtonePlayer != null) {
            if (ringtonePlayer != null) ringtonePlayer.stop();
            if (!keepAudioMode)
                audioManager.setMode(AudioManager.MODE_NORMAL);
            ringtonePlayer.release();
            ringtonePlayer = null;
        }

        if (wakeLock != null && wakeLock.isHeld()) wakeLock.release();

        if (keyguardLock != null) keyguardLock.reenableKeyguard();

        callInfo = null;
        super.onDestroy();
    }

    /**
     * Back with no repeat is matched but does nothing. Volume keys refresh savedVolume so that the
     * user's change is what gets restored. Returning false without calling super leaves every key
     * unconsumed by this method.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK &&
                    event.getRepeatCount() == 0) {

        }
        else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN ||
                    keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
           
        }

        return false;
    }

    /**
     * A relaunch of the running activity leaves the talking state and removes the pending
     * notification.
     */
    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        
        this.talking = false;
        cancelNotification();
       
    }

    /**
     * When the call is still live, posts notification 1000, which reopens this activity with its
     * original intent. FLAG_UPDATE_CURRENT replaces the extras of any existing PendingIntent. The
     * text uses the name, falling back to the phone when the name is empty.
     */
    @Override
    protected void onPause() {
        super.onPause();
        JztLog.info("HBInCallActivity----onPause");
        if (!this.callEnded)
        {
            Notification n = new Notification(R.drawable.call, "通话中", System.currentTimeMillis());
            n.defaults = Notification.DEFAULT_LIGHTS;
            PendingIntent pen = PendingIntent.getActivity(context, 0, getIntent(), PendingIntent.FLAG_UPDATE_CURRENT);
            String cName = "";
            if (name != null && !"".equals(name))
                cName = name;
            else
                cName = phone;
                n.setLatestEventInfo(MaxApplication.getInstance(), "通话中", "与"+cName+"通话中", pen);

                NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                nm.notify(1000, n);
        }
    }

    /**
     * Coming back to the screen removes the notification that onPause posted.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        cancelNotification();
    }

    /**
     * Restarts the progress animation task that showCallingState began, if its image is still
     * shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (callInfo.progressImg.getVisibility() == View.VISIBLE) {
            Timer t = new Timer();
            t.schedule(new RingProgressTask(this), 500);
        }
    }
}
