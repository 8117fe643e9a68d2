/*
 * Stateless forwarders: each static method hands a fixed placement string to SDKAssist.show. It
 * passes null where it takes no callback and the caller's object unchanged where it does.
 * CloseOtherInsert asks SDKAssist.close for the same OtherInsert placement. Any check of the
 * placement or the callback is left to SDKAssist.
 */
package com.solmero.host;

import com.kuaiyouxi.gamepad.sdk.shell.assist.SDKAssist;

/**
 * The ad menu's requests. Each hands its own placement, named as in testGameActivity, and its
 * callback where it has one, to the ad SDK.
 */
public class MobAssist {

    public static String getSDKVersionInfo() {
        return SDKAssist.getSDKVersionInfo();
    }

    public static void showTimingBanner() {
        SDKAssist.show("TimingBanner", null);
    }

    public static void showTimingInsert() {
        SDKAssist.show("TimingInsert", null);
    }

    public static void showSecondInsert() {
        SDKAssist.show("SecondInsert", null);
    }

    public static void showHomeInsert() {
        SDKAssist.show("HomeInsert", null);
    }

    public static void showExitInsert() {
        SDKAssist.show("ExitInsert", null);
    }

    public static void showOtherInsert() {
        SDKAssist.show("OtherInsert", null);
    }

    /**
     * The callback is typed Object and forwarded without a check, so null gives exactly the call
     * the no-callback placements make.
     */
    public static void showDieInsert(Object callback) {
        SDKAssist.show("DieInsert", callback);
    }

    public static void showLevelEndInsert() {
        SDKAssist.show("LevelEndInsert", null);
    }

    public static void showLoadingInert(Object callback) {
        SDKAssist.show("LoadingInert", callback);
    }

    public static void showRewardVideo(Object callback) {
        SDKAssist.show("RewardVideo", callback);
    }

    public static void showOtherRewardVideo(Object callback) {
        SDKAssist.show("OtherRewardVideo", callback);
    }

    public static void showDieRewardVideo(Object callback) {
        SDKAssist.show("DieRewardVideo", callback);
    }

    public static void showLevelEndRewardVideo(Object callback) {
        SDKAssist.show("LevelEndRewardVideo", callback);
    }

    public static void showChestRewardVideo(Object callback) {
        SDKAssist.show("ChestRewardVideo", callback);
    }

    public static void showWheelRewardVideo(Object callback) {
        SDKAssist.show("WheelRewardVideo", callback);
    }

    public static void showOfflineRewardVideo(Object callback) {
        SDKAssist.show("OfflineRewardVideo", callback);
    }

    /**
     * Like the other callbacks, it goes through unchanged, and MobAssist keeps no reference to it
     * after the call.
     */
    public static void showFullVideo(Object callback) {
        SDKAssist.show("FullVideo", callback);
    }

    public static void showOtherFullVideo() {
        SDKAssist.show("OtherFullVideo", null);
    }

    /**
     * Closes by placement name alone, naming the OtherInsert placement that showOtherInsert opens.
     */
    public static void CloseOtherInsert() {
        SDKAssist.close("OtherInsert");
    }
}
