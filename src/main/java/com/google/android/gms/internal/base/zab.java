/*
 * Serves as the base for receiving-side Binder objects that decode incoming calls. The constructor
 * registers the object under the given descriptor. onTransact then checks each call's token and
 * routes it, by the byte $r8$classId, to one of three handler methods. Only handler zaa has a body
 * here: it unpacks parcelable arguments for several codes and, for one code, passes work to a
 * callback object that this instance must also be.
 */
package com.google.android.gms.internal.base;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.zacm;
import com.google.android.gms.signin.internal.zag;
import com.google.android.gms.tasks.zze;

public abstract class zab extends Binder implements IInterface {
    public final byte $r8$classId;

    /**
     * Every value of b attaches this object under str, so the byte only affects later dispatch in
     * onTransact.
     */
    public zab(String str, byte b) {
        super();
        this.$r8$classId = b;
        switch (b) {
            case 1:
                attachInterface(this, str);
                return;
            case 2:
                attachInterface(this, str);
                return;
            default:
                attachInterface(this, str);
                return;
        }
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        switch (this.$r8$classId) {
            default:
                return this;
        }
    }

    @Override // android.os.Binder
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        switch (this.$r8$classId) {
            case 0:
                if (i > 16777215) {
                    if (super.onTransact(i, parcel, parcel2, i2)) {
                        return true;
                    }
                } else {
                    parcel.enforceInterface(getInterfaceDescriptor());
                }
                return zaa(i, parcel, parcel2);
            case 1:
                if (i > 16777215) {
                    if (super.onTransact(i, parcel, parcel2, i2)) {
                        return true;
                    }
                } else {
                    parcel.enforceInterface(getInterfaceDescriptor());
                }
                return zza(i, parcel, parcel2);
            default:
                if (i > 16777215) {
                    if (super.onTransact(i, parcel, parcel2, i2)) {
                        return true;
                    }
                } else {
                    parcel.enforceInterface(getInterfaceDescriptor());
                }
                return zza(parcel, i);
        }
    }

    /**
     * For codes 3, 4, 6, 7 and 9, the values that zac.zaa returns go into locals that nothing
     * reads, after which the parcel is passed to zac.zad. Each handled code writes an empty
     * no-exception reply and returns true. Code 5 and unknown codes return false without writing a
     * reply.
     */
    public boolean zaa(int i, Parcel parcel, Parcel parcel2) {
        switch (i) {
            case 3:
                ConnectionResult connectionResult = (ConnectionResult) zac.zaa(parcel, ConnectionResult.CREATOR);
                com.google.android.gms.signin.internal.zaa signInResult = (com.google.android.gms.signin.internal.zaa) zac.zaa(parcel, com.google.android.gms.signin.internal.zaa.CREATOR);
                zac.zad(parcel);
                break;
            case 4:
                Status status = (Status) zac.zaa(parcel, Status.CREATOR);
                zac.zad(parcel);
                break;
            case 5:
            default:
                return false;
            case 6:
                Status resultStatus = (Status) zac.zaa(parcel, Status.CREATOR);
                zac.zad(parcel);
                break;
            case 7:
                Status accountStatus = (Status) zac.zaa(parcel, Status.CREATOR);
                GoogleSignInAccount googleSignInAccount = (GoogleSignInAccount) zac.zaa(parcel, GoogleSignInAccount.CREATOR);
                zac.zad(parcel);
                break;
            case 8:
                com.google.android.gms.signin.internal.zak signInResponse = (com.google.android.gms.signin.internal.zak) zac.zaa(parcel, com.google.android.gms.signin.internal.zak.CREATOR);
                zac.zad(parcel);
                // This cast requires the instance to be a zacm. The response is wrapped in a zze
                // and handed to the post method of the zac_2 field, instead of being processed
                // inline.
                zacm callbacks = (zacm) this;
                zze runnable = new zze((byte) 13, callbacks, signInResponse, false);
                callbacks.zac_2.post(runnable);
                break;
            case 9:
                zag signInData = (zag) zac.zaa(parcel, zag.CREATOR);
                zac.zad(parcel);
                break;
        }
        parcel2.writeNoException();
        return true;
    }

    /**
     * Returns false for every code, so id 1 reports each call as unhandled unless a subclass
     * overrides this method.
     */
    public boolean zza(int i, Parcel parcel, Parcel parcel2) {
        return false;
    }

    public abstract boolean zza(Parcel parcel, int i);
}
