/*
 * Stand-in for the OAID SDK's result listener, which no registry serves.
 */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {

    void OnSupport(boolean isSupport, IdSupplier supplier);
}
