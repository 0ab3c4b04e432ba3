/*
 * Defines a Binder interface with one call that sends a Bundle and gets a Bundle back.
 * Stub.asInterface turns an IBinder into this interface: it returns the local object if the binder
 * is in this process, and otherwise wraps the binder in Proxy, which writes the argument to a
 * Parcel, runs the transaction and reads the reply.
 */
package referrer;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import binder.BinderProxyBase;
import binder.BinderStubBase;
import binder.ParcelHelper;

public interface IInstallReferrerService extends IInterface {

  Bundle getInstallReferrer(Bundle bundle) throws RemoteException;

  abstract class Stub extends BinderStubBase implements IInstallReferrerService {
    public static IInstallReferrerService asInterface(IBinder iBinder) {
      if (iBinder == null) return null;
      // The descriptor string has to match the one registered by the service, or no local object
      // is found and calls go through Proxy.
      IInterface iInterface = iBinder.queryLocalInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
      if (iInterface instanceof IInstallReferrerService) return (IInstallReferrerService) iInterface;
      return new Proxy(iBinder);
    }

    public static class Proxy extends BinderProxyBase implements IInstallReferrerService {
      public Proxy(IBinder iBinder) {
        super(iBinder);
      }

      @Override
      public final Bundle getInstallReferrer(Bundle bundle) throws RemoteException {
        Parcel data = obtainRequest();
        ParcelHelper.writeParcelable(data, bundle);
        Parcel reply = transactForReply(data);
        // The reply is read with Bundle.CREATOR and recycled only after the result has been taken
        // from it.
        Bundle bundle2 = (Bundle) ParcelHelper.readParcelable(reply, Bundle.CREATOR);
        reply.recycle();
        return bundle2;
      }
    }
  }
}
