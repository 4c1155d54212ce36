/*
 * Main tabbed activity that hosts the call, save and more fragments in one container and handles
 * launches from widgets or as a dialer. On create it settles the account through the auto_register
 * background task and queues the query_server_information task. If it is still unregistered, it
 * opens the registration screen, whose reply comes back through onActivityResult. Task results
 * arrive on loginHandler. A contacts observer is registered in onCreate and removed in onDestroy.
 * Pressing back twice within two seconds runs contact sync, stops the VoIP service and posts an
 * exit message to exitHandler.
 */
package com.garneno.bakapp.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.garneno.bakapp.JztLog;
import com.garneno.bakapp.R;
import com.garneno.bakapp.TaskEntry;
import com.garneno.bakapp.TaskManager;
import com.garneno.bakapp.account.UserRegisterApp;
import com.garneno.bakapp.call.CallPanelFragment;
import com.garneno.bakapp.sys.DirectDialingActivity;
import com.garneno.bakapp.tools.ContactSyncTask;
import com.garneno.bakapp.util.DialogUtil;
import com.garneno.bakapp.util.HBFrameModule;
import com.garneno.bakapp.util.PhoneUtils;

import java.util.Timer;

import jzt.max.MaxApplication;
import jzt.max.config.AppConfig;
import jzt.max.common.util.SystemSettings;
import jzt.max.request.AccountRequest;
import jzt.max.request.AppConfigRequest;

public class HBMainScreen extends FragmentActivity {

    /**
     * Static so other classes can reach it without this activity; onDestroy clears it only when it
     * still points at this instance's view, so a reference set by a newer instance survives.
     */
    public static ImageView bottomBackground;
    public MaxMainBottom bottomBar;
    /**
     * Time in milliseconds of the last back press that showed the exit hint; it starts at 0, so
     * the first press always shows the hint.
     */
    private long lastBackPressTime;

    private MaxApplication application;
    /**
     * Set to this activity in onCreate and used wherever a Context is needed.
     */
    Context context;
    private HBFrameModule frameModule;
    /**
     * Set to 1 in onActivityResult when registration returns with no account, just before
     * SmsKeyTimerTask is scheduled.
     */
    int autoRegisterState;
    /**
     * ReginfoTodropdown extra returned by the registration screen, read through getRegInfo.
     */
    private String regInfo;
    /**
     * Number from the LAUNCH_AS_DIALER extra; it stays set until clearDialerNumber resets it.
     */
    private String dialerNumber;


    private CallPanelFragment callListFragment;

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    /**
     * Shared TaskManager singleton; background tasks are looked up in it by name so an existing
     * task is reused or re-attached instead of duplicated.
     */
    private TaskManager taskManager;
    /**
     * FROM extra of the latest intent handled; it may be null.
     */
    public String comeFrom;
    public android.app.Activity inCallActivity;

    /**
     * Receives the results of the query_server_information and auto_register tasks, which are
     * queued with codes 4160 and 4464.
     */
    Handler loginHandler = new MainScreenResultHandler(this);

    private Handler exitHandler = new ExitHandler(this);
    Handler resultHandler = new MainScreenHandler(this);//弹出提示框的handler

