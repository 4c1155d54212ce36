package jzt.max.ipc;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Remote interface of the pj service (jzt.max.voip.VoipService), implemented on the service side by
 * ServiceCallbackImpl and used by VoipProxy.
 */
public interface PjInterface extends IInterface
{
    boolean isReady() throws RemoteException;

    int getVersion() throws RemoteException;

    int bindItem(int callId, String identity) throws RemoteException;

    int addEntry(String stunServer, int sipPort) throws RemoteException;

    int compareKeys(String userName, String identity) throws RemoteException;

    int saveRecord(String username, String pwd, String host) throws RemoteException;

    String getLabel(int statusCode) throws RemoteException;

    int queryFlag(int statusCode) throws RemoteException;

    int queryState(int statusCode) throws RemoteException;

    boolean isEnabled() throws RemoteException;

    int queryLevel(int statusCode) throws RemoteException;

    boolean isRunning() throws RemoteException;

    boolean isActive() throws RemoteException;

    String getName() throws RemoteException;
}
