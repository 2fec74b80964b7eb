/*
 * Drives a home tab of tiles that open native screens or web pages. onCreateView inflates the
 * layout, reads the device IMEI and a location once, then init reads merId from the "ixberel"
 * preferences and registers this fragment as the click listener for eight tiles. onClick switches
 * on the tile id. Six of the cases build an extSysLogin URL from the agent id, merId and a
 * per-tile extSysId and hand it, with a title, to a web view activity. Values captured at creation
 * are not refreshed on click, so a new merId or position shows up only after the view is
 * recreated.
 */
package cn.ixberel.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import cn.ixberel.EarningPowerAcitivty;
import cn.ixberel.MainActivity;
import cn.ixberel.R;
import cn.ixberel.StatisticsActivity;
import cn.ixberel.WebViewAct;
import cn.ixberel.WebViewActivity;
import cn.ixberel.util.CommUtil;
import cn.ixberel.util.Constants;

public class Fragment_one extends Fragment implements  OnClickListener{
	private View t1Layout;
	private View glj_layout;
	private View fanyong_layout;
	private View shanghurz_layout;
	private View daikuan_layout;
	private View xinyongkabl_layout;
	private View xykhk_layout;
	private View yue_layout;
	private View caipiao_layout;
	private SharedPreferences sp;
	private String merId;
	/**
	 * Shared by every click case and overwritten each time, so it only ever holds the last URL
	 * that was built.
	 */
	private String url;
	private String isAuthentication;
	private Activity mainActivity;
	private TelephonyManager mTelephonyMgr;
	private String imei;
	/**
	 * Both coordinates start at 0.0 and remain 0.0 when no location is found, so the loan URL then
	 * carries "latitude=0.0&longitude=0.0".
	 */
	private Double longitude = 0.0;
	private Double latitude = 0.0;

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		t1Layout = inflater.inflate(R.layout.mian_fg_one, container,
				false);
		// The cast throws ClassCastException if this fragment is hosted by any activity other than
		// MainActivity.
		mainActivity = (MainActivity) getActivity();
	     mTelephonyMgr = (TelephonyManager) mainActivity
					.getSystemService(Context.TELEPHONY_SERVICE);
		// The IMEI is read once at view creation and reused in the daikuan URL. getDeviceId needs
		// the READ_PHONE_STATE permission; without it, or without telephony, imei stays null.
		try {
			imei = mTelephonyMgr.getDeviceId();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		// String.valueOf logs "null" rather than failing when the IMEI could not be read.
		Log.i("IMEI",String.valueOf(imei));
		//获取位置，传给h5页面
		Location location = CommUtil.getGPS(latitude,latitude,getActivity());
		// Only a non-null Location replaces the defaults.
		if (location != null) {
			latitude = location.getLatitude();
			longitude = location.getLongitude();
		}
		// init has to run after inflation because it looks up every tile inside t1Layout.
		init(t1Layout);
		return t1Layout;
	}

