/*
 * Generic contract for an object that returns a result of type T from getResult.
 */
package com.valravel.tpc_sdk.model;

public interface TPCResult<T> {
    public T getResult();
}
