package jzt.max.voip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.garneno.bakapp.Launch;
import com.garneno.bakapp.R;
import com.garneno.bakapp.call.HBInCallActivity;
import com.garneno.bakapp.main.HBMainScreen;
import com.garneno.bakapp.sys.DirectDialingActivity;
import com.garneno.bakapp.tools.ContactInfo;
import com.garneno.bakapp.tools.ContactManager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import jzt.max.MaxApplication;

import jzt.max.common.util.CallRecordUtil;
import jzt.max.config.UserProfile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua.pjsua;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Direct VoIP calls, from the save tab's "直拨电话" to the in-call screen. */
@RunWith(RobolectricTestRunner.class)
public class VoipJobsTest {

	static final String PHONE = "13800000071";
	static final String CALLEE = "13912345678";

	Application app;
	HBMainScreen main;

	@Before
	public void setUp() {
		DirectDialingActivity.voipService = null;
		CallRecordUtil.clearRecords(); // the records' database lives as long as the JVM
		pjsua.csipsimple_destroy();
		app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
	}

	/** Logs in; with the voice package in files/, the service that Android creates for the bind loads it. */
	void login(boolean withPackage) throws Exception {
		portal.PortalServer.start();
		portal.PortalServer.reset();
		main = Launch.startLoggedIn(PHONE);
		if (withPackage)
			Files.copy(new File("target/native/libuajni.so").toPath(), app.getFileStreamPath(VoipService.soLibName).toPath(),
					StandardCopyOption.REPLACE_EXISTING);
	}

	/** Touches the save tab and clicks the "直拨电话" tile; returns the direct dial screen it opens. */
	DirectDialingActivity openDirectDial() {
		main.findViewById(R.id.sms_layout).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		idle();
		Launch.find(main.getWindow().getDecorView(), "直拨电话").performClick();
		return (DirectDialingActivity) next().get();
	}

	/** Waits until the account is registered on the SIP stand-in. */
	void registered() {
		Launch.waitFor(() -> Launch.voip.uaStarted && Launch.voip.isOnline() && VoipService.isOnline(Launch.voip));
		settle(400);
	}

	/** Types the number into direct dial and presses the call button. */
	static void dial(DirectDialingActivity dd, String number) {
		((EditText) dd.findViewById(R.id.phoneEt)).setText(number);
		dd.findViewById(R.id.btn_call).performClick();
		idle();
	}

