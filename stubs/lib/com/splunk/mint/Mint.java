/*
 * Stand-in for Splunk Mint's crash reporter, which no registry serves. It only logs that a session
 * would start; nothing is collected or sent.
 */
package com.splunk.mint;

import android.content.Context;
import android.util.Log;

public class Mint {

    public static void initAndStartSession(Context context, String apiKey) {
        Log.d("Mint", "crash-report session not started (stand-in, nothing is sent)");
    }
}