	private void init(View layout) {
		sp = getActivity().getSharedPreferences("ixberel", Context.MODE_PRIVATE);
		// Missing values default to "", so a URL built without a stored merId contains "merId="
		// with nothing after it.
		merId = sp.getString("merId", "");
		isAuthentication = sp.getString("isAuthentication", "");
		yue_layout = layout.findViewById(R.id.yue_layout);
		fanyong_layout = layout.findViewById(R.id.fanyong_layout);
		shanghurz_layout = layout.findViewById(R.id.shanghurz_layout);
		glj_layout = layout.findViewById(R.id.glj_layout);
		xinyongkabl_layout = layout.findViewById(R.id.xinyongkabl_layout);
		daikuan_layout = layout.findViewById(R.id.daikuan_layout);
		xykhk_layout = layout.findViewById(R.id.xykhk_layout);
		caipiao_layout = layout.findViewById(R.id.caipiao_layout);
		yue_layout.setOnClickListener(this);
		fanyong_layout.setOnClickListener(this);
		shanghurz_layout.setOnClickListener(this);
		glj_layout.setOnClickListener(this);
		xinyongkabl_layout.setOnClickListener(this);
		daikuan_layout.setOnClickListener(this);
		xykhk_layout.setOnClickListener(this);
		caipiao_layout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fanyong_layout:  //赚
			Intent i = new Intent(mainActivity, EarningPowerAcitivty.class);
			mainActivity.startActivity(i);
			break;
		case R.id.xinyongkabl_layout:  //信用卡办理
			Intent ixyk = new Intent(mainActivity, WebViewActivity.class);
			// For example, with agent id A and merId M this gives server_host + extSysLogin path +
			// "?agentId=A&merId=M&extSysId=0035".
			url = Constants.server_host + Constants.server_extSysLogin_url + "?agentId=" 
					+ Constants.server_agent_id + "&merId=" + merId
					+ "&extSysId=" + "0035";
			ixyk.putExtra("url", url);
			ixyk.putExtra("title", "信用卡申请");
			startActivity(ixyk);
			break;
		case R.id.xykhk_layout:        //信用卡还款
			Intent irecharge = new Intent(mainActivity, WebViewActivity.class);
			url = Constants.server_host + Constants.server_extSysLogin_url + "?agentId=" 
					+ Constants.server_agent_id + "&merId=" + merId
					+ "&extSysId=" + "0012";
			irecharge.putExtra("url", url);
			irecharge.putExtra("title", "信用卡还款");
			startActivity(irecharge);
		
			break;
		case R.id.daikuan_layout:          //自己借
			Intent idkj = new Intent(mainActivity,WebViewActivity.class);
				// The loan URL also appends latitude, longitude, imei, appType and clientModel.
				// String concatenation turns a null imei into the text "null", and it turns a
				// coordinate such as 31.2 into "31.2".
				url = Constants.server_host + Constants.server_extSysLogin_url + "?agentId=" 
						+ Constants.server_agent_id + "&merId=" + merId
						+ "&extSysId=" + "0020" 
						+ "&latitude="+latitude  +"&longitude="+longitude
						+"&imei="+imei+"&appType="+"android"+
						"&clientModel="
						+ Constants.CLIENTMODE;
				idkj.putExtra("url", url);
				idkj.putExtra("title", "自己借");
				startActivity(idkj);
			break;
		case R.id.shanghurz_layout:        //商户入驻
			// Merchant sign-up opens WebViewAct, a different activity class from the
			// WebViewActivity used by the other web tiles, but it passes the same url and title
			// extras.
			Intent product = new Intent(mainActivity, WebViewAct.class);
			url = Constants.server_host + Constants.server_extSysLogin_url + "?agentId=" 
					+ Constants.server_agent_id + "&merId=" + merId
					+ "&extSysId=" + "0017"; 
			product.putExtra("url", url);
			product.putExtra("title", "商户入驻");
			startActivity(product);
	
			break;
		case R.id.yue_layout:        //查看数据统计
			
			// The statistics screen gets no extras; it must find whatever data it needs on its
			// own.
			Intent itiyi = new Intent(mainActivity, StatisticsActivity.class);
			startActivity(itiyi);

			break;
		case R.id.caipiao_layout:        //彩票
			Intent incaipiao= new Intent(mainActivity, WebViewActivity.class);
				// The lottery URL adds only appType on top of the common parameters, unlike the
				// loan URL.
				url = Constants.server_host + Constants.server_extSysLogin_url + "?agentId=" 
						+ Constants.server_agent_id + "&merId=" + merId
						+ "&extSysId=" + "0032" 
						+ "&appType="+"android";
				incaipiao.putExtra("title", "彩票");
				incaipiao.putExtra("url", url);
				startActivity(incaipiao);
		
			break;
		case R.id.glj_layout:        //鼓励金
			Intent icglj = new Intent(mainActivity, WebViewActivity.class);
			url = Constants.server_host + Constants.server_extSysLogin_url + "?agentId=" 
					+ Constants.server_agent_id + "&merId=" + merId
					+ "&extSysId=" + "0040";
			icglj.putExtra("url", url);
			icglj.putExtra("title", "鼓励金");
			startActivity(icglj);
			break;
		}
	}
}
