// Stand-in for the MSA SDK's id supplier interface: the members IdSupplierImpl overrides.
package com.bun.supplier;

public interface InnerIdSupplier {
    void a(SupplierListener supplierListener);

    boolean a();

    String getAAID();

    String getOAID();

    String getUDID();

    String getVAID();

    boolean isSupported();

    void shutDown();
}
