/*
 * Static wrapper that ends the current call through the TelecomManager it is given; a null manager
 * throws.
 */
package calls;

import android.telecom.TelecomManager;

/**
 * Ends the ringing or active call through TelecomManager (API 28, needs ANSWER_PHONE_CALLS).
 */
public final class CallUtils {

    public static void endCall(TelecomManager telecomManager) {
        telecomManager.endCall();
    }
}
