// Stand-in for the MSA SDK's id supplier listener (only named by IdSupplierImpl).
package com.bun.supplier;

public interface SupplierListener {
}
