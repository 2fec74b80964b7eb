package cn.ixberel;

import android.app.Activity;

/**
 * The 转账 screen; its title comes from the manifest label.
 */
public class MyToZhuanZhangActivity extends Activity {
}
