/*
 * Binder base that serves as its own IInterface. zza passes system transaction codes above
 * LAST_CALL_TRANSACTION (0x00FFFFFF) to Binder.onTransact; for codes in the call range it checks
 * the interface token and then reports the call as not handled.
 */
package com.google.android.gms.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class akz
extends Binder
implements IInterface {
    @Override
    public IBinder asBinder() {
        return this;
    }

    protected final boolean zza(int transactionCode, Parcel data, Parcel reply, int flags) throws RemoteException {
		if (transactionCode > 16777215) {
			return super.onTransact(transactionCode, data, reply, flags);
		}
		data.enforceInterface(this.getInterfaceDescriptor());
		return false;
	}
}
