/*
 * Serves the remote voice interface on the service side, mapping each stub method onto one
 * VoipService operation. For example, addEntry starts the library, saveRecord sets the user,
 * compareKeys places a call, and queryFlag, queryState and queryLevel answer, reject and hang up.
 * VoipProxy calls these through the binder.
 */
package jzt.max.voip;

import com.garneno.bakapp.JztLog;

import jzt.max.ipc.PjInterfaceStub;

final class ServiceCallbackImpl extends PjInterfaceStub
{
    private VoipService service;

    ServiceCallbackImpl(VoipService s)
    {
        service = s;
    }
    
    @Override public boolean  isReady(){return service.uaStarted;}

    @Override
    public int getVersion(){
    	// Removes the user and returns that call's result code, which VoipProxy.exit passes to
    	// getLabel.
    	return service.removeUser();
    }

    /**
     * The callId is ignored; only the identity is bound.
     */
    @Override public int bindItem(int callId, String identity)
    {
    		return VoipService.bindIdentity(service, identity);
    }

    @Override public int addEntry(String stunServer, int sipPort)
    {
        JztLog.infoWithTag("ua.service", "onStartPjsua invoked");
        int success = VoipService.startLibrary(service, stunServer, sipPort);
        return success;
    }

    @Override public int compareKeys(String userName, String identity)
    {
        return VoipService.makeCall(service, userName, identity);
    }

    @Override public int saveRecord(String username, String pwd, String host)
    {
    	return service.setUser(username, pwd, host);
    }

    @Override public String getLabel(int statusCode)
    {
    	
    	// Status codes are negated into indexes of errorMessages: -3 yields errorMessages[3].
    	// Zero, positive codes, and indexes at or past the array length fall back to
    	// errorMessages[0].
    	final int misId = -statusCode;
    	if(misId <= 0){
    		return VoipService.errorMessages[0];
    	}
    	if(misId >= VoipService.errorMessages.length){
    		return VoipService.errorMessages[0];
    	}
    	
        return VoipService.errorMessages[misId];
    }

    /**
     * The statusCode argument is ignored here and in queryState and queryLevel.
     */
    @Override public int queryFlag(int statusCode) {
        return service.answerCall();
    }

    @Override public int queryState(int statusCode)
    {
        //declined
        return service.rejectCall();
    }

    @Override public boolean isEnabled() {return VoipService.isOnline(service);}

    @Override public int queryLevel(int statusCode)
    {
        return service.hangupCall();
    }

    @Override public boolean isRunning() {return service.isLibraryLoaded();}

    @Override public boolean isActive() {return VoipService.isCallActive(service);}

    @Override public String getName() {return service.dumpCall();}
}
