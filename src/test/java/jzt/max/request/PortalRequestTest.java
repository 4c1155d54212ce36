package jzt.max.request;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import jzt.max.config.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import portal.PortalServer;

/** The rules every request job rests on, through the real request classes against the portal stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PortalRequestTest {

	private static final String PHONE = "13900000001";
	private Message reply;
	private final Handler handler = new Handler(Looper.getMainLooper(), m -> {
		reply = Message.obtain(m);
		return true;
	});
	private String[] account;

	@Before
	public void setUp() throws Exception {
		PortalServer.start();
		PortalServer.reset();
		account = PortalServer.createAccount(PHONE);
		ApiRequest.setContext(RuntimeEnvironment.getApplication());
	}

	/** Runs the request on this thread and delivers its reply to the handler. */
	private <T extends ApiRequest> T run(T request) {
		request.run();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(request, reply.obj);
		assertEquals(request.errorCode, reply.arg1);
		return request;
	}

	private AppConfigRequest login(String name, int mode, String password) {
		return run(new AppConfigRequest(handler, name, mode, password));
	}

	/** `<response error description>` gives errorCode/errorMessage and status/message; the login way picks id or phone. */
	@Test
	public void loginAnswersFromTheResponse() {
		AppConfigRequest wrong = login(account[0], 2, account[1] + "9");
		assertEquals(-1001, wrong.errorCode);
		assertEquals(-1001, wrong.status);
		assertEquals("密码错误", wrong.errorMessage);
		assertEquals("密码错误", wrong.message);
		assertEquals(-1003, login("20999999", 2, account[1]).status);
		assertEquals(-1003, login(PHONE, 2, account[1]).status);

		AppConfigRequest byPhone = login(PHONE, 1, account[1]);
		assertEquals(0, byPhone.status);
		assertEquals(account[0], byPhone.getAccountId());
		assertEquals(PortalServer.SIP_HOST, byPhone.getPrimaryServer().host);
	}

	/** The `ap` encoding carries any password, read back by the server. */
	@Test
	public void passwordWithAnyCharsLogsIn() {
		PortalServer.account(account[0]).password = "密码 é&=%u4e2d+?#";
		assertEquals(0, login(account[0], 2, "密码 é&=%u4e2d+?#").errorCode);
	}

	/** A gzip-encoded reply is read like a plain one. */
	@Test
	public void gzipReplyIsRead() {
		PortalServer.gzipReplies = true;
		assertEquals(account[0], login(account[0], 2, account[1]).getAccountId());
	}

	/** After two failures on the primary host the request goes on to the backup host. */
	@Test
	public void retrySwitchesToBackupHost() {
		AppConfig.setAccountName(account[0]);
		AppConfig.setSessionKey(account[1]);
		PortalServer.account(account[0]).subscriptions.add("tq");
		PortalServer.setDown("api1.service.example", true);
		assertEquals(0, run(new OrderStatusRequest(handler, "tq", 3)).errorCode);
		assertEquals(0, PortalServer.account(account[0]).subscriptions.size());
	}

	/** With no server at all the reply says -101. */
	@Test
	public void noServerGivesMinus101() throws Exception {
		PortalServer.stop();
		try {
			AppConfigRequest none = login(account[0], 2, account[1]);
			assertEquals(-101, none.status);
			assertEquals(-101, reply.arg1);
		} finally {
			PortalServer.start();
		}
	}
}
