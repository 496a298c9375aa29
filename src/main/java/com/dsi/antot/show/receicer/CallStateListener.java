/*
 * Turns telephony call-state changes into two callbacks: a ringing call passes the caller number,
 * reduced to its digits, to onCallIncoming, and an idle state calls onCallIdle, while off-hook is
 * ignored.
 */
package com.dsi.antot.show.receicer;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public final class CallStateListener extends PhoneStateListener {

    /**
     * Must be set before the listener is registered, since the idle and ringing branches call it
     * without a null check.
     */
    public CallStateCallback callback;

    @Override
    public final void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        // Looked up in the digits-only form that shows are saved under ("+1 555" -> "1555").
        incomingNumber = incomingNumber == null ? null : incomingNumber.replaceAll("[^0-9]", "");
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                this.callback.onCallIdle();
                break;

            case TelephonyManager.CALL_STATE_OFFHOOK:
                // 接电话 不做处理
                break;

            case TelephonyManager.CALL_STATE_RINGING:
                this.callback.onCallIncoming(incomingNumber);
                break;
        }
    }

    public interface CallStateCallback {

        void onCallIncoming(String s);

        void onCallIdle();
    }
}
