/*
 * Menu tests on testGameActivity: each test builds the menu, finds its grid and version label by
 * the ids below, and reads and clicks the labels through the grid's adapter. The SDKAssist log
 * lines then show which SDK calls a tap made.
 */
package com.solmero.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import com.appsflyer.R;
import com.kuaiyouxi.gamepad.sdk.shell.assist.SDKAssist;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * JUnit makes a new test object for each test, so each one gets a freshly created, started and
     * resumed menu.
     */
    private final testGameActivity menu = Robolectric.setupActivity(testGameActivity.class);

    /**
     * The log holds every SDKAssist line since startup, init and the banner included, so the tests
     * look at its tail or use contains.
     */
    private List<String> sdkCalls() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("SDKAssist")) {
            calls.add(log.msg);
        }
        return calls;
    }

    private List<TextView> buttons() {
        GridView grid = menu.findViewById(R.bool.abc_allow_stacked_button_bar);
        List<TextView> buttons = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // The views come from the adapter with no view to reuse, not from the grid's children
            // on screen.
            buttons.add((TextView) grid.getAdapter().getView(i, null, grid));
        }
        return buttons;
    }

    /**
     * Clicks every button with that label, and an unknown label clicks nothing, which only later
     * assertions catch.
     */
    private void tap(String label) {
        for (TextView button : buttons()) {
            if (button.getText().toString().equals(label)) {
                button.performClick();
            }
        }
    }

    @Test
    public void showsTheButtonsInOrderTheVersionAndOneBanner() {
        assertTrue((menu.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue((menu.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0);
        TextView version = menu.findViewById(R.bool.abc_action_bar_embed_tabs);
        assertEquals(SDKAssist.getSDKVersionInfo(), version.getText().toString());
        List<String> labels = new ArrayList<>();
        for (TextView button : buttons()) {
            labels.add(button.getText().toString());
        }
        assertEquals(Arrays.asList("开屏", "二号插屏", "Home插屏", "退出插屏", "其他插屏", "死亡插屏", "通关插屏", "切换插屏",
                "普通激励视频", "其他激励视频", "死亡激励视频", "关卡结束激励视频", "宝箱激励视频", "转盘激励视频", "离线激勵視頻",
                "普通全屏視頻", "其他全屏視頻", "定時橫幅", "定時插屏", "外链白", "外链黑"), labels);
        // SDKAssist logs "show Banner" only from showBanner, so exactly one such call happened
        // during setup.
        assertEquals(1, sdkCalls().stream().filter("show Banner"::equals).count());
    }

    @Test
    public void splashStartsTheUnityPlayerAndClosesTheMenu() {
        tap("开屏");
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals("com.unity3d.player.UnityPlayerActivity", started.getComponent().getClassName());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void adButtonsAskForTheirOwnPlacement() {
        tap("Home插屏");
        tap("死亡激励视频");
        List<String> calls = sdkCalls();
        // The last two lines, in tap order, must match exactly with no callback part, so both taps
        // passed a null callback.
        assertEquals(Arrays.asList("show HomeInsert", "show DieRewardVideo"), calls.subList(calls.size() - 2, calls.size()));
    }

    @Test
    public void whiteLinkClosesOtherInsert() {
        tap("外链白");
        assertTrue(sdkCalls().contains("close OtherInsert"));
    }

    @Test
    public void blackLinkOpensGoogle() {
        tap("外链黑");
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://www.google.com", started.getDataString());
    }
}
