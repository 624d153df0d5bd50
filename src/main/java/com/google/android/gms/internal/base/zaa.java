/*
 * Serves as the base for client-side proxies that call a remote Binder object. A subclass gets a
 * request parcel from zza, which already carries the descriptor zab as its interface token, and
 * writes its arguments into it. It then hands the parcel to zzc, which sends it under a
 * transaction code and rethrows any exception the remote side reported.
 */
package com.google.android.gms.internal.base;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class zaa implements IInterface {
    public final byte $r8$classId;
    public final IBinder zaa;
    public final String zab;

    public zaa(IBinder iBinder, String str, byte b) {
        this.$r8$classId = b;
        this.zaa = iBinder;
        this.zab = str;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        switch (this.$r8$classId) {
            default:
                return this.zaa;
        }
    }

    public Parcel zza() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.zab);
        return obtain;
    }

    /**
     * Sends synchronously (flags 0) and recycles both the request and the reply in the finally
     * block. The caller must not touch the parcel after this call, even when the call throws.
     */
    public void zzc(Parcel parcel, int i) {
        try {
            Parcel obtain = Parcel.obtain();
            try {
                this.zaa.transact(i, parcel, obtain, 0);
                obtain.readException();
            } finally {
                parcel.recycle();
                obtain.recycle();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
