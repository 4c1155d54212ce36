/*
 * Runs a SIP voice-call client as an Android service on top of a native pjsua library: it loads
 * that library, starts a user agent with one STUN server and UDP SIP and media transports on
 * random free ports, registers a single account, and handles one call at a time. Its methods share
 * state held in fields: uaStarted, accountId, registerState, callState and callId. startLibrary
 * must succeed before setUser, and setUser before makeCall, answerCall, rejectCall or hangupCall.
 * Native events come in through the static handle helpers to onCallState, onCallMediaState and
 * onRegState, which send broadcasts with the action "com.max.pjsvc.indication". Command methods
 * return 0 on success or a negative code.
 */
package jzt.max.voip;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;

import com.garneno.bakapp.JztLog;
import com.garneno.bakapp.call.HBInCallActivity;
import com.garneno.bakapp.tools.ContactManager;
import com.garneno.bakapp.tools.NetworkUtils;
import com.garneno.bakapp.util.NetworkMonitor;

import java.io.File;
import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Random;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jzt.max.MaxApplication;
import jzt.max.config.AppConfig;

import org.pjsip.pjsua.csipsimple_config;
import org.pjsip.pjsua.pj_str_t;
import org.pjsip.pjsua.pjmedia_srtp_use;
import org.pjsip.pjsua.pjsip_cred_info;
import org.pjsip.pjsua.pjsip_inv_state;
import org.pjsip.pjsua.pjsip_status_code;
import org.pjsip.pjsua.pjsip_transport_type_e;
import org.pjsip.pjsua.pjsua;
import org.pjsip.pjsua.pjsuaConstants;
import org.pjsip.pjsua.pjsua_acc_config;
import org.pjsip.pjsua.pjsua_acc_info;
import org.pjsip.pjsua.pjsua_call_info;
import org.pjsip.pjsua.pjsua_call_media_status;
import org.pjsip.pjsua.pjsua_config;
import org.pjsip.pjsua.pjsua_logging_config;
import org.pjsip.pjsua.pjsua_media_config;
import org.pjsip.pjsua.pjsua_transport_config;

public class VoipService extends Service {

    /**
     * onCreate fills this from AppConfig's server host. startLibrary takes its STUN address as a
     * parameter instead of reading this field.
     */
    String stunServer = "";

    /**
     * Port number of SIP server.
     */
    int sipPort = 8080;

    private boolean ready = false;

    /**
     * This becomes true only after System.load succeeds in onCreate. While it is false,
     * startLibrary returns -2 and onBind returns null.
     */
    private boolean libraryLoaded = false;

    /**
     * This is true only between a fully successful startLibrary and stopLibrary. Every command and
     * callback method checks it first; the commands return -5 when it is false.
     */
    boolean uaStarted = false;

    /**
     * Set online right after acc_add succeeds or register() sends a registration. Set offline when
     * onRegState sees a non-200 status and when removeUser unregisters. makeCall and
     * onIncomingCall refuse to proceed while it is offline.
     */
    ConnectionState registerState = ConnectionState.offline;

    /**
     * The flow is idle, then outgoing (makeCall) or incoming (onIncomingCall), then talking
     * (CONFIRMED or answerCall), then idle again (NULL, DISCONNECTED, reject or hangup). makeCall,
     * setUser and onIncomingCall all require idle, so at most one call is tracked.
     */
    CallState callState = CallState.idle;

    /**
     * A one-element array used as the out-parameter of transport_create. setUser reads index 0 to
     * bind the account to this UDP transport.
     */
    private int[] transportId = new int[1];

    /**
     * Null until acc_add succeeds, and null again after removeUser.
     */
    private Integer accountId = null;

    /**
     * The id of the single tracked call, or null when there is none. onCallState uses it to ignore
     * disconnects of other calls.
     */
    Integer callId = null;

    /**
     * The static base for the random port search. Each attempt adds one and it is never reset, so
     * the candidate range moves upward over the process's life. For example, the first attempt
     * picks from 10240 to 20239.
     */
    private static int portCursor = 10240;

    /**
     * binder and callback are created only when the native library loads. binder is what onBind
     * hands to clients.
     */
    private ServiceCallbackImpl binder = null;

    private PjsuaCallback callback = null;

    /**
     * onRegState posts what 265 to this handler, with a 3 second delay, after a failed
     * registration.
     */
    Handler registerHandler = new ServiceMessageHandler(this);

    /**
     * onCreate sets this to the service itself. getActiveNetworkInfo and getMobileNetworkInfo read
     * it, so they depend on onCreate having run.
     */
    Context appContext;

    /**
     * onCreate creates and starts this monitor with timerHandler registered on it. onDestroy
     * unregisters the handler and stops the monitor.
     */
    private NetworkMonitor serviceHelper;

    private Handler timerHandler = new NetworkStateHandler(this);

    /**
     * soLibName is the file name joined to the files directory for the second library load attempt
     * in onCreate.
     */
    public static String soLibName = "libuajni.so";
    public static String zipLibName = "libuajni.zip";
    public static String downloadUrl = "http://downloads.example:8083/libuajni.zip";

