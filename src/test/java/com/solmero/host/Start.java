/*
 * The views are reached by the same ids the menu tests use, and the output goes to stdout only,
 * with nothing asserted.
 */
package com.solmero.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.appsflyer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * Starts the app on Robolectric: APP is created from the manifest with ample free storage, the
 * launcher activity opens and its screen is printed. With -Dtap=LABEL that button is tapped and
 * the log lines and activity that followed are printed. Not part of the test run:
 * mvn -q test -Dtest=Start [-Dtap=LABEL]
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the launch intent's component, so this follows the manifest rather
        // than naming testGameActivity.
        Activity menu = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println(((TextView) menu.findViewById(R.bool.abc_action_bar_embed_tabs)).getText());
        GridView grid = menu.findViewById(R.bool.abc_allow_stacked_button_bar);
        ListAdapter buttons = grid.getAdapter();
        // Without -Dtap this is null, and equals(null) is false, so nothing is tapped and the
        // method returns after the listing.
        String tap = System.getProperty("tap");
        TextView tapped = null;
        for (int i = 0; i < buttons.getCount(); i++) {
            TextView button = (TextView) buttons.getView(i, null, grid);
            System.out.println("[" + button.getText() + "]");
            // If several buttons share the label, the last one is tapped.
            if (button.getText().toString().equals(tap)) {
                tapped = button;
            }
        }
        if (tapped == null) {
            return;
        }
        // Counts the logs before the click, so that subList prints only what the tap wrote.
        int before = ShadowLog.getLogs().size();
        System.out.println("tap " + tap);
        tapped.performClick();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (ShadowLog.LogItem log : logs.subList(before, logs.size())) {
            System.out.println("log " + log.tag + ": " + log.msg);
        }
        Intent started = shadowOf(app).getNextStartedActivity();
        // toUri(0) prints the intent on one line, and "nothing" shows that no activity was
        // started.
        System.out.println("started " + (started == null ? "nothing" : started.toUri(0)));
        System.out.println("menu " + (menu.isFinishing() ? "closed" : "open"));
    }
}
