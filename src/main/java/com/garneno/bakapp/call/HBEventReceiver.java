/*
 * Turns broadcasts with action "com.max.pjsvc.indication" into Message objects and sends each one
 * to every registered Handler. The "type" extra chooses between call events and registration
 * events, and the "event" extra chooses the message code and payload. Callers register and
 * unregister handlers with addHandler and removeHandler. Each handler is sent its own copy, so one
 * Message instance is never queued on two handlers.
 */
package com.garneno.bakapp.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

public class HBEventReceiver extends BroadcastReceiver {

    /**
     * Raw list of Handler objects. Null entries are skipped on dispatch, and a handler added twice
     * is sent every message twice.
     */
    private ArrayList handlers = new ArrayList();

    /**
     * Holds only the most recently built message; it is rebuilt on every recognized event and is
     * not read anywhere else.
     */
    private Message pendingMessage;
    /**
     * Copies the message once per handler with copyFrom, which carries what, arg1, arg2, obj and
     * data, and sends the copy. A null message, or an empty handler list, sends nothing.
     */
    private void dispatchMessage(Message vMessage) {
        if (vMessage == null) return;

        for (int i = 0; i < this.handlers.size(); i++) {
            Handler handler = (Handler) this.handlers.get(i);
            if (handler == null) {
                continue;
            }

            Message mCopy = new Message();
            mCopy.copyFrom(vMessage);
            handler.sendMessage(mCopy);
        }
    }

    public final void addHandler(Handler handler) {
        this.handlers.add(handler);
    }

    public final void removeHandler(Handler handler) {
        this.handlers.remove(handler);
    }

    @Override
    public void onReceive(Context arg0, Intent arg1) {
    	if(arg1.getAction().equals("com.max.pjsvc.indication")){
    		String data_type=arg1.getExtras().getString("type");
    		if(data_type.equals("call-event")){
    			String event_type=arg1.getExtras().getString("event");
    			if (event_type.equals("incoming")) {
                	//来电处理事件-------------------
    				pendingMessage = new Message();
    				pendingMessage.what = 4354;
    				// For incoming calls the payload is the "callee" extra, not a fixed status
    				// string as in the other branches.
    				pendingMessage.obj = arg1.getExtras().getString("callee");
    				dispatchMessage(pendingMessage);
                }else if(event_type.equals("talking")){
                	//通话中---------------------
                	pendingMessage = new Message();
                	pendingMessage.what = 4356;
                	pendingMessage.obj = "正在通话";
                	dispatchMessage(pendingMessage);
                }else if(event_type.equals("idle")){
                	//挂断电话事件----------------
                	pendingMessage = new Message();
                	pendingMessage.what = 4357;
                	pendingMessage.obj = "挂断电话";
                	// The hang-up code is read as an int; a missing "code" extra gives Bundle's
                	// default of 0.
                	pendingMessage.arg1=arg1.getExtras().getInt("code");
                	dispatchMessage(pendingMessage);
                }else if(event_type.equals("outgoing")){
                	//正在呼叫处理事件------------
                	pendingMessage = new Message();
                	pendingMessage.what = 4355;
                	pendingMessage.obj = "正在呼叫";
                	dispatchMessage(pendingMessage);
                }else if(event_type.equals("on_start_media")){
                	//媒体放音事件------------
                	pendingMessage = new Message();
                	pendingMessage.what = 4360;
                	pendingMessage.obj = "媒体放音";
                	// Call events other than these five, and any unknown "type", produce no
                	// message.
                	dispatchMessage(pendingMessage);
                }
    		}else if(data_type.equals("regist-event")){
    			String event_type=arg1.getExtras().getString("event");
    			if(event_type.equals("online")){
    				//登录成功
    				pendingMessage = new Message();
        			pendingMessage.what = 4368;
        			pendingMessage.obj = "登录成功";
        			dispatchMessage(pendingMessage);
    			}else if(event_type.equals("offline")){
    				//断线，offline
    				pendingMessage = new Message();
        			pendingMessage.what = 4369;
        			pendingMessage.obj = "登录失败，处于离线状态!";
        			dispatchMessage(pendingMessage);
    			}	
    		}
    	}
    }

}
