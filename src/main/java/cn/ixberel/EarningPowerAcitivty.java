package cn.ixberel;

import android.app.Activity;

/**
 * The 赚 screen; its title comes from the manifest label.
 */
public class EarningPowerAcitivty extends Activity {
}
