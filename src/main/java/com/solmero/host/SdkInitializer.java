/*
 * Passes APP's static mBase, as it is at call time, to SDKAssist.init.
 */
package com.solmero.host;

import com.kuaiyouxi.gamepad.sdk.shell.assist.SDKAssist;

/**
 * Starts the ad SDK with the app's base context.
 */
public class SdkInitializer {
    public void init() {
        SDKAssist.init(APP.mBase);
    }
}
