/*
 * Callback that hands a result back as an untyped Object.
 */
package com.calverio.mall.interf;

public interface ICallbackResult {
    public void OnBackResult(Object obj);

}
