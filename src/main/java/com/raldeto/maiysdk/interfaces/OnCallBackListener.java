/*
 * Tap callback; the shown adapters pass the tapped list position as a boxed Integer.
 */
package com.raldeto.maiysdk.interfaces;

public interface OnCallBackListener {
    void callBack(Object data);
}
