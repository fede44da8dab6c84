/*
 * Stand-in for the OAID SDK's id supplier, which no registry serves.
 */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {

    String getOAID();
}
