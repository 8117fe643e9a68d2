// Stand-in for the Unity engine's player activity, which the game brings and this project does not:
// a plain Activity, so that the host finds the player and the menu can start it.
package com.unity3d.player;

import android.app.Activity;

/**
 * Empty here, while Unity's own activity creates and shows a UnityPlayer.
 */
public class UnityPlayerActivity extends Activity {
}
