/*
 * Exercises the records tab end to end against a local PayServer that holds merchant M1 with
 * fourteen orders and three fee channels. Background tasks go to a paused executor, so each test
 * decides when queries finish. settle() drains tasks and the main looper until nothing is pending,
 * and runNext() lets exactly one task finish so answer order can be forced. The cases cover
 * ten-row paging, the 90-day window, the state and channel filters, pull to refresh and to load
 * more, a rebuilt view, and failed queries.
 */
package cn.ixberel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ixberel.eneity.FeiLvList;
import cn.ixberel.util.CommUtil;
import cn.ixberel.util.Constants;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import payserver.PayServer;

/** The transaction records tab against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TransactionRecordsTest {
	/**
	 * Installed as AsyncTask's executor in setUp, so no query runs until the test drains it.
	 */
	private final PausedExecutorService executor = new PausedExecutorService();
	/**
	 * Kept as a field because a test adds an order after the server starts and expects it listed,
	 * which relies on the server reading this same array.
	 */
	private final JSONArray orders = new JSONArray();
	private PayServer server;
	private MainActivity activity;
	/**
	 * Reassigned whenever the tab's view is rebuilt, because the old ListView is gone.
	 */
	private ListView list;

	@Before
	public void setUp() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(executor);
		String today = CommUtil.getDate();
		// 13 orders in the last 90 days, newest first, and one too old to be listed
		String[] gates = {"01", "02"};
		for (int i = 0; i < 13; i++) {
			// Order i is dated 7i days back (0 to 84), with gate 01 for even i and 02 for odd i,
			// and state F when i is divisible by 3. So T101, T102, T104, T105, T107, T108, T110
			// and T111 are S, and of these T101, T105, T107 and T111 use gate 02.
			orders.add(order("T" + (100 + i), CommUtil.getNextDate(today, -i * 7), gates[i % 2], i % 3 == 0 ? "F" : "S"));
		}
		// 91 days old, one past the 90-day window, so no page ever shows it.
		orders.add(order("OLD", CommUtil.getNextDate(today, -91), "01", "S"));
		JSONObject merchant = new JSONObject();
		merchant.put("ordersInfo", orders);
		// Channel 03 has both t0Stat and t1Stat set to N, and the popup checked later lists only
		// an all-channels entry, 快捷支付 and 银联扫码.
		merchant.put("merFeeInfo", JSON.parseArray("[{gateId:'01',gateName:'快捷支付',t0Stat:'Y',t1Stat:'N'},"
				+ "{gateId:'02',gateName:'银联扫码',t0Stat:'N',t1Stat:'Y'},{gateId:'03',gateName:'微信支付',t0Stat:'N',t1Stat:'N'}]"));
		JSONObject data = new JSONObject();
		data.put("M1", merchant);
		server = new PayServer(0, data);
		Constants.server_host = "http://127.0.0.1:" + server.port();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static JSONObject order(String seq, String date, String gateId, String stat) {
		// Every order has amount 100.00, fee 0.60, time 093015 and liqType T1; the gate name is G
		// plus the gate id, e.g. G01.
		return JSON.parseObject("{transSeqId:'" + seq + "',acctName:'张三',transAmt:'100.00',transFee:'0.60',createDate:'" + date
				+ "',createTime:'093015',gateId:'" + gateId + "',gateName:'G" + gateId + "',liqType:'T1',transStat:'" + stat + "'}");
	}

	/**
	 * Stores the login the tab reads, then opens the tab. Its queries are only queued on the
	 * paused executor, so nothing has been answered when this returns.
	 */
	private void openRecords(String merId) {
		RuntimeEnvironment.getApplication().getSharedPreferences("ixberel", Context.MODE_PRIVATE).edit()
				.putString("merId", merId).putString("loginId", "13800138000").putString("sessionId", "s1").commit();
		activity = Robolectric.setupActivity(MainActivity.class);
		activity.findViewById(R.id.tab_records).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		list = (ListView) activity.findViewById(R.id.pay_list_data_list);
	}

	/**
	 * Repeats until a round runs no task, since a finished query can post main-thread work that
	 * queues another query.
	 */
	private void settle() {
		shadowOf(Looper.getMainLooper()).idle();
		while (executor.runAll() > 0) {
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * Builds a fresh row per item, so the text comes from the adapter's data rather than from
	 * whatever rows are on screen.
	 */
	private String rows(int field) {
		StringBuilder text = new StringBuilder();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			text.append(((TextView) row.findViewById(field)).getText()).append(' ');
		}
		return text.toString().trim();
	}

	/**
	 * Returns the popup's list so a caller can read the choices it offered.
	 */
	private ListView choose(int opener, int position) {
		activity.findViewById(opener).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView choices = (ListView) popup.getContentView();
		choices.performItemClick(null, position, position);
		settle();
		return choices;
	}

	/**
	 * PullToRefreshLayout compares only the up position with the down one. A 10-pixel pull stays
	 * under the 60dp threshold, and a 300-pixel pull passes it while the screen density is below
	 * 5.
	 */
	private void pull(float fromY, float toY) {
		View layout = activity.findViewById(R.id.refresh_view);
		long now = SystemClock.uptimeMillis();
		layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, fromY, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 50, toY, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 50, toY, 0));
		settle();
	}

	@Test
	public void listsFirstPageOfLast90Days() {
		openRecords("M1");
		settle();
		// The first page is ten rows, newest first, from the thirteen orders inside the window.
		assertEquals("T100 T101 T102 T103 T104 T105 T106 T107 T108 T109", rows(R.id.tv_transSeqId));
		View row = list.getAdapter().getView(0, null, list);
		String date = CommUtil.addBarToDateString(CommUtil.getDate());
		// Row 0 is T100: dated today, gate 01, state F. 100.00 minus 0.60 is shown as 99.4 without
		// the trailing zero, and gate name and liqType are joined as G01.T1.
		String[] expected = {"张三", "+100.00", "-0.60", "99.4", date + " 09:30:15", "G01.T1", "F"};
		int[] ids = {R.id.tv_acctName_cardId, R.id.tv_transaction, R.id.tv_sxf, R.id.tv_arrivemoney,
				R.id.tv_dealtime, R.id.tv_liqType, R.id.tv_transStat};
		for (int i = 0; i < ids.length; i++) {
			assertEquals(expected[i], ((TextView) row.findViewById(ids[i])).getText().toString());
		}
	}

	@Test
	public void stateAndChannelFiltersCombine() {
		openRecords("M1");
		settle();
		// Position 1, 成功交易, keeps the eight S orders and drops the F ones.
		choose(R.id.txt_pay_state, 1);
		assertEquals("成功交易", ((TextView) activity.findViewById(R.id.txt_pay_state)).getText().toString());
		assertEquals("T101 T102 T104 T105 T107 T108 T110 T111", rows(R.id.tv_transSeqId));

		// Position 2 is 银联扫码, after the all-channels entry at 0 and 快捷支付 at 1; combined with the
		// state filter, only the gate-02 S orders remain.
		ListView channels = choose(R.id.btn_feilv, 2);
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < channels.getAdapter().getCount(); i++) {
			names.append(((FeiLvList) channels.getAdapter().getItem(i)).getGateName()).append(' ');
		}
		assertEquals("全部通道 快捷支付 银联扫码", names.toString().trim());
		assertEquals("T101 T105 T107 T111", rows(R.id.tv_transSeqId));
	}

	@Test
	public void pullDownRefreshesAndPullUpAtTheEndAppendsNextPage() {
		openRecords("M1");
		settle();
		// Dated today and put at the head of the server's list, so a refresh has to show it first.
		orders.add(0, order("NEW", CommUtil.getDate(), "01", "S"));
		// A 10-pixel pull is too short to refresh.
		pull(300, 310);
		assertTrue("a short pull does not refresh", rows(R.id.tv_transSeqId).startsWith("T100 "));
		pull(100, 400);
		assertTrue(rows(R.id.tv_transSeqId).startsWith("NEW T100 "));

		// An upward pull while the list can still scroll down must not load more.
		pull(400, 100);
		assertEquals("pulled up away from the end", 10, list.getAdapter().getCount());
		list.setSelection(9);
		shadowOf(Looper.getMainLooper()).idle();
		// Scrolling past the last row makes canScrollVertically(1) false, which the load-more
		// branch needs.
		list.scrollListBy(1000);
		pull(400, 100);
		// After the refresh, page one is NEW and T100 to T108, and page two appends T109 to T112,
		// for fourteen rows.
		assertEquals("NEW T100 T101 T102 T103 T104 T105 T106 T107 T108 T109 T110 T111 T112", rows(R.id.tv_transSeqId));
	}

	@Test
	public void pullBeforeTheFirstPageArrivesKeepsOnePage() {
		openRecords("M1");
		// the fee query answers first and closes the shared loading dialog
		executor.runNext();
		shadowOf(Looper.getMainLooper()).idle();
		// The refresh and the first-page query that is still pending both answer; the list has to
		// end with a single page, not two.
		pull(100, 400);
		assertEquals("T100 T101 T102 T103 T104 T105 T106 T107 T108 T109", rows(R.id.tv_transSeqId));
	}

	@Test
	public void recreatedViewStartsAgainFromTheFirstPage() {
		openRecords("M1");
		settle();
		// Filters the list first, so the rebuilt view shows whether the filter survives.
		choose(R.id.txt_pay_state, 2);
		FragmentManager manager = activity.getSupportFragmentManager();
		Fragment records = manager.findFragmentById(R.id.main_content);
		// Detach and attach destroy and rebuild the fragment's view but keep the same fragment
		// instance, so anything held in its fields survives.
		manager.beginTransaction().detach(records).commit();
		manager.executePendingTransactions();
		manager.beginTransaction().attach(records).commit();
		manager.executePendingTransactions();
		settle();
		list = (ListView) activity.findViewById(R.id.pay_list_data_list);
		// The rebuilt view starts again from page one with no filter, F orders included.
		assertEquals("T100 T101 T102 T103 T104 T105 T106 T107 T108 T109", rows(R.id.tv_transSeqId));
		pull(100, 400);
		// A refresh after the rebuild has to replace the rows, not add to them.
		assertEquals(10, list.getAdapter().getCount());
		assertTrue(rows(R.id.tv_transSeqId).startsWith("T100 T101 "));
	}

	@Test
	public void failedQueriesToastAndLeaveTheListEmpty() {
		// A merchant id the server does not know; the expected toast is the server's description
		// of that error.
		openRecords("UNKNOWN");
		settle();
		assertEquals("商户不存在", ShadowToast.getTextOfLatestToast());
		assertEquals(0, list.getAdapter().getCount());

		// With the server stopped, HttpRequest returns its sentinel, which has to be reported as
		// 网络异常.
		server.stop();
		ShadowToast.reset();
		activity.findViewById(R.id.tab_home).performClick();
		// Switching tabs away and back builds a fresh records fragment, so its queries run again.
		activity.findViewById(R.id.tab_records).performClick();
		settle();
		list = (ListView) activity.findViewById(R.id.pay_list_data_list);
		assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
		assertEquals(0, list.getAdapter().getCount());
	}
}
