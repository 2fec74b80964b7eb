/*
 * Starts MainActivity against a local PayServer, with a saved merchant login, a device id and a
 * last known GPS fix, then clicks each tile and checks which activity it launches. Native screens
 * have to take the tile's own text as their title. Web tiles have to carry a url made of a shared
 * login prefix, a tile code and sometimes extras, load exactly that url, and get a page naming the
 * merchant when it is fetched. The phone tile's dialog is checked for both of its buttons.
 */
package cn.ixberel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import cn.ixberel.util.Constants;

import com.alibaba.fastjson.JSONObject;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import payserver.PayServer;

/** The home and service tiles open their screens. */
@RunWith(RobolectricTestRunner.class)
public class TilesTest {
	private PayServer server;
	private MainActivity activity;
	private String login;

	@Before
	public void setUp() throws Exception {
		server = new PayServer(0, new JSONObject());
		// Points every request the screens make at the port this server reports.
		Constants.server_host = "http://127.0.0.1:" + server.port();
		// Every expected web url starts with this prefix, which ends at extSysId= so each case
		// appends only its code and extras, e.g. 0035 for the first web tile.
		login = Constants.server_host + "/extSysLogin?agentId=" + Constants.server_agent_id + "&merId=M1&extSysId=";
		Context app = RuntimeEnvironment.getApplication();
		// commit() writes synchronously, so the login is stored before the activity below is
		// built.
		app.getSharedPreferences("ixberel", Context.MODE_PRIVATE).edit().putString("merId", "M1")
				.putString("loginId", "13812345678").putString("merName", "小店").commit();
		// The device id and the location below have to reach the 自己借 url as imei=860000000000001,
		// latitude=31.5 and longitude=121.25.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(31.5);
		location.setLongitude(121.25);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
		// Built last, so everything the start screen reads has already been set up.
		activity = Robolectric.setupActivity(MainActivity.class);
	}

	@After
	public void tearDown() {
		// Constants.server_host is static and keeps pointing at this stopped server until the next
		// setUp reassigns it.
		server.stop();
	}

	/**
	 * Robolectric returns null when the click started no activity, so a tile that opens nothing
	 * fails at the caller's getComponent().
	 */
	private Intent tap(int tile) {
		activity.findViewById(tile).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The screen opens, titled with the tile's word. */
	private void assertOpens(Class<? extends Activity> screen, int tile) {
		Intent started = tap(tile);
		assertEquals(screen.getName(), started.getComponent().getClassName());
		// Actually creating the screen from the intent checks its title too, not just its class
		// name.
		Activity shown = Robolectric.buildActivity(screen, started).setup().get();
		assertEquals(((TextView) activity.findViewById(tile)).getText(), shown.getTitle());
	}

	/**
	 * Checks a web tile at three points: the url extra in the intent, the url the WebView loaded,
	 * and a real GET of that url, whose body must mention merchant M1.
	 */
	private void assertWebPage(Class<? extends Activity> screen, int tile, String title, String url) throws Exception {
		Intent started = tap(tile);
		assertEquals(screen.getName(), started.getComponent().getClassName());
		assertEquals(url, started.getStringExtra("url"));
		Activity page = Robolectric.buildActivity(screen, started).setup().get();
		assertEquals(title, page.getTitle());
		ViewGroup content = (ViewGroup) page.findViewById(android.R.id.content);
		// The WebView is the only child of content because WebViewActivity makes it the whole
		// content view.
		assertEquals(url, shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
		// A plain GET with no form body, so the url alone has to carry everything the server
		// needs.
		try (InputStream in = new URL(url).openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("merchant M1"));
		}
	}

	@Test
	public void homeTilesOpenTheirScreens() throws Exception {
		assertOpens(EarningPowerAcitivty.class, R.id.fanyong_layout);
		assertOpens(StatisticsActivity.class, R.id.yue_layout);
		assertWebPage(WebViewActivity.class, R.id.xinyongkabl_layout, "信用卡申请", login + "0035");
		assertWebPage(WebViewActivity.class, R.id.xykhk_layout, "信用卡还款", login + "0012");
		// Only this tile adds location, imei, appType and the device model; 彩票 adds appType alone.
		assertWebPage(WebViewActivity.class, R.id.daikuan_layout, "自己借", login + "0020&latitude=31.5&longitude=121.25"
				+ "&imei=860000000000001&appType=android&clientModel=" + Build.MODEL);
		assertWebPage(WebViewActivity.class, R.id.caipiao_layout, "彩票", login + "0032&appType=android");
		assertWebPage(WebViewActivity.class, R.id.glj_layout, "鼓励金", login + "0040");
		// The class name is compared exactly, so this tile has to launch WebViewAct rather than
		// WebViewActivity.
		assertWebPage(WebViewAct.class, R.id.shanghurz_layout, "商户入驻", login + "0017");
	}

	@Test
	public void serviceTilesOpenTheirScreens() throws Exception {
		activity.findViewById(R.id.tab_service).performClick();
		// Runs the queued tab switch so the service tiles exist before they are clicked.
		shadowOf(Looper.getMainLooper()).idle();
		Intent chat = tap(R.id.zxkefu_layout);
		// The saved loginId 13812345678 arrives formatted by CommUtil.addBarToMobile, and the
		// client info name is the saved merName.
		assertEquals("138-1234-5678", chat.getStringExtra(MQIntentBuilder.EXTRA_CUSTOMIZED_ID));
		assertEquals("小店", ((HashMap<?, ?>) chat.getSerializableExtra(MQIntentBuilder.EXTRA_CLIENT_INFO)).get("name"));
		assertWebPage(WebViewActivity.class, R.id.chongzhi_layout, "手机充值", login + "0001");
		assertWebPage(WebViewActivity.class, R.id.lmdai_layout, "立码贷", login + "0007");
		assertOpens(ScoreDetailsAcitivty.class, R.id.jifen_layout);
		assertOpens(TradingActivity.class, R.id.jiaoyitj_layout);
		assertOpens(MyToZhuanZhangActivity.class, R.id.zhuanzhang_layout);
	}

	@Test
	public void phoneTileDialsOrCancels() {
		activity.findViewById(R.id.tab_service).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		activity.findViewById(R.id.dhkefu_layout).performClick();
		// The phone tile shows a CustomDialog instead of dialing; the number is the message and
		// the negative button dials.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("400-000-0000", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
		Button dial = (Button) dialog.findViewById(R.id.dialog_negative);
		assertEquals("拨号", dial.getText().toString());
		dial.performClick();
		Intent dialer = shadowOf(activity).getNextStartedActivity();
		// ACTION_DIAL only opens the dialer with the number filled in, without placing the call.
		assertEquals(Intent.ACTION_DIAL, dialer.getAction());
		assertEquals("tel:400-000-0000", dialer.getDataString());

		Button cancel = (Button) dialog.findViewById(R.id.dialog_positive);
		assertEquals("取消", cancel.getText().toString());
		// CustomDialog buttons only call their listener, so this checks that the cancel listener
		// dismisses the dialog itself.
		cancel.performClick();
		assertFalse(dialog.isShowing());
	}
}
