// Plain stand-in for the TalkingData analytics SDK's com.tendcloud.tenddata.TCAgent (not served by
// the registry): nothing is collected or sent.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public class TCAgent {
    public static boolean LOG_ON;

    public static void init(Context context) {
        if (LOG_ON) Log.d("TCAgent", "analytics stand-in: nothing is reported");
    }

    /**
     * Empty here; TalkingData's call turns reporting of uncaught exceptions on or off.
     */
    public static void setReportUncaughtExceptions(boolean report) {
    }
}
