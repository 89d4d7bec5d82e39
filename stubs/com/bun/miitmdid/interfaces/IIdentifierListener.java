// Stand-in for the MSA OAID SDK's identifier listener (the SDK is not served).
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void onSupport(IdSupplier supplier);
}
