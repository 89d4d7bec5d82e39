package binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** A local binder that is its own interface; subclasses attach it under their descriptor. */
public class BinderStub extends Binder implements IInterface {
    /** kind is not used by this base. */
    public BinderStub(int kind) {
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
