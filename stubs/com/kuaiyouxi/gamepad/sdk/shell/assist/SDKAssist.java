// Stand-in for the ad SDK, which is not part of this project: only the members the project calls.
// Each request writes one log line naming what was asked; no network, no ads are shown.
package com.kuaiyouxi.gamepad.sdk.shell.assist;

import android.content.Context;
import android.util.Log;

public class SDKAssist {
    private static final String TAG = "SDKAssist";

    public static void init(Context context) {
        Log.i(TAG, "init " + context.getPackageName());
    }

    public static String getSDKVersionInfo() {
        return "SDKAssist stand-in 1.0";
    }

    public static void showBanner() {
        Log.i(TAG, "show Banner");
    }

    public static void show(String placement, Object callback) {
        Log.i(TAG, "show " + placement + (callback == null ? "" : " callback " + callback));
    }

    public static void close(String placement) {
        Log.i(TAG, "close " + placement);
    }
}
