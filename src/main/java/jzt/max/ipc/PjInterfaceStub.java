package jzt.max.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder of the pj service. The service runs in the app's process, so the client gets the local object back.
 */
public abstract class PjInterfaceStub extends Binder implements PjInterface
{
    private static final String DESCRIPTOR = "jzt.max.ipc.PjInterface";

    public PjInterfaceStub()
    {
        attachInterface(this, DESCRIPTOR);
    }

    public static PjInterface asInterface(IBinder obj)
    {
        if (obj == null) {
            return null;
        }
        IInterface local = obj.queryLocalInterface(DESCRIPTOR);
        return (local instanceof PjInterface) ? (PjInterface) local : null;
    }

    @Override
    public IBinder asBinder()
    {
        return this;
    }
}