    /**
     * Each index matches a negated return code of this class. For example, -4 from startLibrary
     * maps to "Library initial error" and -10 maps to "Network not ready"; index 0 is for unknown
     * codes.
     */
    static String[] errorMessages = new String[] {"Unknown", "Parameter invalid", "Library not loaded", "Service not binded",
        "Library initial error", "Library not ready", "User not configured", "State Conflict", "User state is busy",
        "Internal Error", "Network not ready"};

    /**
     * Start locally SIP SDK Library.
     *
     * @param stunSvr stun server address
     * @param port server port
     * @return "0" if library start success. "-1" if stun server is null. "-2" if library not loaded.
     */
    private synchronized int startLibrary(String stunSvr, int port) {
        // The port is stored before any check, so even a failed start changes the port that
        // setUser and makeCall later put into SIP URIs.
        this.sipPort = port;
        int status = pjsuaConstants.PJ_SUCCESS;
        boolean networkReady = false;

        // Requires an active, connected network, otherwise returns -10. The checks run in a fixed
        // order and the first failure decides the code. -4 covers any native create, init,
        // transport or start failure.
        ConnectivityManager cmgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cmgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            networkReady = true;
        }
        if (!networkReady) {
            JztLog.errorWithTag("ua.service", "network is not ready");
            status = -10;
        } else if (stunSvr == null) {
            // stun server address can not be null.
            JztLog.errorWithTag("ua.service", "stun addr is null");
            status = -1;
        } else if (!libraryLoaded) {
            JztLog.errorWithTag("ua.service", "library not loaded");
            status = -2;
        } else if (uaStarted) {
            JztLog.debugWithTag("ua.service", "library already started");
            status = 0;
        } else {
            // From here on, each failure after create calls csipsimple_destroy and leaves
            // uaStarted false, so the next attempt begins again at create.
            status = pjsua.create();
            if (status != pjsuaConstants.PJ_SUCCESS) {
                JztLog.errorWithTag("ua.service", "ua create error: " + status);
                status = -4;
            } else {
                // The callback object is registered before init so that native events can reach
                // PjsuaCallback.
                pjsua.setCallbackObject(callback);

                pjsua_config ua_cfg = new pjsua_config();
                pjsua_logging_config log_cfg = new pjsua_logging_config();
                pjsua_media_config media_cfg = new pjsua_media_config();
                csipsimple_config cs_cfg = new csipsimple_config();

                pjsua.config_default(ua_cfg);

                ua_cfg.setCb(pjsuaConstants.WRAPPER_CALLBACK_STRUCT);
                ua_cfg.setUser_agent(pjsua.pj_str_copy("a.1.0"));
                // A single worker thread, SRTP off, and no DNS nameservers.
                ua_cfg.setThread_cnt(1);
                ua_cfg.setUse_srtp(pjmedia_srtp_use.PJMEDIA_SRTP_DISABLED);
                ua_cfg.setNameserver_count(0);

                // Exactly one STUN server is used: slot 0 of the STUN array is filled and the
                // array is written back to the config.
                ua_cfg.setStun_srv_cnt(1);
                pj_str_t[] stun_servers = ua_cfg.getStun_srv();
                stun_servers[0] = pjsua.pj_str_copy(stunSvr);
                ua_cfg.setStun_srv(stun_servers);

                pjsua.logging_config_default(log_cfg);
                // Log level 1 for both console and file, with SIP message logging turned off.
                log_cfg.setConsole_level(1);
                log_cfg.setLevel(1);
                log_cfg.setMsg_logging(pjsuaConstants.PJ_FALSE);

                pjsua.media_config_default(media_cfg);
                // Mono audio, the media ioqueue enabled, and voice activity detection disabled.
                media_cfg.setChannel_count(1);
                media_cfg.setHas_ioqueue(1);
                media_cfg.setNo_vad(1);

                pjsua.csipsimple_config_default(cs_cfg);

                status = pjsua.csipsimple_init(ua_cfg, log_cfg, media_cfg, cs_cfg);
                if (status != pjsuaConstants.PJ_SUCCESS) {
                    JztLog.errorWithTag("ua.service", "ua init error: " + status);
                    pjsua.csipsimple_destroy();
                    status = -4;
                } else {
                    String localIP = getLocalIp();

                    JztLog.debugWithTag("ua.service", "local ip address bind to sip: " + localIP);

                    pjsua_transport_config cfg = new pjsua_transport_config();
                    pjsua.transport_config_default(cfg);
                    cfg.setBound_addr(pjsua.pj_str_copy(localIP));
                    // The SIP and RTP ports are picked independently by findFreePort.
                    // transport_create writes the new transport's id into transportId[0].
                    cfg.setPort(findFreePort());
                    status = pjsua.transport_create(pjsip_transport_type_e.PJSIP_TRANSPORT_UDP, cfg, transportId);
                    if (status != pjsuaConstants.PJ_SUCCESS) {
                        JztLog.errorWithTag("ua.service", "udp create error: " + status);
                        pjsua.csipsimple_destroy();
                        status = -4;
                    } else {
                        pjsua_transport_config config = new pjsua_transport_config();
                        pjsua.transport_config_default(config);
                        config.setBound_addr(pjsua.pj_str_copy(localIP));
                        config.setPort(findFreePort());
                        status = pjsua.media_transports_create(config);
                        if (status != pjsuaConstants.PJ_SUCCESS) {
                            JztLog.errorWithTag("ua.service", "rtp create error: " + status);
                            pjsua.csipsimple_destroy();
                            status = -4;
                        } else {
                            // uaStarted is set only after pjsua.start succeeds.
                            status = pjsua.start();
                            if (status != pjsua.PJ_SUCCESS) {
                                JztLog.errorWithTag("ua.service", "ua start error: " + status);
                                pjsua.csipsimple_destroy();
                                status = -4;
                            } else {
                                uaStarted = true;
                                JztLog.verboseWithTag("ua.service", "library started");
                                status = 0;
                            }
                        }
                    }
                }
            }
        }
        return status;
    }

    /**
     * Make a call to destination.
     *
     * @param dest callee number.
     * @param domain domain name of server.
     * @return "0" if make call success. "-10" if network not ready. "-5" if library not started. "-6" if no user. "-7" if user
     *         not online. "-8" if user busy. "-9" if make call error.
     */
    private synchronized int makeCall(String dest, String domain) {
        // Preconditions are checked in order (network, started, account, registered, idle), and
        // the first one that fails returns its code.
        boolean networkReady = false;

        ConnectivityManager cmgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cmgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            networkReady = true;
        }
        if (!networkReady) {
            JztLog.errorWithTag("ua.service", "network is not ready");
            return -10;
        }
        if (!uaStarted) {
            JztLog.errorWithTag("ua.service", "library not started");
            return -5;
        }
        if (accountId == null) {
            JztLog.errorWithTag("ua.service", "user id is null");
            return -6;
        }
        if (registerState.equals(ConnectionState.offline)) {
            JztLog.errorWithTag("ua.service", "user not online");
            return -7;
        }
        if (!callState.equals(CallState.idle)) {
            JztLog.errorWithTag("ua.service", "user still in talking");
            return -8;
        }

        // In pjsua, priority 0 disables a codec. On Wi-Fi, G729 leads, with GSM, PCMU and PCMA at
        // 100. On other networks only G729 and GSM stay enabled.
        if (NetworkUtils.isWifiConnected()) {
            pjsua.codec_set_priority(pjsua.pj_str_copy("G729/8000/1"), (short) 120);
            pjsua.codec_set_priority(pjsua.pj_str_copy("GSM/8000/1"), (short) 100);
            pjsua.codec_set_priority(pjsua.pj_str_copy("PCMU/8000/1"), (short) (100));
            pjsua.codec_set_priority(pjsua.pj_str_copy("PCMA/8000/1"), (short) (100));
            pjsua.codec_set_priority(pjsua.pj_str_copy("iLBC/8000/1"), (short) 0);
            pjsua.codec_set_priority(pjsua.pj_str_copy("ISAC/16000/1"), (short) 0);
        } else {
            pjsua.codec_set_priority(pjsua.pj_str_copy("G729/8000/1"), (short) 120);
            pjsua.codec_set_priority(pjsua.pj_str_copy("GSM/8000/1"), (short) 100);
            pjsua.codec_set_priority(pjsua.pj_str_copy("PCMU/8000/1"), (short) 0);
            pjsua.codec_set_priority(pjsua.pj_str_copy("PCMA/8000/1"), (short) 0);
            pjsua.codec_set_priority(pjsua.pj_str_copy("iLBC/8000/1"), (short) 0);
            pjsua.codec_set_priority(pjsua.pj_str_copy("ISAC/16000/1"), (short) 0);
        }

        String uri = "sip:" + dest + "@" + domain + ":" + this.sipPort;
        pj_str_t p = pjsua.pj_str_copy(uri);
        int[] outCallId = new int[1];
        // The call uses the registered account with options 0 and no user data or message data.
        // outCallId[0] receives the new call's id.
        int status = pjsua.call_make_call(accountId, p, 0, null, null, outCallId);
        if (status != pjsua.PJ_SUCCESS) {
            JztLog.errorWithTag("ua.service", "make call error:" + status);
            return -9;
        }

        // The call id and the outgoing state are recorded only after call_make_call succeeds.
        callId = new Integer(outCallId[0]);
        callState = CallState.outgoing;
        JztLog.verboseWithTag("ua.service", "make call: " + callId);

        // Each placed call gets a new Timer that runs a CallExpiryTask for this service after 30
        // seconds.
        new Timer().schedule(new CallExpiryTask(this), 30000L);

        return 0;
    }

    /**
     * Update user account, and register to sip server.
     *
     * @param username The user account.
     * @param passwd The user password.
     * @param serverAddr The sip server address.
     * @return "0" if set user success. "-10" if network not ready. "-1" if param is null. "-5" if library not started. "-8" if user
     *         still in talking. "-9" if setting the account failed.
     */
    final synchronized int setUser(String username, String passwd, String serverAddr) {
        boolean networkReady = false;

        ConnectivityManager cmgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cmgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            networkReady = true;
        }
        if (!networkReady) {
            JztLog.errorWithTag("ua.service", "network is not ready");
            return -10;
        }
        if (username == null || passwd == null) {
            JztLog.errorWithTag("ua.service", "setUser param is null");
            return -1;
        }
        if (!uaStarted) {
            JztLog.errorWithTag("ua.service", "library not started");
            return -5;
        }
        if (!callState.equals(CallState.idle)) {
            JztLog.errorWithTag("ua.service", "user still in talking");
            return -8;
        }

        pjsua_acc_config acc_cfg = new pjsua_acc_config();
        pjsua.acc_config_default(acc_cfg);
        acc_cfg.setId(pjsua.pj_str_copy("sip:" + username + "@" + serverAddr + ":" + this.sipPort));

        JztLog.infoWithTag("ua.service", "on set user command. name: " + username + " server addr: " + serverAddr + " port: "
                + Integer.toString(sipPort));

        acc_cfg.setReg_uri(pjsua.pj_str_copy("sip:" + serverAddr + ":" + this.sipPort));
        // Registration expires after 60 seconds, and keep-alives are sent every 50 seconds.
        acc_cfg.setReg_timeout(60);
        acc_cfg.setKa_interval(50);
        acc_cfg.setUse_srtp(pjmedia_srtp_use.PJMEDIA_SRTP_DISABLED);
        acc_cfg.setProxy_cnt(0);
        // This binds the account to the UDP transport created in startLibrary, which is why
        // uaStarted is checked first.
        acc_cfg.setTransport_id(transportId[0]);

        // One credential is set, with the realm equal to the server address. Data type 0 means the
        // data holds a plain-text password.
        acc_cfg.setCred_count(1);
        pjsip_cred_info ci = acc_cfg.getCred_info();
        ci.setRealm(pjsua.pj_str_copy(serverAddr));
        ci.setUsername(pjsua.pj_str_copy(username));
        ci.setData_type(0);
        ci.setData(pjsua.pj_str_copy(passwd));

        int status = pjsua.PJ_SUCCESS;
        // An existing account is modified in place and then re-registered. A new account is added
        // as non-default, and registerState is marked online immediately, before any server reply.
        // onRegState later forces it offline if registration fails.
        if (accountId != null) {
            status = pjsua.acc_modify(accountId, acc_cfg);
            if (status != pjsua.PJ_SUCCESS) {
                JztLog.errorWithTag("ua.service", "modify user info error: " + status);
                return -9;
            }
            register();
        } else {
            int[] outAccountId = new int[1];
            status = pjsua.acc_add(acc_cfg, pjsuaConstants.PJ_FALSE, outAccountId);
            if (status != pjsua.PJ_SUCCESS) {
                JztLog.errorWithTag("ua.service", "set user info error: " + status);
                return -9;
            } else {
                accountId = new Integer(outAccountId[0]);
                registerState = ConnectionState.online;
            }
        }

        JztLog.verboseWithTag("ua.service", "set user:" + username + " server: " + serverAddr);
        return 0;
    }

    /**
     * This method is not synchronized. It reads callId once into a local, so the null check and
     * the send use the same value. It only works while talking and returns -5, -7, -9 or 0.
     */
    int sendDtmf(String digits) {
        if (!uaStarted) {
            JztLog.errorWithTag("ua.service", "library not started");
            return -5;
        }

        Integer activeCallId = callId;
        if (callState != CallState.talking || activeCallId == null) {
            JztLog.errorWithTag("ua.service", "session not established");
            return -7;
        }

        int status = pjsua.send_dtmf_info(activeCallId, pjsua.pj_str_copy(digits));
        if (status != pjsua.PJ_SUCCESS) {
            JztLog.errorWithTag("ua.service", "send dtmf error: " + status);
            return -9;
        }

        return 0;
    }

    /**
     * Get textual description of error code.
     *
     * @param code The error code.
     * @return Textual description of error code.
     */
    public static String describeCode(int code) {
        // Maps SIP response codes, as carried in the "code" extra of call events, to Chinese user
        // messages. 518 and 519 are also listed. Any other code, including 0, gets the generic
        // failure message. Every code passed in is logged.
        String v;

        JztLog.info("------>->code="+code);
        switch (code) {
            case 486:
                v = "被叫忙,请稍后重试";
                break;
            case 402:
                v = "余额不足，请及时充值";
                break;
            case 484:
                v = "请检查输入的号码格式，并重新输入";
                break;
            case 487:
                v = "呼叫已经取消";
                break;
            case 404:
                v = "被叫不可达，请按拨号规则检查号码格式";
                break;
            case 403:
                v = "账号暂时无法进行语音业务";
                break;
            case 406:
                v = "请检查业务账号是否输入正确，并请重新登录";
                break;
            case 407:
                v = "业务故障，请重试或和客服联系";
                break;
            case 408:
                v = "请求超时，请重拨";
                break;
            case 405:
                v = "该业务请求暂不支持";
                break;
            case 519:
                v = "你无权呼叫此号码!";
                break;
            case 518:
                v = "请重新登录之后重试";
                break;
            case 603:
                v = "呼叫被拒绝";
                break;
            default:
                v = "系统故障，请重试或和客服联系";
                break;
        }

        return v;
    }

    /**
     * Broadcasts the new state of a call and opens the in-call screen for incoming calls.
     */
    void onCallState(int id) {
        // Events that arrive after stopLibrary are ignored.
        if (!uaStarted) {
            return;
        }

        pjsua_call_info info = new pjsua_call_info();
        int status = pjsua.call_get_info(id, info);
        if (status != pjsua.PJ_SUCCESS) {
            JztLog.errorWithTag("ua.service", "get call info error: " + status);
            return;
        }

        String event;
        int code;
        String callee;
        if (info.getState().equals(pjsip_inv_state.PJSIP_INV_STATE_NULL)) {
            callState = CallState.idle;
            callId = null;
            code = info.getLast_status_code();
            event = "idle";
            callee = null;
        } else if (info.getState().equals(pjsip_inv_state.PJSIP_INV_STATE_INCOMING)) {
            // onIncomingCall may already have answered with 480 or 486 and returned non-zero. In
            // that case no broadcast is sent and no call screen opens.
            if (onIncomingCall(id) != 0) {
                return;
            }
            Matcher matcher = Pattern.compile("sip:(.*)@.*").matcher(info.getRemote_info().getPtr());
            if (matcher.find()) {
                callee = matcher.group(1);
            } else {
                callee = "anonymous";
            }
            code = 0;
            event = "incoming";
        } else if (info.getState().equals(pjsip_inv_state.PJSIP_INV_STATE_CALLING)) {
            code = 0;
            event = "outgoing";
            callee = null;
        } else if (info.getState().equals(pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED)) {
            callState = CallState.talking;
            code = 0;
            event = "talking";
            callee = null;
        } else if (info.getState().equals(pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED)) {
            // A disconnect of a call other than the tracked one is ignored, for example one
            // refused with 486 while another call is active, so that the live call's state is not
            // cleared. When callId is null, as after hangupCall, the disconnect is still
            // broadcast.
            if (callId != null && callId.intValue() != id) {
                return;
            }
            callState = CallState.idle;
            callId = null;
            event = "idle";
            code = info.getLast_status_code();
            callee = null;
        } else {
            callee = null;
            code = 0;
            event = null;
        }

        if (event != null) {
            Intent intent = new Intent();
            intent.setAction("com.max.pjsvc.indication");
            intent.putExtra("type", "call-event");
            intent.putExtra("event", event);
            if (callee != null) {
                intent.putExtra("callee", callee);
            }
            intent.putExtra("code", code);
            sendBroadcast(intent);
            JztLog.verboseWithTag("ua.service", "send call intent: " + event + " release code: " + Integer.toString(code));

            // An incoming call also opens HBInCallActivity. It needs FLAG_ACTIVITY_NEW_TASK
            // because it is started from a non-activity context. The caller's number doubles as
            // account and phone, and the name comes from a contact lookup.
            if (event.equals("incoming")) {
                Intent callIntent = new Intent();
                callIntent.setClass(this, HBInCallActivity.class);
                callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                callIntent.putExtra("CALL_ACCOUNT", callee);
                String name = ContactManager.getNameByPhone(getApplicationContext(), callee);
                callIntent.putExtra("CALL_PHONE", callee);
                callIntent.putExtra("CALL_NAME", name);
                callIntent.putExtra("CALL_FLAG", "incoming");
                getApplicationContext().startActivity(callIntent);
            }
        }
    }

    /**
     * Connects the call's audio to the sound device once media is active.
     */
    void onCallMediaState(int id) {
        if (!uaStarted) {
            return;
        }

        pjsua_call_info info = new pjsua_call_info();
        int status = pjsua.call_get_info(id, info);
        if (status != pjsua.PJ_SUCCESS) {
            JztLog.errorWithTag("ua.service", "get call info error: " + status);
            return;
        }

        // Audio is connected only when media is active or held by the remote side; any other media
        // status is logged and skipped.
        if (!info.getMedia_status().equals(pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE)
                && !info.getMedia_status().equals(pjsua_call_media_status.PJSUA_CALL_MEDIA_REMOTE_HOLD)) {
            JztLog.errorWithTag("ua.service", "media not active");
            return;
        }

        Intent intent = new Intent();
        intent.setAction("com.max.pjsvc.indication");
        intent.putExtra("type", "call-event");
        intent.putExtra("event", "on_start_media");
        sendBroadcast(intent);

        // Slot 0 of the pjsua conference bridge is the sound device. Connecting both directions
        // sends the call audio to the speaker and the microphone audio into the call.
        pjsua.conf_connect(info.getConf_slot(), 0);
        pjsua.conf_connect(0, info.getConf_slot());
    }

    /**
     * These static pass-throughs let other classes in the package reach instance methods,
     * including private ones. bindIdentity forwards to sendDtmf and reconnect forwards to
     * onNetworkConnected.
     */
    static int startLibrary(VoipService s, String stunSvr, int port) {
        return s.startLibrary(stunSvr, port);
    }

    static int makeCall(VoipService s, String dest, String domain) {
        return s.makeCall(dest, domain);
    }

    static boolean isOnline(VoipService s) {
        return s.isOnline();
    }

    static boolean isCallActive(VoipService s) {
        return s.callState == CallState.talking;
    }

    static int bindIdentity(VoipService s, String digits) {
        return s.sendDtmf(digits);
    }

    static void reconnect(VoipService s) {
        s.onNetworkConnected();
    }

    /**
     * When there is no active network, this falls back to the mobile network's info. It reads
     * appContext, so it relies on onCreate having run.
     */
    static NetworkInfo getActiveNetworkInfo(VoipService s) {
        NetworkInfo info = ((ConnectivityManager) s.appContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null ? info : s.getMobileNetworkInfo();
    }

    static void handleCallState(VoipService s, int id) {
        s.onCallState(id);
    }

    static void handleMediaState(VoipService s, int id) {
        s.onCallMediaState(id);
    }

    static void handleRegState(VoipService s, int id) {
        s.onRegState(id);
    }

    public final boolean isLibraryLoaded() {
        return libraryLoaded;
    }

    /**
     * A port counts as free when a UDP socket can bind to it; the socket is closed right away to
     * release it. Any IOException, including a bind failure, marks the port as taken. Only UDP is
     * checked.
     */
    private static boolean isPortFree(int _port) {
        boolean v;

        boolean ss;
        try {
            new DatagramSocket(_port).close();
            ss = false;
        } catch (IOException e) {
            ss = true;
        }
        v = !ss;

        return v;
    }

    /**
     * Each candidate is portCursor plus a random offset from 0 to 9999. Values above 65535 are
     * rejected, and the loop repeats until a port is free. For example, with a cursor of 10240 and
     * an offset of 3000, 13240 is tried and the cursor becomes 10241.
     */
    private static int findFreePort() {
        int v = 0;
        Random rnd = new Random();

        boolean isFind = false;
        while (!isFind) {
            v = portCursor+rnd.nextInt(10000);

            if (v > 65535) {
                isFind = false;
            } else {
                isFind = isPortFree(v);
            }

            portCursor++;
        }

        return v;
    }

    /**
     * Called from onCallState for INCOMING calls. When offline, the call is answered with 480;
     * when busy, it is answered with 486 and the current call is kept. Only when idle is the id
     * recorded and the state set to incoming. If the library is not started, it returns -5 without
     * answering.
     */
    final synchronized int onIncomingCall(int _id) {
        int v;

        if (!uaStarted) {
            JztLog.errorWithTag("ua.service", "library not started");
            v = -5;
        } else if (registerState.equals(ConnectionState.offline)) {
            JztLog.errorWithTag("ua.service", "user not online");

            pjsua.call_answer(_id, 480, null, null);

            v = -7;
        } else if (!callState.equals(CallState.idle)) {
            JztLog.errorWithTag("ua.service", "user still in talking");

            pjsua.call_answer(_id, 486, null, null);

            v = -8;
        } else {
            callId = new Integer(_id);
            callState = CallState.incoming;
            v = 0;
        }

        return v;
    }

    /**
     * Broadcasts the registration state and retries registration later unless it was refused as unauthorized.
     */
    void onRegState(int id) {
        if (!uaStarted) {
            return;
        }

        pjsua_acc_info info = new pjsua_acc_info();
        int status = pjsua.acc_get_info(id, info);
        if (status != pjsuaConstants.PJ_SUCCESS) {
            JztLog.errorWithTag("ua.service", "get user info error: " + status);
            return;
        }

        String event;
        // A 200 status keeps the current registerState and reports it, so a successful
        // unregistration after removeUser reports "offline". Any other status forces offline.
        if (info.getStatus().equals(pjsip_status_code.PJSIP_SC_OK)) {
            if (registerState == ConnectionState.online) {
                event = "online";
            } else {
                event = "offline";
            }
        } else {
            registerState = ConnectionState.offline;
            event = "offline";
        }

        Intent intent = new Intent();
        intent.setAction("com.max.pjsvc.indication");
        intent.putExtra("type", "regist-event");
        intent.putExtra("event", event);
        sendBroadcast(intent);
        JztLog.verboseWithTag("ua.service", "send regist intent: " + event);

        // A retry is posted whenever the state ends up offline and the status is not 401. A 401
        // means the credentials were refused, so retrying is skipped.
        if (registerState == ConnectionState.offline
                && !info.getStatus().equals(pjsip_status_code.PJSIP_SC_UNAUTHORIZED)) {
            registerHandler.sendEmptyMessageDelayed(265, 3000L);
        }
    }

    private static String getLocalIp() {
        String ip = "0.0.0.0";

        try {
            Enumeration<NetworkInterface> nies = NetworkInterface.getNetworkInterfaces();
            while (nies.hasMoreElements()) {
                NetworkInterface ni = nies.nextElement();

                Enumeration<InetAddress> ads = ni.getInetAddresses();
                while (ads.hasMoreElements()) {
                    InetAddress ad = ads.nextElement();
                    if (ad.isLoopbackAddress()) {
                        continue;
                    }

                    String addr = ad.getHostAddress().toString();

                    ip = addr;
                    return ip;
                }
            }
        } catch (SocketException ex) {
            JztLog.errorWithTag("ua.service", ex.toString());
        }

        return ip;
    }

    NetworkInfo getMobileNetworkInfo() {
        return ((ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
    }

    /**
     * The account is removed first, which hangs up and unregisters it, before the native library
     * is destroyed. Clearing uaStarted makes later native callbacks return early.
     */
    final synchronized void stopLibrary() {
        if (!uaStarted) {
            JztLog.debugWithTag("ua.service", "library already stoped");
            return;
        }

        if (accountId != null) {
            removeUser();
        }

        pjsua.csipsimple_destroy();
        uaStarted = false;

        JztLog.verboseWithTag("ua.service", "library stoped");
    }

    /**
     * This method is not synchronized; stopLibrary calls it while holding the lock. It hangs up
     * any call, then unregisters, then deletes the account. It returns -5, -6 or 0.
     */
    final int removeUser() {
        if (!uaStarted) {
            JztLog.errorWithTag("ua.service", "library not started");
            return -5;
        }

        if (accountId == null) {
            JztLog.errorWithTag("ua.service", "non user at all");
            return -6;
        }

        if (!callState.equals(CallState.idle)) {
            hangupCall();
        }

        if (!registerState.equals(ConnectionState.offline)) {
            if (accountId != null) {
                pjsua.acc_set_registration(accountId, 0);

                registerState = ConnectionState.offline;
                JztLog.verboseWithTag("ua.service", "send unregister message");
            }
        }

        pjsua.acc_del(accountId);
        accountId = null;

        JztLog.verboseWithTag("ua.service", "remove user");

        return 0;
    }

    /**
     * Each network reconnect starts a new SipLoginTask with argument 0.
     */
    void onNetworkConnected() {
        JztLog.infoWithTag("ua.service", "---------> onNetworkConnected <---------");
        new SipLoginTask(this).execute(0);
    }

    /**
     * Marks the state online as soon as the registration request is sent; onRegState corrects this
     * if the server refuses.
     */
    final void register() {
        if (accountId != null) {
            pjsua.acc_set_registration(accountId, 1);

            registerState = ConnectionState.online;
            JztLog.verboseWithTag("ua.service", "send register message");
        }
    }

    boolean isInCall() {
        return !callState.equals(CallState.idle);
    }

    /**
     * Both codec branches are identical, so an answered call offers only G729 and GSM. The state
     * becomes talking as soon as the 200 answer is sent. It returns -5, -6, -7, -9 or 0.
     */
    final synchronized int answerCall() {
        if (!uaStarted) {
            JztLog.errorWithTag("ua.service", "library not started");
            return -5;
        }

        if (accountId == null) {
            JztLog.errorWithTag("ua.service", "user id is null");
            return -6;
        }

        if (callState != CallState.incoming) {
            JztLog.errorWithTag("ua.service", "no incoming call");
            return -7;
        }

        if (NetworkUtils.isWifiConnected()) {
            pjsua.codec_set_priority(pjsua.pj_str_copy("G729/8000/1"), (short) 120);
            pjsua.codec_set_priority(pjsua.pj_str_copy("GSM/8000/1"), (short) 100);
            pjsua.codec_set_priority(pjsua.pj_str_copy("PCMU/8000/1"), (short) 0);
            pjsua.codec_set_priority(pjsua.pj_str_copy("PCMA/8000/1"), (short) 0);
            pjsua.codec_set_priority(pjsua.pj_str_copy("iLBC/8000/1"), (short) 0);
            pjsua.codec_set_priority(pjsua.pj_str_copy("ISAC/16000/1"), (short) 0);
        } else {
            pjsua.codec_set_priority(pjsua.pj_str_copy("G729/8000/1"), (short) 120);
            pjsua.codec_set_priority(pjsua.pj_str_copy("GSM/8000/1"), (short) 100);
            pjsua.codec_set_priority(pjsua.pj_str_copy("PCMU/8000/1"), (short) 0);
            pjsua.codec_set_priority(pjsua.pj_str_copy("PCMA/8000/1"), (short) 0);
            pjsua.codec_set_priority(pjsua.pj_str_copy("iLBC/8000/1"), (short) 0);
            pjsua.codec_set_priority(pjsua.pj_str_copy("ISAC/16000/1"), (short) 0);
        }

        int status = pjsua.call_answer(callId, 200, null, null);
        if (status != pjsua.PJ_SUCCESS) {
            JztLog.errorWithTag("ua.service", "call answer error: " + status);
            return -9;
        }

        JztLog.verboseWithTag("ua.service", "answer call: " + callId);
        callState = CallState.talking;
        return 0;
    }

    /**
     * Refuses the incoming call with a 406 response and clears the local state right away, without
     * waiting for the disconnect callback.
     */
    final synchronized int rejectCall() {
        if (!uaStarted) {
            JztLog.errorWithTag("ua.service", "library not started");
            return -5;
        }

        if (accountId == null) {
            JztLog.errorWithTag("ua.service", "user id is null");
            return -6;
        }

        if (callState != CallState.incoming) {
            JztLog.errorWithTag("ua.service", "no incoming call");
            return -7;
        }

        int status = pjsua.call_answer(callId, 406, null, null);
        if (status != pjsua.PJ_SUCCESS) {
            JztLog.errorWithTag("ua.service", "call reject error: " + status);
            return -9;
        }

        JztLog.verboseWithTag("ua.service", "reject call: " + callId);
        callState = CallState.idle;
        callId = null;
        return 0;
    }

    /**
     * Status code 0 lets the library pick its default hangup response. The state is cleared
     * immediately, so the later DISCONNECTED event passes the callId check and broadcasts "idle".
     */
    final synchronized int hangupCall() {
        if (!uaStarted) {
            JztLog.errorWithTag("ua.service", "library not started");
            return -5;
        }

        if (accountId == null) {
            JztLog.errorWithTag("ua.service", "user id is null");
            return -6;
        }

        if (callState.equals(CallState.idle)) {
            JztLog.errorWithTag("ua.service", "non call at all");
            return -7;
        }

        pjsua.call_hangup(callId, 0, null, null);
        JztLog.verboseWithTag("ua.service", "hangup call: " + callId);
        callId = null;

        callState = CallState.idle;
        return 0;
    }

    boolean isOnline() {
        return !registerState.equals(ConnectionState.offline);
    }

    /**
     * Dumps the tracked call with detail flag 1 and an empty indent, and logs the result at error
     * level. It returns "" when no call is tracked.
     */
    final String dumpCall() {
        String v = "";

        if (callId != null) {
            v = pjsua.call_dump(callId, 1, "").getPtr();
            JztLog.errorWithTag("ua.service", "call dump: " + v);
        }

        return v;
    }

    /**
     * Clients get the binder only when the native library loaded. Otherwise the service stops
     * itself and returns null.
     */
    @Override
    public IBinder onBind(Intent _intent) {
        JztLog.infoWithTag("ua.service", "-------> service on bind");
        if (!libraryLoaded) {
            JztLog.errorWithTag("ua.service", "library not loaded");
            stopSelf();
            return null;
        }

        return binder;
    }

    /**
     * Returns early if the library is already loaded. It tries "<app data dir>/lib/libuajni.so"
     * first and then soLibName in the files directory. A load error returns before the config,
     * login task and monitor are set up. If neither file exists, it continues with libraryLoaded
     * still false.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        JztLog.infoWithTag("ua.service", "-------> service on create");

        if (libraryLoaded) {
            JztLog.debugWithTag("ua.service", "library already loaded");
            return;
        }

        appContext = this;

        String appPath = getFilesDir().getParent();
        String soPath = "lib" + File.separator + "libuajni.so";

        File f = new File(appPath, soPath);
        if (f.exists()) {
            try {
                System.load(f.getAbsolutePath());
            } catch (UnsatisfiedLinkError ule) {
                JztLog.errorWithTag("ua.service", "library link error");
                return;
            } catch (Exception ex) {
                JztLog.errorWithTag("ua.service", "library load error");
                return;
            }

            binder = new ServiceCallbackImpl(this);
            callback = new PjsuaCallback(this);
            libraryLoaded = true;
        }else {
            soPath = MaxApplication.getInstance().getFileStreamPath(soLibName).getParentFile().toString() + File.separator + soLibName;
            f = new File(soPath);
            if (f.exists()) {
                try {
                    System.load(f.getAbsolutePath());
                } catch (UnsatisfiedLinkError ule) {
                    JztLog.errorWithTag("ua.service", "library link error");
                    return;
                } catch (Exception ex) {
                    JztLog.errorWithTag("ua.service", "library load error");
                    return;
                }

                binder = new ServiceCallbackImpl(this);
                callback = new PjsuaCallback(this);
                libraryLoaded = true;
            }
        }

        // The server host becomes the stored STUN address and the server port becomes sipPort,
        // before the login task starts.
        stunServer = AppConfig.getServerHost();
        sipPort = AppConfig.getServerPort();
        new SipLoginTask(this).execute(0);

        serviceHelper = new NetworkMonitor();
        serviceHelper.start(this);
        serviceHelper.addHandler(timerHandler, 0);
    }

    /**
     * The library is stopped, which removes the account and hangs up, before the network monitor
     * is shut down.
     */
    @Override
    public void onDestroy() {
        stopLibrary();

        JztLog.infoWithTag("ua.service", "--------> stop working...");

        if (serviceHelper != null) {
            serviceHelper.removeHandler(timerHandler);
            serviceHelper.stop();
        }

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent _intent, int _flags, int _startId) {
        JztLog.infoWithTag("ua.service", "-------> service onStartCommand");

        // START_NOT_STICKY means Android will not recreate the service after killing it.
        return Service.START_NOT_STICKY;
    }

    @Override
    public boolean onUnbind(Intent _intent) {
        JztLog.infoWithTag("ua.service", "--------> service on unbind");
        // Returning true makes Android call onRebind when clients bind again.
        return true;
    }
}
