/*
 * Fills the whole screen with one TextView holding the hint_message string, with no button or code
 * that leaves the screen.
 */
package com.solmero.host;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shown by APP instead of the game when the device has too little free storage or the game is
 * incomplete.
 */
public class HintActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setText(R.string.hint_message);
        setContentView(message);
    }
}
