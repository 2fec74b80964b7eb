/*
 * Drives a second tab of seven tiles. onCreateView inflates the layout, and init registers this
 * fragment as each tile's click listener and caches merName, loginId and merId from the "ixberel"
 * preferences. onClick switches on the tile id. Online support starts a Meiqia chat tagged with
 * the user's login id and name. Phone support asks for confirmation in a dialog before opening the
 * dialer. Two tiles open extSysLogin web pages, and three others start native screens.
 */
package cn.ixberel.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import cn.ixberel.MainActivity;
import cn.ixberel.MyToZhuanZhangActivity;
import cn.ixberel.R;
import cn.ixberel.ScoreDetailsAcitivty;
import cn.ixberel.TradingActivity;
import cn.ixberel.WebViewActivity;
import cn.ixberel.util.CommUtil;
import cn.ixberel.util.Constants;
import cn.ixberel.view.CustomDialog;

import com.meiqia.meiqiasdk.util.MQIntentBuilder;

import java.util.HashMap;

public class Fragment_two extends Fragment implements OnClickListener {
	private View t1Layout ;
	
	private View chongzhi_layout;      //手机充值
	private View dhkefu_layout;        //打电话找客服
	private View zxkefu_layout;        //在线找客服
	private View jifen_layout;         //积分
	private View lmdai_layout;         //立码贷
	private View jiaoyitj_layout;  //交易统计
	private View zhuanzhang_layout;         //转账
	/**
	 * Set in init by casting getActivity(), so this fragment must be hosted by MainActivity.
	 */
	private Activity mainActivity;
	private SharedPreferences sp;
	private String merName;
	private String url;
	private String merId;
	private String loginId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		t1Layout = inflater.inflate(R.layout.mian_fg_two, container, false);
		init(t1Layout);
		return t1Layout;
	}
	private void init(View layout) {
		mainActivity = (MainActivity)getActivity();
		chongzhi_layout = layout.findViewById(R.id.chongzhi_layout);
		dhkefu_layout = layout.findViewById(R.id.dhkefu_layout);
		zxkefu_layout = layout.findViewById(R.id.zxkefu_layout);
		jifen_layout = layout.findViewById(R.id.jifen_layout);
		lmdai_layout = layout.findViewById(R.id.lmdai_layout);
		jiaoyitj_layout = layout.findViewById(R.id.jiaoyitj_layout);
		zhuanzhang_layout = layout.findViewById(R.id.zhuanzhang_layout);
		
		chongzhi_layout.setOnClickListener(this);
		dhkefu_layout.setOnClickListener(this);
		zxkefu_layout.setOnClickListener(this);
		jifen_layout.setOnClickListener(this);
		lmdai_layout.setOnClickListener(this);
		jiaoyitj_layout.setOnClickListener(this);
		zhuanzhang_layout.setOnClickListener(this);
		
		// Preference values are read once here. The online-support case re-reads loginId and
		// merName at click time, while the web tiles use this cached merId.
		sp = mainActivity.getSharedPreferences("ixberel", Context.MODE_PRIVATE);
		merName = sp.getString("merName", "");
		loginId = sp.getString("loginId", "");
		merId = sp.getString("merId", "");
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zxkefu_layout:      //在线客服
				// The chat customer id comes from the stored loginId passed through
				// CommUtil.addBarToMobile; the stored value is "" when there is no login.
				String customizedId = CommUtil.addBarToMobile(sp.getString("loginId", ""));
				String name = sp.getString("merName", "");
				
			    HashMap<String, String> info = new HashMap<String, String>();
			        // 给客服展示的用户资料：姓名
			        info.put("name", name);
			        // The builder chain attaches the customer id and the info map before build
			        // creates the chat intent.
			        Intent kefu = new MQIntentBuilder(mainActivity)
					.setCustomizedId(customizedId)
					.setClientInfo(info)
			        .build();
			        startActivity(kefu);
			break;
		case R.id.dhkefu_layout:
			//弹出拨号框
			CustomDialog.Builder builder = new CustomDialog.Builder(mainActivity);
			builder.setMessage("400-000-0000");
			
			builder.setNegativeButton("拨号",
					new android.content.DialogInterface.OnClickListener() {
	
						@Override
						public void onClick(DialogInterface arg0,
								int arg1) {
							//跳转到拨号界面
							Uri uri = Uri.parse("tel:400-000-0000");
							// ACTION_DIAL only opens the dialer with the number filled in, so the
							// user still has to place the call and no call permission is needed.
							Intent it = new Intent(Intent.ACTION_DIAL, uri);
							startActivity(it);
						}
					});
	
			builder.setPositiveButton("取消",
					new android.content.DialogInterface.OnClickListener() {
	
						@Override
						public void onClick(DialogInterface dialog,
								int arg1) {
							dialog.dismiss();
						}
	
					});
	
			builder.create().show();
			
			break;
		case R.id.chongzhi_layout:        //充值中心
			Intent i = new Intent(mainActivity, WebViewActivity.class);
			// A local url1 is used here, so the shared url field keeps its last value. With
			// extSysId "0001" the query ends in "&merId=M&extSysId=0001".
			String url1 = Constants.server_host + Constants.server_extSysLogin_url + "?agentId=" 
					+ Constants.server_agent_id + "&merId=" + merId
					+ "&extSysId=" + "0001";
			i.putExtra("url", url1);
			i.putExtra("title", "手机充值");
			startActivity(i);

			break;
		case R.id.jifen_layout:        //积分
			Intent jifen = new Intent(mainActivity, ScoreDetailsAcitivty.class);
			startActivity(jifen);
			
		
			break;
		case R.id.lmdai_layout:        //立码贷
			Intent idkj = new Intent(mainActivity, WebViewActivity.class);
				// Same URL pattern as top-up, but with extSysId "0007", and the result is stored
				// in the shared url field.
				url = Constants.server_host + Constants.server_extSysLogin_url + "?agentId=" 
						+ Constants.server_agent_id + "&merId=" + merId
						+ "&extSysId=" + "0007";
				idkj.putExtra("url", url);
				idkj.putExtra("title", "立码贷");
				startActivity(idkj);
		
			break;
		case R.id.jiaoyitj_layout:       //交易统计
			Intent itj = new Intent(mainActivity, TradingActivity.class);
			// Started through the host activity rather than the fragment; the effect is the same,
			// but no result would come back to this fragment.
			mainActivity.startActivity(itj);

			break;
		case R.id.zhuanzhang_layout:       //转账
			Intent izz = new Intent(mainActivity, MyToZhuanZhangActivity.class);
			startActivity(izz);

			break;
		}
	}
}
