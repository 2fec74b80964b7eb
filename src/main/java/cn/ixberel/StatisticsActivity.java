package cn.ixberel;

import android.app.Activity;

/**
 * The 查看数据统计 screen; its title comes from the manifest label.
 */
public class StatisticsActivity extends Activity {
}
