package io.virtualapp.abs.ui;

import android.app.Activity;

/**
 * Base of the screens that stand beside the virtual engine (the splash); a plain Activity.
 */
public class VActivity extends Activity {
}
