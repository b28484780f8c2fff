/*
 * Stand-in for the UnionPay payment plug-in (a billing service, not rebuilt here): no payment
 * is made, and every start answers that the order stays unpaid.
 */
package com.unionpay;

import android.content.Context;
import android.util.Log;

public class UPPayAssistEx {
    public static final int UNPAID = -1;

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        Log.i("UPPayAssistEx", "stand-in: order " + orderInfo + " stays unpaid");
        return UNPAID;
    }
}
