/*
 * Drives MainActivity under Robolectric. The first case clicks each tab in turn and checks that
 * the new screen's views appear and the previous screen's views are gone. The second case starts
 * the activity with the phone-state permission withheld and still expects the home tiles.
 */
package cn.ixberel;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start shows the three tabs and switches between them. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startShowsHomeTilesAndEachTabShowsItsScreen() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		assertNotNull(activity.findViewById(R.id.fanyong_layout));

		activity.findViewById(R.id.tab_service).performClick();
		// The click only queues the fragment transaction; idling the main looper runs it before
		// the views are looked up.
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(activity.findViewById(R.id.zxkefu_layout));
		// The old tab's tile being absent shows the fragment was replaced, not added on top of the
		// old one.
		assertNull(activity.findViewById(R.id.fanyong_layout));

		activity.findViewById(R.id.tab_records).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View list = activity.findViewById(R.id.pay_list_data_list);
		assertNotNull(list);
		assertNull(activity.findViewById(R.id.zxkefu_layout));

		activity.findViewById(R.id.tab_home).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(activity.findViewById(R.id.yue_layout));
	}

	@Test
	public void startShowsHomeTilesWithoutThePhoneStatePermission() {
		// Robolectric's TelephonyManager then refuses calls that need READ_PHONE_STATE; starting
		// up must still show the home tiles.
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
				.setReadPhoneStatePermission(false);
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		assertNotNull(activity.findViewById(R.id.fanyong_layout));
	}
}
