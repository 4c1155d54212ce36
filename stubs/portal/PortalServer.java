/*
 * Stand-in for the app's portal server, which can't be had (a small working replacement, written from the
 * request classes in jzt.max.request). It answers /portal/android20.do by si/cd for every portal host name
 * (port 80), the contacts backup hosts (port 7099), feedback.example:8080/feed/direct_submit and the VoIP
 * package download downloads.example:8083/libuajni.zip, from its own state kept in memory while it runs.
 * Payment and recharge orders answer unpaid and leave the balance as it was.
 * Run alone: java -Djdk.net.hosts.file=stubs/hosts -cp <classes> portal.PortalServer
 */
package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public final class PortalServer {

	/** The SIP stand-in the login reply names (voip.example is mapped to 127.0.0.1 in stubs/hosts). */
	public static final String SIP_HOST = "voip.example";
	public static final int SIP_PORT = 5060;
	public static final String PACKAGE_URL = "http://downloads.example:8083/libuajni.zip";
	public static final String PLUGIN_URL = "http://downloads.example:8083/plugins/flow.apk";
	/** System property giving the libuajni.so to serve inside the zip. */
	public static final String LIBRARY_PROPERTY = "portal.uajni";
	public static final int[] PORTS = { 80, 8080, 7099, 8083 };
	/** Prize ids are the indexes, as the wheel's src/main/assets/turntable_config.xml gives them; 0 = none. */
	public static final String[] PRIZES = { "谢谢参与", "50元话费", "10元话费", "5元话费", "2元话费", "1元话费", "50积分" };
	private static final int[] PRIZE_FEN = { 0, 5000, 1000, 500, 200, 100, 0 };
	private static final String[][] ITEMS = { // catalog code, value, name, price, 1 = paid in points, kind, amount
			{ "1", "101", "显号套餐 1个月 5元", "500", "0", "N", "1" }, { "1", "102", "显号套餐 3个月 12元", "1200", "0", "N", "3" },
			{ "14", "1401", "亲情套餐 100分钟 10元/月", "1000", "0", "K", "100" },
			{ "14", "1402", "亲情套餐 300分钟 25元/月", "2500", "0", "K", "300" },
			{ "15", "1501", "短信包 50条 500积分", "500", "1", "S", "50" }, { "16", "1601", "去显套餐 1个月 300积分", "300", "1", "N", "1" },
			{ "17", "1701", "短信包 50条 5元", "500", "0", "S", "50" }, { "17", "1702", "短信包 200条 15元", "1500", "0", "S", "200" },
			{ "18", "1801", "亲情套餐 60分钟 600积分", "600", "1", "K", "60" } };
	private static final String[][] APPS = { { "tq", "天气预报" }, { "xw", "新闻早报" }, { "cj", "财经快讯" }, { "ty", "体育赛事" },
			{ "yl", "娱乐八卦" }, { "xh", "每日笑话" }, { "ys", "养生保健" }, { "ly", "旅游指南" }, { "gp", "股票行情" }, { "cp", "彩票开奖" },
			{ "mf", "美食推荐" }, { "qc", "汽车资讯" } };
	private static final String[][] RATES = { { "美国", "0.39", "0.29" }, { "加拿大", "0.39", "0.29" }, { "英国", "0.69", "0.49" },
			{ "日本", "0.89", "0.69" }, { "韩国", "0.79", "0.59" }, { "香港", "0.39", "0.29" } };

	/** An account as the server keeps it; tests may read and set its fields. Money is in fen. */
	public static final class Account {
		public String id, phone, password, level = "0", lastSign = "", drawDay = "", showNumberEnd = "", kinshipEnd = "";
		public int leaveMoney, presentMoney = 500, fillMoney, points, talkSeconds, signCount, signTotal, draws,
				kinshipMinutes, smsCount;
		public boolean prompt, claimed, showNumber, international;
		public final List<String[]> contacts = new ArrayList<String[]>(); // fn, ln, email, phone...
		public final Set<String> subscriptions = new TreeSet<String>();
	}

	/** The requests answered without the account's password. */
	private static final String OPEN = " 6/0001 6/0017 6/0301 6/0009 6/0010 6/0037 6/0004 6/0005 31/0003 7/0004 7/0006 7/0007 7/0013 7/0015 7/0016 7/0099 ";
	private static PortalServer running;
	private static final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	private static final Map<String, String> outbox = new HashMap<String, String>(); // phone -> last SMS
	private static final Map<String, String> captchas = new HashMap<String, String>();
	private static final Map<String, String> smsKeys = new HashMap<String, String>();
	private static final List<String[]> feedback = new ArrayList<String[]>();
	private static final Set<String> downHosts = new HashSet<String>();
	private static final SecureRandom random = new SecureRandom();
	private static Random lottery = new Random(7);
	private static int nextId = 20000001, nextSeq = 1;
	/** The version the login reply offers (a higher one makes the app offer the update). */
	public static volatile String updateVersion = "604004010";
	/** When set, every reply is gzip-encoded. */
	public static volatile boolean gzipReplies;

	private final List<HttpServer> servers = new ArrayList<HttpServer>();

	/** Starts the server on all its ports; starting twice in one JVM returns the running instance. */
	public static synchronized PortalServer start() throws IOException {
		if (running != null)
			return running;
		PortalServer portal = new PortalServer();
		try {
			for (int port : PORTS) {
				HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
				server.createContext("/", PortalServer::handle);
				server.setExecutor(Executors.newCachedThreadPool(r -> {
					Thread t = new Thread(r, "portal");
					t.setDaemon(true);
					return t;
				}));
				server.start();
				portal.servers.add(server);
			}
		} catch (IOException e) {
			for (HttpServer server : portal.servers)
				server.stop(0);
			throw e;
		}
		return running = portal;
	}

	public static synchronized void stop() {
		if (running != null)
			for (HttpServer server : running.servers)
				server.stop(0);
		running = null;
	}

	/** Forgets every account, order, message and switch. */
	public static synchronized void reset() {
		accounts.clear(); outbox.clear(); captchas.clear(); smsKeys.clear(); feedback.clear(); downHosts.clear();
		gzipReplies = false; lottery = new Random(7); nextId = 20000001; nextSeq = 1;
	}

	/** Registers an account for the phone (as register by phone does) and returns {account id, password}. */
	public static synchronized String[] createAccount(String phone) {
		Account a = newAccount(phone);
		return new String[] { a.id, a.password };
	}

	/** The account with this id or phone, or null. */
	public static synchronized Account account(String idOrPhone) {
		return find(idOrPhone);
	}

	/** The last SMS the server sent to the phone (password, captcha), or null. */
	public static synchronized String lastSms(String phone) {
		return outbox.get(phone);
	}

	/** Feedback received, each {account, message}. */
	public static synchronized List<String[]> feedback() {
		return new ArrayList<String[]>(feedback);
	}

	/** A host that is down answers 503 to every request (to see the switch to the backup host). */
	public static synchronized void setDown(String host, boolean down) {
		if (down) downHosts.add(host); else downHosts.remove(host);
	}

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("portal stand-in on 127.0.0.1 ports 80, 8080, 7099, 8083");
	}

	// ---------------------------------------------------------------- transport

	private static void handle(HttpExchange ex) throws IOException {
		try {
			byte[] in = readAll(ex.getRequestBody());
			String body = new String(in, StandardCharsets.UTF_8);
			String path = ex.getRequestURI().getPath();
			String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
			int port = ex.getLocalAddress().getPort();
			synchronized (PortalServer.class) {
				if (downHosts.contains(host)) {
					send(ex, 503, "text/plain", new byte[0]);
					return;
				}
			}
			if (port == 8083) {
				byte[] data = "/libuajni.zip".equals(path) ? packageZip() : path.matches("/news/\\d+\\.png") ? picture(path)
						: PLUGIN_URL.endsWith(path) ? ("plug-in package " + path).getBytes(StandardCharsets.UTF_8) : null;
				send(ex, data == null ? 404 : 200, "application/octet-stream", data == null ? new byte[0] : data);
				return;
			}
			String xml;
			if ("/feed/direct_submit".equals(path)) {
				xml = feedback(body);
			} else if ("/portal/android20.do".equals(path)) {
				Map<String, String> q = parse(ex.getRequestURI().getRawQuery());
				for (Map.Entry<String, String> e : parse(body).entrySet())
					if (!q.containsKey(e.getKey())) q.put(e.getKey(), e.getValue());
				xml = answer(q.get("si") + "/" + q.get("cd"), q, body);
			} else if (host.startsWith("wap.") || "/share.do".equals(path)) { // the web pages the app opens (terms, update, share)
				send(ex, 200, "text/html; charset=UTF-8", ("<html><body><a href=\"" + PACKAGE_URL + "\">下载</a></body></html>").getBytes(StandardCharsets.UTF_8));
				return;
			} else {
				send(ex, 404, "text/plain", new byte[0]);
				return;
			}
			byte[] out = xml.getBytes(StandardCharsets.UTF_8);
			if (gzipReplies) {
				ByteArrayOutputStream b = new ByteArrayOutputStream();
				GZIPOutputStream z = new GZIPOutputStream(b);
				z.write(out);
				z.close();
				out = b.toByteArray();
				ex.getResponseHeaders().set("Content-Encoding", "gzip");
			}
			send(ex, 200, "text/xml; charset=UTF-8", out);
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", new byte[0]);
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		OutputStream os = ex.getResponseBody();
		os.write(data);
		os.close();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;)
			b.write(buf, 0, n);
		return b.toByteArray();
	}

	private static Map<String, String> parse(String s) {
		Map<String, String> q = new LinkedHashMap<String, String>();
		if (s != null)
			for (String part : s.split("&")) {
				int i = part.indexOf('=');
				if (part.length() > 0 && !q.containsKey(i < 0 ? part : part.substring(0, i)))
					q.put(i < 0 ? part : part.substring(0, i), i < 0 ? "" : part.substring(i + 1));
			}
		return q;
	}

	/** Reads an ap/pc value: 4-hex-digit groups to chars, then %xx and %uXXXX unescaped. */
	static String decode(String hex) {
		if (hex == null || !hex.matches("[0-9a-fA-F]*"))
			return "";
		StringBuilder s = new StringBuilder();
		for (int i = 0; i + 4 <= hex.length(); i += 4)
			s.append((char) Integer.parseInt(hex.substring(i, i + 4), 16));
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			int n = s.charAt(i) == '%' ? (i + 1 < s.length() && s.charAt(i + 1) == 'u' ? 4 : 2) : 0;
			int from = i + (n == 4 ? 2 : 1), to = Math.min(s.length(), from + n);
			if (n > 0 && to > from && s.substring(from, to).matches("[0-9a-fA-F]+")) {
				b.append((char) Integer.parseInt(s.substring(from, to), 16));
				i = to - 1;
			} else {
				b.append(s.charAt(i));
			}
		}
		return b.toString();
	}

	private static byte[] packageZip() throws IOException {
		File so = new File(System.getProperty(LIBRARY_PROPERTY, "target/native/libuajni.so"));
		if (!so.isFile())
			return null;
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(b);
		zip.putNextEntry(new ZipEntry("libuajni.so"));
		zip.write(Files.readAllBytes(so.toPath()));
		zip.closeEntry();
		zip.close();
		return b.toByteArray();
	}

	private static byte[] picture(String path) throws IOException {
		int n = Integer.parseInt(path.replaceAll("\\D", ""));
		BufferedImage image = new BufferedImage(480, 160, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.getHSBColor(n * 0.27f, 0.6f, 0.9f));
		g.fillRect(0, 0, 480, 160);
		g.dispose();
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		ImageIO.write(image, "png", b);
		return b.toByteArray();
	}

	// ---------------------------------------------------------------- replies

	private static String esc(String s) {
		return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** An element with attributes (name, value pairs) and, when text is not null, a text body. */
	private static String tag(String name, String text, Object... attrs) {
		StringBuilder b = new StringBuilder("<").append(name);
		for (int i = 0; i + 1 < attrs.length; i += 2)
			b.append(' ').append(attrs[i]).append("=\"").append(esc(String.valueOf(attrs[i + 1]))).append('"');
		return text == null ? b.append("/>").toString() : b.append('>').append(esc(text)).append("</").append(name).append('>').toString();
	}

	/** The whole reply: `<response error description ...>children</response>`, with no whitespace between tags. */
	private static String reply(int error, String description, String children, Object... attrs) {
		String head = tag("response", null, attrs);
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><response error=\"" + error + "\" description=\"" + esc(description) + "\""
				+ head.substring("<response".length(), head.length() - 2) + ">" + children + "</response>";
	}

	private static String fail(int error) {
		return reply(error, error == -1001 ? "密码错误" : error == -1003 ? "账号不存在" : "请求有误", "");
	}

	private static String yuan(int fen) {
		return String.format("%d.%02d", fen / 100, fen % 100);
	}

	private static String day(int offset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_YEAR, offset);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	private static String digits(int n) {
		StringBuilder b = new StringBuilder();
		while (b.length() < n)
			b.append(random.nextInt(10));
		return b.toString();
	}

	private static Account find(String idOrPhone) {
		if (idOrPhone == null || idOrPhone.isEmpty())
			return null;
		if (accounts.containsKey(idOrPhone))
			return accounts.get(idOrPhone);
		for (Account a : accounts.values())
			if (idOrPhone.equals(a.phone))
				return a;
		return null;
	}

	private static Account newAccount(String phone) {
		Account a = new Account();
		a.id = String.valueOf(nextId++);
		a.phone = phone == null ? "" : phone;
		a.password = digits(6);
		accounts.put(a.id, a);
		return a;
	}

	private static void sms(String phone, String text) {
		if (phone != null && !phone.isEmpty())
			outbox.put(phone, text);
	}

	private static boolean mobile(String s) {
		return s != null && s.matches("1\\d{10}");
	}

	private static String param(Map<String, String> q, String name) {
		return q.get(name) == null ? "" : q.get(name);
	}

	private static String signInfo(Account a) {
		boolean today = day(0).equals(a.lastSign);
		boolean running = today || day(-1).equals(a.lastSign);
		return tag("signinfo", null, "issign", today ? "1" : "0", "signcount", running ? a.signCount : 0, "lastsigntime", a.lastSign,
				"isreceivecalls", a.claimed ? "1" : "0", "signaccumcalls", a.signTotal);
	}

	private static String[] item(String value) {
		for (String[] item : ITEMS)
			if (item[1].equals(value))
				return item;
		return null;
	}

	private static String feedback(String body) throws IOException {
		Map<String, String> q = parse(body);
		int at = body.indexOf("&message=");
		synchronized (PortalServer.class) {
			if (find(q.get("account")) == null)
				return fail(-1003);
			feedback.add(new String[] { find(q.get("account")).id, at < 0 ? "" : java.net.URLDecoder.decode(body.substring(at + 9), "UTF-8") });
			return reply(0, "感谢您的反馈", "");
		}
	}

	/** Answers one portal request, computed from the server's state. */
	static synchronized String answer(String code, Map<String, String> q, String body) {
		String[] ap = decode(q.get("ap")).split(",", -1);
		Account a = find(ap[0]);
		int auth = a == null ? -1003 : (ap.length < 2 || !a.password.equals(ap[1])) ? -1001 : 0;
		String pn = param(q, "pn");
		StringBuilder x = new StringBuilder();
		if (auth != 0 && !OPEN.contains(" " + code + " "))
			return fail(auth);
		switch (code) {
		case "6/0001": { // register by phone
			String phone = ap[0].replace("+86", "");
			if (!mobile(phone))
				return reply(-1, "请输入正确的手机号码", "");
			if (find(phone) != null)
				return reply(-2, "该手机号码已注册，请直接登录", "");
			Account n = newAccount(phone);
			String key = digits(8);
			smsKeys.put(key, n.id);
			sms(phone, "您的账号" + n.id + "，密码" + n.password + "，登录码" + key);
			return reply(0, "注册成功，您的账号是" + n.id + "，密码已发送到您的手机", "", "account", n.id, "pwd", n.password, "isfresh", "0");
		}
		case "6/0017": { // auto-register
			if (mobile(pn) && find(pn) != null)
				return reply(-2, "该手机号码已注册，请登录", "");
			Account n = newAccount(mobile(pn) ? pn : "");
			n.prompt = true;
			return reply(0, "注册成功", "", "account", n.id, "pwd", n.password);
		}
		case "6/0301": { // log in by SMS key
			Account n = accounts.get(smsKeys.remove(param(q, "tk")));
			if (n == null)
				return reply(-1, "登录码无效或已使用", "");
			return reply(0, "登录成功", "", "account", n.id, "pwd", n.password, "regphone", n.phone);
		}
		case "6/0020": // login / config; lw (login way) 1 = by phone, 2 = by account id
			if ("1".equals(q.get("lw")) != ap[0].equals(a.phone))
				return fail(-1003);
			x.append(tag("server", null, "type", 1, "md", SIP_HOST, "mp", SIP_PORT, "sd", SIP_HOST, "ip", SIP_HOST, "port", SIP_PORT,
					"intervaltime", 60, "downloadurl", PACKAGE_URL));
			x.append(tag("install", null, "updateVersion", updateVersion, "updateUrl", "http://wap.voiceapp.example/update.htm",
					"updateInfo", "当前已是最新版本", "pInfo", ""));
			x.append(tag("plugin", null, "type", "ad_sdk", "switch", "on"));
			x.append(tag("img", null, "downloadurl", "http://downloads.example:8083/news/4.png", "beginDate", 0, // the splash picture
					"endDate", System.currentTimeMillis() + 30L * 86400000L));
			return reply(0, "登录成功", x.toString(), "userLevel", a.level, "leavemoney", yuan(a.leaveMoney + a.presentMoney),
					"accountid", a.id, "phone", a.phone);
		case "6/0007": { // balance
			int lvl = Math.min(3, Math.max(0, Integer.parseInt(a.level)));
			int up = lvl < 3 ? Math.max(0, new int[] { 3000, 5000, 10000 }[lvl] - a.fillMoney) : 0;
			String text = "账户余额：" + yuan(a.leaveMoney) + "元\n赠送余额：" + yuan(a.presentMoney) + "元\n积分：" + a.points;
			return reply(0, "", tag("contentText", text, "leavemoney", yuan(a.leaveMoney), "presentmoney", yuan(a.presentMoney),
					"totalmoney", yuan(a.leaveMoney + a.presentMoney), "fillmoney", yuan(a.fillMoney), "upmoney", yuan(up),
					"userlevel", a.level, "lmexpir", a.leaveMoney > 0 ? day(365) : "", "prexpir", a.presentMoney > 0 ? day(30) : "",
					"jf", a.points, "isprompt", a.prompt ? "0" : "1"));
		}
		case "6/0008": // change password
			if (ap.length < 3 || !ap[2].matches("[0-9A-Za-z]{6,16}"))
				return reply(-1, "新密码须为6-16位字母或数字", "");
			a.password = ap[2];
			a.prompt = false;
			return reply(0, "密码修改成功", "");
		case "6/0009": // forgot password: which phone
		case "6/0010": { // forgot password: send it
			Account n = mobile(pn) ? find(pn) : null;
			if (n == null)
				return reply(-1003, "该手机号码没有绑定账号", "");
			String masked = pn.substring(0, 3) + "****" + pn.substring(7);
			if (code.endsWith("9"))
				return reply(0, "您的密码将以短信发送到手机" + masked + "，确定找回吗？", "");
			sms(pn, "您的账号" + n.id + "，密码" + n.password);
			return reply(0, "密码已发送到手机" + masked + "，请注意查收", "");
		}
		case "6/0044": { // bind phone: send the captcha
			String phone = pn;
			if (!mobile(phone))
				return reply(-1, "请输入正确的手机号码", "");
			if (find(phone) != null && find(phone) != a)
				return reply(-1, "该号码已绑定其他账号", "");
			String captcha = digits(6);
			captchas.put(a.id + "," + phone, captcha);
			sms(phone, "您的验证码是" + captcha);
			return reply(0, "验证码已发送到" + phone, "");
		}
		case "6/0045": // bind phone: confirm
			if (!param(q, "ptk").equals(captchas.get(a.id + "," + pn)))
				return reply(-1, "验证码错误", "");
			captchas.remove(a.id + "," + pn);
			a.phone = pn;
			return reply(0, "手机号码绑定成功", "");
		case "6/0037": // device report
			return reply(0, "", "");
		case "6/0039": // call stats
			return reply(0, "", "", "talkLength", a.talkSeconds);
		case "6/0041": { // invite: check the numbers
			List<String> bad = new ArrayList<String>();
			for (String n : decode(q.get("pc")).split(","))
				if (!mobile(n.replace("+86", "")))
					bad.add(n);
			return bad.isEmpty() ? reply(0, "", "") : reply(-1, "号码有误：" + String.join(",", bad), "");
		}
		case "6/0035": // sign-in: claim the credit
			if (a.signCount < 5 || !(day(0).equals(a.lastSign) || day(-1).equals(a.lastSign)))
				return reply(-1, "连续签到满5天才能领取话费", signInfo(a));
			a.presentMoney += 100;
			a.signCount = 0;
			a.claimed = true;
			return reply(0, "领取成功，1元话费已到账", signInfo(a));
		case "7/0014": // sign-in status
			return reply(0, "", signInfo(a));
		case "7/0017": // sign in
			if (day(0).equals(a.lastSign))
				return reply(-1, "今天已经签到过了", signInfo(a));
			a.signCount = day(-1).equals(a.lastSign) ? Math.min(5, a.signCount + 1) : 1;
			a.claimed = false;
			a.lastSign = day(0);
			a.signTotal++;
			a.points += 10;
			return reply(0, "签到成功，获得10积分", signInfo(a));
		case "6/0101": { // Alipay order: created, left unpaid
			String[] pc = decode(q.get("pc")).split("\\*");
			x.append("<notify>").append(tag("subject", pc.length > 1 ? pc[1] : "")).append(tag("body", pc.length > 2 ? pc[2] : ""));
			x.append(tag("total_fee", pc[pc.length - 1])).append(tag("sign", "")).append(tag("partner", "")).append(tag("seller", ""));
			x.append(tag("out_trade_no", pc[0])).append(tag("notify_url", "http://androidv1.portal.example/portal/notify"));
			x.append(tag("sign_type", "RSA")).append(tag("alipay", "")).append("</notify>");
			return reply(0, "订单已生成，等待支付", x.toString());
		}
		case "31/0003": // UnionPay order
		case "6/0004": // card and other recharge
		case "6/0005": {
			return reply(0, "订单已生成，订单未支付，余额未变", "", "trade_no", "T" + (nextSeq++));
		}
		case "5/0001": { // callback call
			if (ap.length < 4)
				return reply(-1, "请求格式错误", "");
			for (int i = 3; i < ap.length; i++)
				if (!ap[i].matches("\\+?\\d{3,20}"))
					return reply(-1, "号码格式错误：" + ap[i], "");
			if (a.leaveMoney + a.presentMoney < 10 * (ap.length - 3))
				return reply(-2, "您的余额不足，请充值", "");
			String seq = String.valueOf(nextSeq++);
			return reply(0, "正在回拨，请注意接听", "", "seq", seq);
		}
		case "7/0003": // pre-call form
			x.append(tag("list", null, "smt", "提交"));
			x.append(tag("li", null, "index", 1, "type", 0, "inputType", 3, "name", "主叫号码", "maxLen", 11, "minLen", 11, "content", a.phone));
			x.append(tag("li", null, "index", 2, "type", 0, "inputType", 1, "name", "备注", "maxLen", 30, "minLen", 0, "content", ""));
			return reply(0, "", x.toString());
		case "7/0004": // newest discounts
			x.append(tag("bussisscard", null, "type", 1, "name", "客服热线", "number", "4006000000"));
			x.append(tag("bussisscard", null, "type", 2, "name", "充值热线", "number", "4006000001"));
			return reply(0, "充值即享优惠", x.toString(), "newspicurls",
					"http://downloads.example:8083/news/1.png~~~~http://downloads.example:8083/news/2.png");
		case "7/0005": { // treasure app list, pages
			int size = Math.max(1, Integer.parseInt(param(q, "ps").isEmpty() ? "10" : param(q, "ps")));
			int page = Math.max(1, Integer.parseInt(param(q, "pg").isEmpty() ? "1" : param(q, "pg")));
			for (int i = (page - 1) * size; i < Math.min(APPS.length, page * size); i++)
				x.append(tag("app", null, "code", APPS[i][0], "name", APPS[i][1], "icon", "", "subscribed",
						a.subscriptions.contains(APPS[i][0]) ? 1 : 0));
			return reply(0, "", x.toString(), "totalpage", (APPS.length + size - 1) / size);
		}
		case "7/0006": // menu: items and plug-ins
			x.append(tag("item", null, "title", "话费秘书", "packageName", "", "version", "1", "description", "", "url",
					"话费秘书", "category", "1", "status", "1", "iconName", "", "sortOrder", 1, "size", 0));
			// a plug-in ("2"): url is its label, description.version its activity, category its package download
			x.append(tag("item", null, "title", "流量助手", "packageName", "com.example.flow", "version", "FlowActivity",
					"description", "com.example.flow", "url", "流量助手", "category", PLUGIN_URL, "status", "2", "iconName", "",
					"sortOrder", 2, "size", 0));
			return reply(0, "", x.toString());
		case "7/0007": // secretary
			return reply(0, "", "", "url", "http://wap.service.example/secretary.jsp?account=" + (a == null ? "" : a.id));
		case "7/0013": { // labels and share texts
			String invite = a == null ? "" : "，注册时填写邀请码" + a.id;
			if ("3".equals(q.get("id"))) {
				x.append(tag("lable", "绑定手机号后可用手机号登录")).append(tag("lable", "找回密码将发送到绑定的手机"));
			} else {
				x.append(tag("lable", "分享给好友，好友注册双方各得话费"));
				x.append(tag("shareInfo", "我在用省钱电话，通话便宜又清晰" + invite + "，下载：http://wap.app.example"));
			}
			return reply(0, "", x.toString());
		}
		case "7/0015": // banner
			return reply(0, "", tag("img", null, "downloadurl", "http://downloads.example:8083/news/3.png", "beginDate", 0,
					"endDate", System.currentTimeMillis() + 30L * 86400000L));
		case "7/0016": // notice to unregistered users
			return reply(0, "", tag("text", "您还没有注册，注册即送" + yuan(500) + "元话费"));
		case "7/0099": // service contacts
			return reply(0, "", tag("info", null, "wap", "http://wap.service.example", "phone", "4006000000", "web",
					"http://www.voiceapp.example", "qq", "800000000"));
		case "14/0010": { // lottery: draws left, or buy draws (unpaid)
			if (!day(0).equals(a.drawDay)) {
				a.drawDay = day(0);
				a.draws = Math.max(a.draws, 1);
			}
			String n = decode(q.get("pc"));
			if (n.isEmpty() || "0".equals(n))
				return reply(0, "", tag("result", null, "count", a.draws, "type", 0, "content", "您还有" + a.draws + "次抽奖机会"));
			return reply(0, "", tag("result", null, "count", a.draws, "type", 1, "content",
					"购买" + n + "次抽奖需支付" + n + "元，支付未完成，请先充值"));
		}
		case "14/0011": { // lottery: draw; the server picks the prize
			String nText = decode(q.get("pc"));
			int n = nText.matches("\\d{1,3}") ? Integer.parseInt(nText) : 1;
			if (!day(0).equals(a.drawDay)) {
				a.drawDay = day(0);
				a.draws = Math.max(a.draws, 1);
			}
			if (n < 1 || a.draws < n)
				return reply(-1, "您的抽奖次数已用完", "");
			for (int i = 0; i < n; i++) {
				int roll = lottery.nextInt(100);
				int prize = roll < 50 ? 0 : roll < 70 ? 6 : roll < 85 ? 5 : roll < 94 ? 4 : roll < 99 ? 3 : 2;
				a.draws--;
				a.presentMoney += PRIZE_FEN[prize];
				a.points += prize == 6 ? 50 : 0;
				x.append(tag("reward", null, "id", prize, "title", PRIZES[prize]));
			}
			return reply(0, "", x.toString());
		}
		case "19/0001": { // contacts backup
			a.contacts.clear();
			Matcher m = Pattern.compile("<contact\\b([^>]*)>(.*?)</contact>", Pattern.DOTALL).matcher(java.net.URLDecoder.decode(body, StandardCharsets.UTF_8));
			while (m.find()) {
				List<String> c = new ArrayList<String>();
				for (String name : new String[] { "fn", "ln", "email" })
					c.add(attr(m.group(1), name));
				Matcher p = Pattern.compile("<phone([^>]*)").matcher(m.group(2));
				while (p.find())
					c.add(attr(p.group(1), "pn"));
				a.contacts.add(c.toArray(new String[0]));
			}
			return reply(0, "备份成功，共" + a.contacts.size() + "个联系人", "", "total", a.contacts.size());
		}
		case "19/0002": { // contacts restore
			int size = Math.max(1, Integer.parseInt(param(q, "ps").isEmpty() ? "10000" : param(q, "ps")));
			int page = Math.max(1, Integer.parseInt(param(q, "pg").isEmpty() ? "1" : param(q, "pg")));
			for (int i = (page - 1) * size; i < Math.min(a.contacts.size(), page * size); i++) {
				String[] c = a.contacts.get(i);
				x.append(tag("contact", "", "fn", c[0], "ln", c[1], "email", c[2]).replace("</contact>", ""));
				for (int j = 3; j < c.length; j++)
					x.append(tag("phone", null, "pn", c[j]));
				x.append("</contact>");
			}
			return reply(0, "", x.toString());
		}
		case "19/0003": // contacts count
			return reply(0, "", tag("contacts", null, "total", a.contacts.size()));
		case "33/0003": // subscribe
		case "33/0004": { // unsubscribe
			String id = param(q, "id");
			boolean known = false;
			for (String[] app : APPS)
				known |= app[0].equals(id);
			if (!known)
				return reply(-1, "没有这项订阅", "");
			if (code.endsWith("3"))
				a.subscriptions.add(id);
			else
				a.subscriptions.remove(id);
			return reply(0, code.endsWith("3") ? "订阅成功" : "已退订", "");
		}
		case "34/0001": { // order a package (points or balance)
			String[] item = item(decode(q.get("pc")).split(",")[0]);
			if (item == null)
				return reply(-1, "没有这个套餐", "");
			int price = Integer.parseInt(item[3]);
			boolean byPoints = "1".equals(item[4]);
			if (byPoints ? a.points < price : a.leaveMoney + a.presentMoney < price)
				return reply(byPoints ? -11 : -1002, byPoints ? "积分不足" : "余额不足", tag("subdetail", "订购" + item[2] + "失败")
						+ tag("balance", "账户余额：" + yuan(a.leaveMoney + a.presentMoney) + "元，积分：" + a.points), "title", "订购失败",
						"rscode", byPoints ? -11 : -1002);
			if (byPoints) {
				a.points -= price;
			} else {
				int fromPresent = Math.min(price, a.presentMoney);
				a.presentMoney -= fromPresent;
				a.leaveMoney -= price - fromPresent;
			}
			int amount = Integer.parseInt(item[6]);
			if ("N".equals(item[5])) {
				a.showNumber = true;
				a.showNumberEnd = day(30 * amount);
			} else if ("K".equals(item[5])) {
				a.kinshipMinutes += amount;
				a.kinshipEnd = day(30);
			} else {
				a.smsCount += amount;
			}
			return reply(0, "订购成功", tag("subdetail", "您已成功订购" + item[2])
					+ tag("balance", "账户余额：" + yuan(a.leaveMoney + a.presentMoney) + "元，积分：" + a.points), "title", "订购成功",
					"rscode", 0);
		}
		case "34/0002": { // package items
			String catalog = decode(q.get("pc"));
			x.append(tag("lable", "当前余额：" + yuan(a.leaveMoney + a.presentMoney) + "元")).append(tag("lable", "当前积分：" + a.points));
			x.append("<payitems>");
			boolean first = true;
			for (String[] item : ITEMS)
				if (item[0].equals(catalog)) {
					x.append(tag("item", item[2], "value", item[1], "selected", first ? "1" : "0"));
					first = false;
				}
			return reply(0, "", x.append("</payitems>").toString(), "jf", a.points);
		}
		case "34/0003": // heartbeat: the password prompt was seen
			a.prompt = false;
			return reply(0, "", "");
		case "34/0004": // international rates
			x.append(tag("lable", "国际长途按分钟计费，不足一分钟按一分钟计"));
			for (String[] rate : RATES)
				x.append(tag("item", null, "country", rate[0], "rate", rate[1], "sqrate", rate[2]));
			return reply(0, "", x.toString(), "title", "国际长途资费");
		case "34/0005": // show-number switch
		case "34/0006": { // international switch
			if ("0".equals(a.level))
				return reply(-1, "该功能仅对VIP用户开放", "");
			boolean on = !"1".equals(param(q, "state")); // the state it had: the server flips it
			if (code.endsWith("5"))
				a.showNumber = on;
			else
				a.international = on;
			return reply(0, on ? "已开通" : "已关闭", "", "state", on ? 1 : 0);
		}
		case "34/0007": // VIP services state ("0" = open)
			x.append(tag("shownum", null, "endtime", a.showNumberEnd, "isopen", a.showNumber ? "0" : "1"));
			x.append(tag("relaship", null, "endtime", a.kinshipEnd, "minute", a.kinshipMinutes));
			x.append(tag("forgien", null, "isopen", a.international ? "0" : "1"));
			return reply(0, "", x.toString());
		case "35/0001": // points rules
			return reply(0, "", "", "userjf", a.points, "rule", "100积分兑换1元话费;兑换积分须为100的整数倍;兑换的话费即时到账", "des",
					"签到、抽奖可获得积分");
		case "35/0002": { // points to credit
			String spendText = param(q, "thjf");
			int spend = spendText.matches("\\d{1,9}") ? Integer.parseInt(spendText) : 0;
			if (spend <= 0 || spend % 100 != 0)
				return reply(-1, "兑换积分须为100的整数倍", "", "userjf", a.points);
			if (spend > a.points)
				return reply(-1, "积分不足", "", "userjf", a.points);
			a.points -= spend;
			a.presentMoney += spend;
			return reply(0, "兑换成功，" + yuan(spend) + "元话费已到账", "", "userjf", a.points);
		}
		default:
			return reply(-1, "不支持的请求 " + code, "");
		}
	}

	private static String attr(String attrs, String name) {
		Matcher m = Pattern.compile("\\b" + name + "=\"([^\"]*)\"").matcher(attrs);
		return m.find() ? m.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&") : "";
	}
}