	/** Builds the activity the app started last. */
	static ActivityController<? extends Activity> next() {
		idle();
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("no activity started", intent);
		try {
			return Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void settle(long ms) {
		long end = System.currentTimeMillis() + ms;
		Launch.waitFor(() -> System.currentTimeMillis() > end);
	}

	static String status(Activity call) {
		return ((TextView) call.findViewById(R.id.MaxCallingText)).getText().toString().trim();
	}

	/** Logs in with the voice package, opens direct dial and waits for the registration. */
	DirectDialingActivity ready() throws Exception {
		login(true);
		DirectDialingActivity dd = openDirectDial();
		registered();
		return dd;
	}

	/** Dials number from direct dial and returns the in-call screen it opens. */
	HBInCallActivity call(DirectDialingActivity dd, String number) {
		dial(dd, number);
		callScreen = next();
		return (HBInCallActivity) callScreen.get();
	}

	ActivityController<? extends Activity> callScreen;

	static void talking(HBInCallActivity call) {
		Launch.waitFor(() -> status(call).equals("通话中"));
	}

	/** The tile opens direct dial, which shows the network state and binds the Launch.voip. */
	@Test
	public void openDirectDial_showsNetworkAndBindsService() throws Exception {
		login(true);
		DirectDialingActivity dd = openDirectDial();
		assertEquals("网络顺畅，直拨可用", ((TextView) dd.findViewById(R.id.tv_isused)).getText().toString());
		registered();
		assertTrue(DirectDialingActivity.voipService.isReady());
	}

	/** With no voice package, dialing offers it; it is downloaded into files/, the service registers, direct dial comes back on top and calls. */
	@Test
	public void firstUse_downloadsPackageRegistersAndOpensDirectDial() throws Exception {
		login(false);
		DirectDialingActivity dd = openDirectDial();
		dial(dd, CALLEE);
		assertNull(shadowOf(app).getNextStartedActivity());
		AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		long size = new File("target/native/libuajni.so").length();
		Launch.waitFor(() -> app.getFileStreamPath(VoipService.soLibName).length() == size);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(app.getFileStreamPath(VoipService.zipLibName).exists());
		Intent again = shadowOf(app).getNextStartedActivity();
		assertEquals(DirectDialingActivity.class.getName(), again.getComponent().getClassName());
		// the screen is on top: singleTop hands it the launch, else Android opens a second copy, which the user backs out of
		if (app.getPackageManager().getActivityInfo(again.getComponent(), 0).launchMode != ActivityInfo.LAUNCH_SINGLE_TOP)
			Robolectric.buildActivity(DirectDialingActivity.class, again).setup().get().finish();
		registered();
		assertTrue(DirectDialingActivity.voipService.isReady());
		talking(call(dd, CALLEE));
	}

	/** The number checks, then an outgoing call: calling, talking with the timer, hang-up, the record. */
	@Test
	public void dial_checksThenCallsTalksHangsUpAndSavesRecord() throws Exception {
		DirectDialingActivity dd = ready();
		dial(dd, "");
		assertEquals("请输入号码", ShadowToast.getTextOfLatestToast());
		dial(dd, "12345");
		assertEquals("输入号码不规范", ShadowToast.getTextOfLatestToast());
		dial(dd, PHONE);
		assertEquals("不能拨打本机号码", ShadowToast.getTextOfLatestToast());
		HBInCallActivity call = call(dd, CALLEE);
		talking(call);
		assertEquals(View.VISIBLE, call.findViewById(R.id.elapsedTime).getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		call.findViewById(R.id.declineCallButton).performClick();
		assertTrue(call.isFinishing());
		callScreen.pause().stop().destroy();
		assertTrue(((UserProfile) CallRecordUtil.getRecordsByPhone(CALLEE).get(0)).getExpireTime() >= 1);
		Launch.waitFor(() -> Launch.voip.callState == CallState.idle);
	}

	/** Speaker, mute, contacts (the main screen opens over the call), decline. */
	@Test
	public void inCallControls_speakerMuteContactsDecline() throws Exception {
		HBInCallActivity call = call(ready(), CALLEE);
		talking(call);
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		call.findViewById(R.id.handFree_layout).performClick();
		assertTrue(audio.isSpeakerphoneOn());
		call.findViewById(R.id.mute_layout).performClick();
		assertTrue(audio.isMicrophoneMute());
		call.findViewById(R.id.contact_layout).performClick();
		Intent contacts = shadowOf(call).getNextStartedActivity();
		assertEquals(HBMainScreen.class.getName(), contacts.getComponent().getClassName());
		assertEquals("WIDGET_CALL", contacts.getStringExtra("COME_FROM"));
		call.findViewById(R.id.declineCallButton).performClick();
		assertTrue(call.isFinishing());
		Launch.waitFor(() -> Launch.voip.callState == CallState.idle);
	}

	/** The service that direct dial bound opens the incoming screen; answer talks, a second caller is refused busy, decline ends. */
	@Test
	public void incomingCall_answerAndDecline() throws Exception {
		ready();
		pjsua.injectIncomingCall(CALLEE);
		Launch.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		HBInCallActivity call = (HBInCallActivity) (callScreen = next()).get();
		assertEquals("来电中", status(call));
		call.findViewById(R.id.resiverCallButton).performClick();
		talking(call);
		pjsua.injectIncomingCall("13700000001");
		Thread.sleep(1000);
		assertEquals(CallState.talking, Launch.voip.callState);
		call.findViewById(R.id.declineCallButton).performClick();
		Launch.waitFor(() -> Launch.voip.callState == CallState.idle);
		pjsua.injectIncomingCall("13700000000");
		Launch.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		call = (HBInCallActivity) next().get();
		call.findViewById(R.id.declineCallButton).performClick();
		assertTrue(call.isFinishing());
		Launch.waitFor(() -> Launch.voip.callState == CallState.idle);
	}

	/** A busy callee ends the call with its toast; 402 (no money) offers recharge instead. */
	@Test
	public void callEndCodes_toastAnd402Recharge() throws Exception {
		DirectDialingActivity dd = ready();
		pjsua.setCalleeStatus("13911112222", 486);
		HBInCallActivity call = call(dd, "13911112222");
		Launch.waitFor(() -> call.isFinishing());
		assertEquals("被叫忙,请稍后重试", ShadowToast.getTextOfLatestToast());
		portal.PortalServer.account(PHONE).presentMoney = 0;
		HBInCallActivity poor = call(dd, CALLEE);
		Launch.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("com.garneno.bakapp.fill.HBFillListApp", shadowOf(poor).getNextStartedActivity().getComponent().getClassName());
	}

	/** 404 waits 20 s, then offers a VIP callback, which opens the callback screen. */
	@Test
	public void callEnd404_offersCallbackAfter20s() throws Exception {
		DirectDialingActivity dd = ready();
		pjsua.setCalleeStatus("13933334444", 404);
		call(dd, "13933334444");
		Launch.waitFor(() -> Launch.voip.callState == CallState.idle);
		assertNull(ShadowDialog.getLatestDialog());
		long end = System.currentTimeMillis() + 21000;
		while (System.currentTimeMillis() < end && ShadowDialog.getLatestDialog() == null)
			settle(500);
		AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("com.garneno.bakapp.call.HBCallBackView", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	/** Registration refused (password changed on the server): the dial fails and the call screen ends. */
	@Test
	public void registrationRefused_dialFailsAndCallScreenEnds() throws Exception {
		login(false);
		portal.PortalServer.account(PHONE).password = "changed";
		Files.copy(new File("target/native/libuajni.so").toPath(), app.getFileStreamPath(VoipService.soLibName).toPath());
		DirectDialingActivity dd = openDirectDial();
		// both logins, the service's own and direct dial's, refused: none is left to answer during the call
		Launch.waitFor(() -> shadowOf(app).getBroadcastIntents().stream().filter(i -> "regist-event".equals(i.getStringExtra("type"))).count() == 2);
		assertFalse(Launch.voip.isOnline());
		HBInCallActivity call = call(dd, CALLEE);
		Launch.waitFor(() -> call.isFinishing());
		assertEquals("系统故障，请重试或和客服联系", ShadowToast.getTextOfLatestToast());
	}

	/** A registration lost during a call (re-login refused after a network change) ends the call screen. */
	@Test
	public void registrationState_reachesCallScreen() throws Exception {
		HBInCallActivity call = call(ready(), CALLEE);
		talking(call);
		portal.PortalServer.account(PHONE).password = "changed";
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		Launch.waitFor(() -> call.isFinishing());
		assertEquals("与呼叫服务器的链接已经断开，无法进行呼叫", ShadowToast.getTextOfLatestToast());
	}

	/** A number picked from a multi-number contact and from the records fills direct dial. */
	@Test
	public void pickNumber_fromContactsAndRecords() throws Exception {
		DirectDialingActivity dd = ready();
		ContactInfo contact = new ContactInfo();
		contact.displayName = "王五";
		contact.phoneNumbers.add("13911110000");
		contact.phoneNumbers.add("13922220000");
		ContactManager.getInstance(app).getContactList().add(contact);
		dd.findViewById(R.id.btn_contact).performClick();
		Activity picker = next().get();
		Launch.find(picker.getWindow().getDecorView(), "王五").findViewById(R.id.item_layout).performClick();
		AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
		shadowOf(chooser).clickOnItem(1);
		idle();
		assertTrue(picker.isFinishing());
		shadowOf(dd).receiveResult(shadowOf(dd).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				shadowOf(picker).getResultIntent());
		assertEquals("13922220000", ((EditText) dd.findViewById(R.id.phoneEt)).getText().toString());
		UserProfile record = new UserProfile(); // a call the call tab has loaded into the application
		record.setToken("13944440000");
		record.setLevel(2);
		record.setScore(2);
		MaxApplication.getInstance().callRecords.add(record);
		MaxApplication.getInstance().callRecordMap.put(record.getToken(), new ArrayList<>(Arrays.asList(record)));
		dd.findViewById(R.id.btn_record).performClick();
		Activity records = next().get();
		Launch.find(records.getWindow().getDecorView(), "13944440000").findViewById(R.id.item_layout).performClick();
		assertTrue(records.isFinishing());
		shadowOf(dd).receiveResult(shadowOf(dd).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				shadowOf(records).getResultIntent());
		assertEquals("13944440000", ((EditText) dd.findViewById(R.id.phoneEt)).getText().toString());
	}

	/** Leaving the app from the main screen unregisters the account and unbinds the Launch.voip. */
	@Test
	public void exit_unregistersAndUnbinds() throws Exception {
		ready();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		main.dispatchKeyEvent(back);
		main.dispatchKeyEvent(back);
		idle();
		assertFalse(Launch.voip.isOnline());
		assertFalse(shadowOf(app).getUnboundServiceConnections().isEmpty());
		assertTrue(main.isFinishing());
	}
}
