/*
 * Declares an identifier supplier whose interface methods are all native, so their results come
 * from a native library rather than Java. The Java side only stores the context given to the
 * constructor and holds private state fields that start out unsupported with empty identifier
 * strings. Every member carries @Keep so shrinking tools leave its name intact.
 */
package com.bun.miitmdid.c.d;

import android.content.Context;
import android.support.annotation.Keep;

import com.bun.supplier.InnerIdSupplier;
import com.bun.supplier.SupplierListener;

@Keep
public class IdSupplierImpl implements InnerIdSupplier {
    @Keep
    private Context context;
    @Keep
    private SupplierListener listener;
    @Keep
    private boolean supported = false;
    @Keep
    private String oaid = "";
    @Keep
    private String aaid = "";
    @Keep
    private String vaid = "";

    @Keep
    private native void b();

    @Override
    @Keep
    public native void a(SupplierListener supplierListener);

    @Override
    @Keep
    public native boolean a();

    @Override
    @Keep
    public native String getAAID();

    @Override
    @Keep
    public native String getOAID();

    @Override
    @Keep
    public native String getUDID();

    @Override
    @Keep
    public native String getVAID();

    @Override
    @Keep
    public native boolean isSupported();

    @Override
    @Keep
    public native void shutDown();

    @Keep
    public IdSupplierImpl(Context context) {
        this.context = context;
    }
}
