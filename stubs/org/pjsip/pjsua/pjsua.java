/*
 * Stand-in for the pjsua SIP library's Java API (the SWIG class org.pjsip.pjsua.pjsua over the native libuajni),
 * pure Java, with only the members the app calls. It is a plain SIP user agent talking to a SIP server, the server
 * being played here too:
 * - the server is the host the library was set up with (the STUN server given to csipsimple_init, which the app
 *   takes from the login's SIP server);
 * - a registration (acc_add, acc_set_registration(id, 1)) answers 200 when the registrar URI names that host and the
 *   port of the account's own URI, the realm is that host, the user is the account URI's user and the password is
 *   that account's password on the portal stand-in; 401 for other credentials; 408 when the registrar is another
 *   host or port;
 * - an outgoing call to sip:NUMBER@host:port of a registered account goes CALLING, then after a short delay
 *   CONFIRMED with active media; it ends with 402 when the caller's portal account holds no money, 404 when NUMBER
 *   is not a number, or the status a test set with setCalleeStatus; call_hangup gives DISCONNECTED;
 * - an incoming call is injected by a test with injectIncomingCall(caller).
 * Events come in order on the stand-in's own thread, shortly after the call that caused them returns.
 */
package org.pjsip.pjsua;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class pjsua implements pjsuaConstants {

    /** Delay of every event after the call that caused it, and of the callee's answer. */
    private static final long EVENT_DELAY = 100L;
    private static final long ANSWER_DELAY = 1000L;
    private static final int PJ_EINVAL = 70004;

    private static final Pattern SIP_URI = Pattern.compile("<?sip:(?:([^@]*)@)?([^:;>]+)(?::(\\d+))?>?");

    private static final Object lock = new Object();
    private static ScheduledExecutorService worker;
    private static Callback callback;
    private static boolean started;
    private static String serverHost;
    private static int nextId;
    private static final Map<Integer, Account> accounts = new HashMap<Integer, Account>();
    private static final Map<Integer, Call> calls = new HashMap<Integer, Call>();
    private static final Map<String, Integer> calleeStatus = new HashMap<String, Integer>();

    private static class Account {
        String user, host, port, realm, username, password, regHost, regPort;
        int status;
    }

    private static class Call {
        int accountId;
        pjsip_inv_state state;
        int lastStatus;
        String remote;
        pjsua_call_media_status media = pjsua_call_media_status.PJSUA_CALL_MEDIA_NONE;
        int confSlot;
    }

    private interface Change {
        /** Applies the event's change under the lock; false drops the event. */
        boolean apply();
    }

    /** Runs change, then the callback's delivery, on the worker thread after delay ms. */
    private static void post(long delay, final Change change, final int kind, final int a, final int b) {
        final ScheduledExecutorService w = worker;
        w.schedule(new Runnable() {
            public void run() {
                Callback cb;
                synchronized (lock) {
                    if (w != worker || !started || !change.apply()) {
                        return;
                    }
                    cb = callback;
                }
                if (cb == null) {
                    return;
                }
                switch (kind) {
                    case 0: cb.on_reg_state(a); break;
                    case 1: cb.on_call_state(a, new pjsip_event()); break;
                    case 2: cb.on_call_media_state(a); break;
                    default: cb.on_incoming_call(a, b, new SWIGTYPE_p_pjsip_rx_data()); break;
                }
            }
        }, EVENT_DELAY + delay, TimeUnit.MILLISECONDS);
    }

    private static Matcher uri(pj_str_t s) {
        Matcher m = SIP_URI.matcher(s == null || s.getPtr() == null ? "" : s.getPtr().trim());
        return m.matches() ? m : null;
    }

    private static String text(pj_str_t s) {
        return s == null || s.getPtr() == null ? "" : s.getPtr();
    }

    // ---- library lifecycle ----

    public static int create() {
        synchronized (lock) {
            if (worker == null) {
                worker = Executors.newSingleThreadScheduledExecutor(new java.util.concurrent.ThreadFactory() {
                    public Thread newThread(Runnable r) {
                        Thread t = new Thread(r, "pjsua-worker");
                        t.setDaemon(true);
                        return t;
                    }
                });
            }
            return PJ_SUCCESS;
        }
    }

    public static void setCallbackObject(Callback cb) {
        synchronized (lock) {
            callback = cb;
        }
    }

    public static pj_str_t pj_str_copy(String s) {
        return new pj_str_t(s);
    }

    public static void config_default(pjsua_config cfg) {
        cfg.stun_srv = new pj_str_t[8];
        cfg.stun_srv_cnt = 0;
    }

    public static void logging_config_default(pjsua_logging_config cfg) {
    }

    public static void media_config_default(pjsua_media_config cfg) {
    }

    public static void csipsimple_config_default(csipsimple_config cfg) {
    }

    public static void transport_config_default(pjsua_transport_config cfg) {
        cfg.bound_addr = null;
        cfg.port = 5060;
    }

    public static void acc_config_default(pjsua_acc_config cfg) {
        cfg.id = null;
        cfg.reg_uri = null;
        cfg.cred_info = new pjsip_cred_info();
    }

    public static int csipsimple_init(pjsua_config cfg, pjsua_logging_config log, pjsua_media_config media,
            csipsimple_config cs) {
        synchronized (lock) {
            if (worker == null) {
                return PJ_EINVAL;
            }
            serverHost = cfg.stun_srv_cnt > 0 && cfg.stun_srv[0] != null ? cfg.stun_srv[0].getPtr() : null;
            return PJ_SUCCESS;
        }
    }

    public static int transport_create(pjsip_transport_type_e type, pjsua_transport_config cfg, int[] p_id) {
        p_id[0] = 0;
        return PJ_SUCCESS;
    }

    public static int media_transports_create(pjsua_transport_config cfg) {
        return PJ_SUCCESS;
    }

    public static int start() {
        synchronized (lock) {
            if (worker == null) {
                return PJ_EINVAL;
            }
            started = true;
            return PJ_SUCCESS;
        }
    }

    public static int csipsimple_destroy() {
        synchronized (lock) {
            if (worker != null) {
                worker.shutdownNow();
                worker = null;
            }
            started = false;
            callback = null;
            serverHost = null;
            accounts.clear();
            calls.clear();
            return PJ_SUCCESS;
        }
    }

    // ---- accounts and registration ----

    private static Account account(pjsua_acc_config cfg) {
        Matcher id = uri(cfg.id);
        Matcher reg = uri(cfg.reg_uri);
        if (id == null || reg == null || id.group(1) == null) {
            return null;
        }
        Account acc = new Account();
        acc.user = id.group(1);
        acc.host = id.group(2);
        acc.port = id.group(3);
        acc.regHost = reg.group(2);
        acc.regPort = reg.group(3);
        acc.realm = text(cfg.cred_info.realm);
        acc.username = text(cfg.cred_info.username);
        acc.password = text(cfg.cred_info.data);
        return acc;
    }

    /** The server's answer to a REGISTER of acc. */
    private static int registerStatus(Account acc) {
        if (serverHost == null || !serverHost.equals(acc.regHost) || !String.valueOf(acc.port).equals(String.valueOf(acc.regPort))) {
            return 408;
        }
        portal.PortalServer.Account owner = portal.PortalServer.account(acc.user);
        if (!acc.regHost.equals(acc.realm) || !acc.user.equals(acc.username) || owner == null
                || !acc.password.equals(owner.password)) {
            return 401;
        }
        return 200;
    }

    private static void postRegistration(final int id) {
        post(0, new Change() {
            public boolean apply() {
                Account acc = accounts.get(id);
                if (acc == null) {
                    return false;
                }
                acc.status = registerStatus(acc);
                return true;
            }
        }, 0, id, 0);
    }

    public static int acc_add(pjsua_acc_config cfg, int is_default, int[] p_acc_id) {
        synchronized (lock) {
            Account acc = account(cfg);
            if (!started || acc == null) {
                return PJ_EINVAL;
            }
            int id = nextId++;
            accounts.put(id, acc);
            p_acc_id[0] = id;
            postRegistration(id);
            return PJ_SUCCESS;
        }
    }

    public static int acc_modify(int acc_id, pjsua_acc_config cfg) {
        synchronized (lock) {
            Account old = accounts.get(acc_id);
            Account acc = account(cfg);
            if (old == null || acc == null) {
                return PJ_EINVAL;
            }
            acc.status = old.status;
            accounts.put(acc_id, acc);
            return PJ_SUCCESS;
        }
    }

    public static int acc_set_registration(int acc_id, int renew) {
        synchronized (lock) {
            Account acc = accounts.get(acc_id);
            if (acc == null) {
                return PJ_EINVAL;
            }
            if (renew != 0) {
                postRegistration(acc_id);
            } else {
                acc.status = 0;
            }
            return PJ_SUCCESS;
        }
    }

    public static int acc_del(int acc_id) {
        synchronized (lock) {
            return accounts.remove(acc_id) != null ? PJ_SUCCESS : PJ_EINVAL;
        }
    }

    public static int acc_get_info(int acc_id, pjsua_acc_info info) {
        synchronized (lock) {
            Account acc = accounts.get(acc_id);
            if (acc == null) {
                return PJ_EINVAL;
            }
            info.status = acc.status == 200 ? pjsip_status_code.PJSIP_SC_OK
                    : acc.status == 401 ? pjsip_status_code.PJSIP_SC_UNAUTHORIZED
                    : pjsip_status_code.PJSIP_SC_REQUEST_TIMEOUT;
            return PJ_SUCCESS;
        }
    }

    // ---- calls ----

    private static void postCallState(final int id, long delay, final pjsip_inv_state from, final pjsip_inv_state to,
            final int code) {
        post(delay, new Change() {
            public boolean apply() {
                Call c = calls.get(id);
                if (c == null || (from != null && c.state != from)) {
                    return false;
                }
                c.state = to;
                c.lastStatus = code;
                if (to == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
                    c.media = pjsua_call_media_status.PJSUA_CALL_MEDIA_NONE;
                }
                return true;
            }
        }, 1, id, 0);
        if (to == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) {
            post(delay, new Change() {
                public boolean apply() {
                    Call c = calls.get(id);
                    if (c == null || c.state != pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) {
                        return false;
                    }
                    c.media = pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE;
                    c.confSlot = id + 1;
                    return true;
                }
            }, 2, id, 0);
        }
    }

    public static int call_make_call(int acc_id, pj_str_t dst_uri, long options, Object user_data, Object msg_data,
            int[] p_call_id) {
        synchronized (lock) {
            Account acc = accounts.get(acc_id);
            Matcher dst = uri(dst_uri);
            if (!started || acc == null || acc.status != 200 || dst == null || dst.group(1) == null
                    || !acc.regHost.equals(dst.group(2)) || !String.valueOf(acc.regPort).equals(String.valueOf(dst.group(3)))) {
                return PJ_EINVAL;
            }
            Call c = new Call();
            c.accountId = acc_id;
            c.state = pjsip_inv_state.PJSIP_INV_STATE_CALLING;
            c.remote = "<" + dst_uri.getPtr() + ">";
            int id = nextId++;
            calls.put(id, c);
            p_call_id[0] = id;
            postCallState(id, 0, pjsip_inv_state.PJSIP_INV_STATE_CALLING, pjsip_inv_state.PJSIP_INV_STATE_CALLING, 0);
            portal.PortalServer.Account caller = portal.PortalServer.account(acc.user);
            Integer status = calleeStatus.get(dst.group(1).replaceFirst("^0", ""));
            if (caller == null || caller.leaveMoney + caller.presentMoney <= 0) {
                status = 402;
            } else if (!dst.group(1).matches("\\d{3,}")) {
                status = 404;
            }
            if (status == null) {
                postCallState(id, ANSWER_DELAY, pjsip_inv_state.PJSIP_INV_STATE_CALLING,
                        pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED, 200);
            } else {
                postCallState(id, ANSWER_DELAY, pjsip_inv_state.PJSIP_INV_STATE_CALLING,
                        pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED, status);
            }
            return PJ_SUCCESS;
        }
    }

    public static int call_answer(int call_id, long code, pj_str_t reason, Object msg_data) {
        synchronized (lock) {
            Call c = calls.get(call_id);
            if (c == null || c.state != pjsip_inv_state.PJSIP_INV_STATE_INCOMING) {
                return PJ_EINVAL;
            }
            if (code >= 300) {
                postCallState(call_id, 0, c.state, pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED, (int) code);
            } else if (code >= 200) {
                postCallState(call_id, 0, c.state, pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED, (int) code);
            }
            return PJ_SUCCESS;
        }
    }

    public static int call_hangup(int call_id, long code, pj_str_t reason, Object msg_data) {
        synchronized (lock) {
            Call c = calls.get(call_id);
            if (c == null || c.state == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
                return PJ_EINVAL;
            }
            postCallState(call_id, 0, null, pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED,
                    c.state == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED ? 200 : 487);
            return PJ_SUCCESS;
        }
    }

    public static int call_get_info(int call_id, pjsua_call_info info) {
        synchronized (lock) {
            Call c = calls.get(call_id);
            if (c == null) {
                return PJ_EINVAL;
            }
            info.state = c.state;
            info.last_status_code = c.lastStatus;
            info.remote_info = new pj_str_t(c.remote);
            info.media_status = c.media;
            info.conf_slot = c.confSlot;
            return PJ_SUCCESS;
        }
    }

    public static pj_str_t call_dump(int call_id, int with_media, String indent) {
        synchronized (lock) {
            Call c = calls.get(call_id);
            return new pj_str_t(c == null ? "" : indent + "call " + call_id + " " + c.remote + " " + c.state
                    + " last status " + c.lastStatus + " media " + c.media);
        }
    }

    public static int send_dtmf_info(int call_id, pj_str_t digits) {
        synchronized (lock) {
            Call c = calls.get(call_id);
            return c != null && c.state == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED ? PJ_SUCCESS : PJ_EINVAL;
        }
    }

    public static int codec_set_priority(pj_str_t codec_id, short priority) {
        return PJ_SUCCESS;
    }

    public static int conf_connect(int source, int sink) {
        return PJ_SUCCESS;
    }

    /** Test hook: calls to number (as dialled, without a leading 0) end with this SIP status instead of connecting. */
    public static void setCalleeStatus(String number, int status) {
        synchronized (lock) {
            calleeStatus.put(number, status);
        }
    }

    /**
     * Test hook: the server offers an incoming call from caller to the first registered account. Returns the new
     * call's id, or -1 when no account is registered.
     */
    public static int injectIncomingCall(String caller) {
        synchronized (lock) {
            for (Map.Entry<Integer, Account> e : accounts.entrySet()) {
                if (e.getValue().status == 200) {
                    Call c = new Call();
                    c.accountId = e.getKey();
                    c.state = pjsip_inv_state.PJSIP_INV_STATE_INCOMING;
                    c.remote = "<sip:" + caller + "@" + e.getValue().regHost + ">";
                    final int id = nextId++;
                    calls.put(id, c);
                    post(0, new Change() {
                        public boolean apply() {
                            return calls.containsKey(id);
                        }
                    }, 3, e.getKey(), id);
                    return id;
                }
            }
            return -1;
        }
    }
}