    /**
     * Does nothing unless both the account name and the session key are non-empty. Otherwise it
     * makes sure a single query_server_information task exists and that its result reaches
     * loginHandler.
     */
    public final void checkLoginStatus() {
        boolean is_login = (!"".equals(AppConfig.getAccountName())) && (!"".equals(AppConfig
                .getSessionKey()));
        if (is_login) {
            TaskEntry e = taskManager.getTaskByName("query_server_information");
            if (e == null) {// means this task is not in the queue, see if we need to create it
                AppConfigRequest req = new AppConfigRequest(taskManager.getHandler(), AppConfig.getAccountName());
                taskManager.execute("query_server_information", req, loginHandler, 4160);
            } else if (e.getFinished() == false) {// means we have task running in background, attach handler to handle result
                JztLog.infoWithTag("HBMainScreen", "--------> attach handler to login backgrond task........");
                e.addHandler(loginHandler);
            } else {// means task is finished, start it again.
                JztLog.infoWithTag("HBMainScreen", "--------> attach handler to login backgrond task........");
                e.start2();
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getRepeatCount() == 0) {// this is the first click to BACK
                    if ("isDetail".equals(frameModule.getTag())) {// see if we are in the detail mode
                        frameModule.removeViewAt(1);// hide the detail view
                        frameModule.setTag("");
                    }
                }
                long curTime = System.currentTimeMillis();
                if (curTime - lastBackPressTime > 2*1000) {
                    Toast.makeText(context, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    lastBackPressTime = curTime;
                } else {// means user already click back twice
                    JztLog.info("--------------> exit program");
                    // Contact sync runs on its own thread with the contacts list loaded in
                    // onCreate, so this key handler does not wait for it.
                    new Thread(new ContactSyncTask(this, application.activeRequests)).start();// contact sync thread

                    if ((DirectDialingActivity.voipService != null) && !DirectDialingActivity.voipService.isExited())// exit voip service
                    {
                        String s = DirectDialingActivity.voipService.exit();
                        JztLog.infoWithTag("ExitProgram", "exit for voip service, and the result is ---> " + s);
                    }
                    // The exit itself is deferred to exitHandler through a message with arg1 set
                    // to 0, so it runs after this key event has returned.
                    Message msg = exitHandler.obtainMessage();
                    msg.arg1 = 0;
                    exitHandler.sendMessage(msg);
                }
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Reruns checkLoginStatus with the same rules, so nothing happens while the account name or
     * the session key is empty.
     */
    public final void recheckLogin() {
        checkLoginStatus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 11) {
            MainFragment saveNumFragment = (MainFragment) fragmentManager.findFragmentByTag("save");
            saveNumFragment.requestDiscounts();
        } else {
            switch (requestCode) {
                case 100:
                    // If registration came back without an account, SmsKeyTimerTask runs once on a
                    // new Timer after 5 * 1000 = 5000 ms.
                    boolean needAutoRegister = "".equals(AppConfig.getAccountName());
                    if (needAutoRegister == true) {
                        autoRegisterState = 1;
                        Timer t = new Timer();
                        SmsKeyTimerTask smsHandler = new SmsKeyTimerTask(this);
                        t.schedule(smsHandler, 5 * 1000);
                    }
                    if (data != null) {
                        // Non-null data is expected to carry extras. ReginfoTodropdown is kept,
                        // and when isfresh is true the desption text is shown in an alert wired to
                        // resultHandler.
                        Bundle bd = data.getExtras();
                        regInfo = bd.getString("ReginfoTodropdown");
                        boolean isFresh = bd.getBoolean("isfresh");
                        if (isFresh) {
                            String description = bd.getString("desption");
                            DialogUtil.showAlertDialog(context, resultHandler, "温馨提示", description,
                                    "确定", null, -2, -1);
                        }
                    }
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Called from both onCreate and onNewIntent. COME_FROM selects the call tab or the save
     * fragment for widget launches, while FROM is only stored in comeFrom. LAUNCH_AS_DIALER stores
     * the number and shows the call fragment unless the bottom bar tag already reads call.
     */
    private void handleIntent(Intent intent) {
        String fromWhere = intent.getStringExtra("COME_FROM");
        comeFrom = intent.getStringExtra("FROM");
        JztLog.info("from --> " + fromWhere);
        if (fromWhere != null) {
            if ("WIDGET_CALL".equals(fromWhere)) {
                bottomBar.switchTab("call");
            } else if ("WIDGET_SMS".equals(fromWhere)) {
                showFragment("save");
            }
        }

        String dialDirectly = intent.getStringExtra("LAUNCH_AS_DIALER");
        JztLog.infoWithTag("lanuch as dialer, start dial --> ", dialDirectly);
        if (dialDirectly != null) {
            dialerNumber = dialDirectly;
            if (!"call".equals(bottomBar.getTag())) {
                showFragment("call");
            }
        }
    }

    public final String getRegInfo() {
        return regInfo;
    }

    // 点击切换页面
    public final void showFragment(String tag) {
        // A fragment already registered under the tag is reused. Otherwise one is created for
        // call, save or more, added under the tag and put on the back stack, so only the first
        // display of each tag adds a back stack entry.
        Fragment _fragment = null;
        _fragment = fragmentManager.findFragmentByTag(tag);
        if (_fragment == null) {
            if ("call".equals(tag)) {
                _fragment = new CallPanelFragment();
            } else if ("save".equals(tag)) {
                _fragment = new MainFragment();
            } else if ("more".equals(tag)) {
                _fragment = new MoreFragment();
            }
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.containerBody, _fragment, tag);
            ft.addToBackStack(null);
            ft.commit();
        } else {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.containerBody, _fragment);
            ft.commit();
        }
    }

    public final String getDialerNumber() {
        return dialerNumber;
    }

    /**
     * Resets the number so getDialerNumber returns null until another LAUNCH_AS_DIALER intent
     * arrives.
     */
    public final void clearDialerNumber() {
        dialerNumber = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Orientation is fixed to portrait before super.onCreate, and the no-title feature is
        // requested before setContentView, which Android requires for window features.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.max_main_module_layout);

        // A non-empty spare7 setting is parsed with Integer.decode, so "3" and "0x3" both give 3,
        // while an empty value leaves nDebug at 1. Below 2, keys "1" and "2" of the unread_num
        // preferences are both set to 1.
        String debugFlag = SystemSettings.getSpare7();
        context = this;
        int nDebug = 1;
        int autoLogin = 1;
        if (debugFlag.equals("") != true) {
            nDebug = Integer.decode(debugFlag);
        }
        if (nDebug < 2) {
            SharedPreferences sp = context.getSharedPreferences("unread_num", Context.MODE_PRIVATE);
            sp.edit().putInt("1", autoLogin).commit();
            sp.edit().putInt("2", autoLogin).commit();
        }

        bottomBackground = (ImageView) findViewById(R.id.img_bottom_bg_s);
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        callListFragment = new CallPanelFragment();

        bottomBar = (MaxMainBottom) findViewById(R.id.bottom_btn_layout);
        application = (MaxApplication) getApplication();
        // The application object gets both this screen and its bottom bar before the bar is
        // initialised on the call tab.
        application.setMainScreen(this);
        frameModule = (HBFrameModule) findViewById(R.id.containerBody);

        taskManager = TaskManager.getInstance();

        ((MaxApplication) getApplication()).setMainBottom(bottomBar);
        bottomBar.init(context, this, "call");

        Intent intent = getIntent();
        boolean needLogin = "".equals(AppConfig.getAccountName());
        // With no stored account name, auto-registration is resolved through the auto_register
        // task. If that task already finished, status 0 stores the account, and when a password is
        // also present it stores the password as the session key. Any other status only logs the
        // matching error message.
        if (needLogin) {
            JztLog.info("double check auto register result...");
            AccountRequest accountReq = null;
            TaskEntry autoReg = taskManager.getTaskByName("auto_register");
            if (autoReg == null) {
                String deviceId = AppConfig.getDeviceId();
                // Device ids that are null or not exactly 11 characters long start no task; for
                // example, a 15-character id skips auto-registration entirely.
                if ((deviceId == null) || (deviceId.length() != 11)) {
                } else {// create AutoAccountRequest request and post
                    JztLog.infoWithTag("HBMainScreen", "Create AutoRe gister here...");
                    accountReq = new AccountRequest(AppConfig.getDeviceId(), taskManager
                            .getHandler());
                    taskManager.execute("auto_register", accountReq, loginHandler,
                            4464);
                }
            } else if (autoReg.getFinished() == false) {// task is not finished, attach handler
                JztLog.infoWithTag("HBMainScreen", "--------> attach handler to auto register backgrond task........");
                autoReg.addHandler(loginHandler);
            } else {// task is finished already
                accountReq = (AccountRequest) autoReg.getTask();
                boolean success = accountReq.status == 0;
                if (success) {
                    if (accountReq.account != null) {
                        AppConfig.setAccountName(accountReq.account);
                        JztLog.infoWithTag("HBMainScreen", "AutoRegister got account only...");
                    }
                    if ((accountReq.account != null) && (accountReq.password != null)) {
                        JztLog.infoWithTag("------->", "Auto register success. account is:  " + accountReq.account);
                        AppConfig.setAccountName(accountReq.account);
                        AppConfig.setSessionKey(accountReq.password);
                    }
                } else {// request failed.
                    String errMsg = accountReq.getErrorMessage(accountReq.status);
                    JztLog.infoWithTag("------->", "Auto register failed. " + errMsg);
                }
            }
        }
        checkLoginStatus();// double check it

        application.resetCacheLimit();
        // A task started just above answers later on loginHandler, so the account and session key
        // can still be empty here. In that case the registration screen opens with request code
        // 100, and its result is handled in onActivityResult.
        if (("".equals(AppConfig.getAccountName())) && ("".equals(AppConfig.getSessionKey()))) {
            Intent it = new Intent(context, UserRegisterApp.class);
            startActivityForResult(it, 100);
        }
        JztLog.debug("comeFrom" + intent.getStringExtra("COME_FROM"));
        handleIntent(intent);
        // Contacts are loaded into application.activeRequests, and the same list is handed to
        // ContactSyncTask on exit.
        application.activeRequests = new jzt.max.common.ContactDao(this).loadContacts();
        JztLog.debug(application.activeRequests.toString());
        // Watches phone number rows only, with descendants excluded; the observer is unregistered
        // in onDestroy.
        getContentResolver().registerContentObserver(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, false, contactObserver);
    }

    /**
     * Field initialisers run before onCreate, so the observer and its Handler, created on the
     * thread building the activity, exist by the time the observer is registered.
     */
    private ContentObserver contactObserver = new ContactsChangeObserver(this, new Handler());


    @Override
    protected void onDestroy() {
        super.onDestroy();
        JztLog.info("HBMainScreen___onDestroy");
        PhoneUtils.cancelNotification(HBMainScreen.this);
        TaskManager mgr = TaskManager.getInstance();
        // Clears the shared TaskManager singleton, which is the same instance that onCreate and
        // checkLoginStatus queue tasks in.
        mgr.clear();
        getContentResolver().unregisterContentObserver(contactObserver);
        if (bottomBackground == findViewById(R.id.img_bottom_bg_s)) {
            bottomBackground = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes later getIntent calls return this intent, and handleIntent then treats
        // it like a fresh launch.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
