package cn.ixberel;

import android.app.Activity;

/**
 * The 交易统计 screen; its title comes from the manifest label.
 */
public class TradingActivity extends Activity {
}
