/*
 * Shows one of three screens in main_content, chosen by a radio group of tabs. Each check replaces
 * the current fragment with a newly built one. On a first start, onCreate checks the home tab, and
 * that check calls onCheckedChanged, which shows the home fragment.
 */
package cn.ixberel;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.RadioGroup;

import cn.ixberel.fragment.Fragment_one;
import cn.ixberel.fragment.Fragment_two;
import cn.ixberel.fragment.MainT2Fragment;

/**
 * The start: three tabs, home tiles, service tiles and transaction records.
 */
public class MainActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		RadioGroup tabs = (RadioGroup) findViewById(R.id.main_tabs);
		// The listener has to be registered before the check below, or the first check would leave
		// main_content empty.
		tabs.setOnCheckedChangeListener(this);
		// A restored activity gets its last fragment back from the fragment manager, so checking a
		// tab here would stack a second fresh fragment on top of it.
		if (savedInstanceState == null) {
			tabs.check(R.id.tab_home);
		}
	}

	/**
	 * Each tab shows a fresh fragment, so it loads its data again.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		Fragment fragment;
		if (checkedId == R.id.tab_service) {
			fragment = new Fragment_two();
		} else if (checkedId == R.id.tab_records) {
			fragment = new MainT2Fragment();
		} else {
			// Any id other than the service and records tabs, tab_home included, falls through to
			// the home fragment.
			fragment = new Fragment_one();
		}
		// commit() is asynchronous: the swap happens on a later pass of the main looper, which is
		// why the tests idle the looper after each tab click.
		getSupportFragmentManager().beginTransaction().replace(R.id.main_content, fragment).commit();
	}
}
