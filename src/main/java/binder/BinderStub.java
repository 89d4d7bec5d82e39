package binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.identitycredentials.ClearCredentialStateResponse;
import com.google.android.gms.identitycredentials.CreateCredentialHandle;
import com.google.android.gms.identitycredentials.PendingGetCredentialHandle;
import com.google.android.gms.identitycredentials.SignalCredentialStateResponse;

import credential.callback.CredentialCallback;

/**
 * A local binder that is its own interface; subclasses attach it under their descriptor. Transactions that come in
 * for a CredentialCallback are read as the identity-credential callbacks interface's stub reads them.
 */
public class BinderStub extends Binder implements IInterface {
    /** kind is not used by this base. */
    public BinderStub(int kind) {
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code > LAST_CALL_TRANSACTION || !(this instanceof CredentialCallback callback)) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(getInterfaceDescriptor());
        Status status = read(data, Status.CREATOR);
        switch (code) {
            case 1 -> callback.onGetCredential(status, read(data, PendingGetCredentialHandle.CREATOR));
            case 7 -> callback.onCreateCredential(status, read(data, CreateCredentialHandle.CREATOR));
            case 9 -> callback.onClearState(status, read(data, ClearCredentialStateResponse.CREATOR));
            case 10 -> callback.onSignalState(status, read(data, SignalCredentialStateResponse.CREATOR));
            default -> {
                return false;
            }
        }
        return true;
    }

    /** A value written as a non-zero int, then its parcel; a zero int is null. */
    private static <T> T read(Parcel data, Parcelable.Creator<T> creator) {
        return data.readInt() != 0 ? creator.createFromParcel(data) : null;
    }
}
