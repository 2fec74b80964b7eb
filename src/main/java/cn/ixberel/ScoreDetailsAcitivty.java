package cn.ixberel;

import android.app.Activity;

/**
 * The 积分 screen; its title comes from the manifest label.
 */
public class ScoreDetailsAcitivty extends Activity {
}
