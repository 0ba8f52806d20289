/*
 * Stand-in for the support library's AppCompatActivity, which is not wholly served here: it hands
 * on to the platform Activity.
 */
package android.support.v7.app;

import android.app.Activity;

/**
 * A plain Activity here, without the support library's getSupportActionBar or fragment support.
 */
public class AppCompatActivity extends Activity {
}
