/*
 * Shows the merchant's transaction records from the last 90 days, ten per page, filtered by
 * transaction state and by payment channel. When the view is created it starts a fee query, which
 * fills the channel list and enables the channel button, and it loads the first page; both tasks
 * share one progress dialog. Picking a state or a channel in a popup, or pulling down, resets to
 * page 1, clears list_pay and reloads. Pulling up asks for the next page. The shared fields state,
 * feilv and pageNum are read by every reload, and LoadTask appends each page's rows to list_pay
 * and rebuilds the adapter.
 */
package cn.ixberel.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixberel.R;
import cn.ixberel.adapder.PayFeiLvAdapter;
import cn.ixberel.adapder.PayListAdapter;
import cn.ixberel.adapder.PayStateAdapter;
import cn.ixberel.eneity.FeiLv;
import cn.ixberel.eneity.FeiLvList;
import cn.ixberel.eneity.Pay;
import cn.ixberel.eneity.PayList;
import cn.ixberel.eneity.PayState;
import cn.ixberel.http.HttpRequest;
import cn.ixberel.util.CommUtil;
import cn.ixberel.util.Constants;
import cn.ixberel.view.ProgressDialogUtil;
import cn.ixberel.view.PullToRefreshLayout;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页交易记录fragment
 */
public class MainT2Fragment extends Fragment implements PullToRefreshLayout.OnRefreshListener{

	/**
	 * Root view inflated in onCreateView; initViewsForFind looks up its children from here.
	 */
	private View view;
	
	private TextView txt_pay_state;
	private Button btnBack;
	private ListView pay_list_data_list;
	private Button btn_feilv;
	
	private Activity payListActivity;
	private PayListAdapter payListAdapter;
	
	/**
	 * Shown by each task's onPreExecute and dismissed by each onPostExecute, so whichever task
	 * finishes first closes it for both.
	 */
	private ProgressDialogUtil dialog;
	//费率集合
	private List<FeiLvList> list_feilv = new ArrayList<FeiLvList>();
	//交易状态list
	private List<PayState> list_pay_state = new ArrayList<PayState>();
	//交易list
	private List<PayList> list_pay = new ArrayList<PayList>();
	//提交交易状态参数
	private String state = "";
	//得到的费率参数
	private String feilv = "";
	//每页的条数
	private String pageSize = "10";
	//上一个页面的list的数量
	private int index;
	//当前的页数
	private int pageNum = 1;
	/**
	 * The four popup fields are rebuilt every time a popup opens and keep only the latest
	 * instance.
	 */
	private ListView payStateListView;
	private ListView feiLvListView;
	private PopupWindow pop_state;
	private PopupWindow pop_feilv;
	/**
	 * Holds merId, loginId and sessionId, which are read again on every request.
	 */
	private SharedPreferences sp;
	
	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		this.view = inflater.inflate(R.layout.main_t2_layout, null);
		
		// Must run before getData, which needs sp and the dialog created there.
		initViewsForFind();
		// Initial load has no state or channel filter and starts at page 1 with an empty list, so a
		// recreated view starts again from the field defaults.
		pageNum = 1;
		list_pay.clear();
		state = "";
		feilv = "";
		getData("", "", pageNum);
		
		return view;
	}

	/**
	 * @Description 初始化组件
	 */
	private void initViewsForFind() {
		
		payListActivity = getActivity();
		sp = getActivity().getSharedPreferences("ixberel", Context.MODE_PRIVATE);
		dialog = new ProgressDialogUtil(getActivity(), R.style.ProgressDialog);
		
		txt_pay_state = (TextView) view.findViewById(R.id.txt_pay_state);
		pay_list_data_list = (ListView) view.findViewById(R.id.pay_list_data_list);
		btn_feilv = (Button) view.findViewById(R.id.btn_feilv);
		
		btnBack = (Button) view.findViewById(R.id.pay_list_btn_back);
		btnBack.setVisibility(View.GONE);
		// The channel button gets its click listener only when this query succeeds, so until then
		// tapping it does nothing.
		QueryMerFeeInfoTask queryMerFeeInfoTask = new QueryMerFeeInfoTask();
		queryMerFeeInfoTask.execute(sp.getString("merId", ""));
		
		// Cleared before filling so a recreated view does not duplicate the four entries; each
		// code is sent as transStat, and the empty code matches the initial load.
		list_pay_state.clear();
		list_pay_state.add(new PayState("全部交易", ""));
		list_pay_state.add(new PayState("成功交易", "S"));
		list_pay_state.add(new PayState("失败交易", "F"));
		list_pay_state.add(new PayState("未付款交易", "I"));
		
		PullToRefreshLayout ptrl = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
		ptrl.setOnRefreshListener(this);
		
		txt_pay_state.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				showPayStatePowWindow();
			}
		});
	}
	/**
	 * 显示交易状态popwindow
	 */
	private void showPayStatePowWindow() {
		View view = LayoutInflater.from(payListActivity).inflate(R.layout.popwindow_layout, null);
		payStateListView = (ListView) view.findViewById(R.id.pop_listview);
        payStateListView.setAdapter(new PayStateAdapter(payListActivity, list_pay_state));
        // A third of the screen wide and a fifth high; on a 1080x1920 screen this is 360x384
        // pixels.
        pop_state = new PopupWindow(view, getScreenWidth(payListActivity)/3,
                getScreenHeight(payListActivity)/5, true);
        pop_state.setTouchable(true);
        pop_state.setTouchInterceptor(new View.OnTouchListener() {
        	@SuppressLint("ClickableViewAccessibility") 
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves each touch to the popup's normal handling.
                return false;
            }
        });
        pop_state.setBackgroundDrawable(getResources().getDrawable(R.drawable.tanchukuang));
        // Shifted left by a thirteenth of the screen width (about -83 px at 1080) and 26 px below
        // the state text.
        pop_state.showAsDropDown(txt_pay_state,-getScreenWidth(payListActivity)/13,26); 
        
        payStateListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				pop_state.dismiss();
				// Page reset and list cleared before the request, because LoadTask appends to
				// list_pay; the current channel filter is kept.
				pageNum = 1;
				list_pay.clear();
				// The position indexes list_pay_state in the order it was filled: "" for all, then
				// S, F and I.
				state = list_pay_state.get(position).getPayCode();
				txt_pay_state.setText(list_pay_state.get(position).getPayName());
				getData(state, feilv, pageNum);
			}
		});
	}
	
	/**
	 * 费率区的popwindow
	 */
	private void showFeiLvPowWindow(){
		View view = LayoutInflater.from(payListActivity).inflate(R.layout.popwindow_layout, null);
		feiLvListView = (ListView) view.findViewById(R.id.pop_listview);
		feiLvListView.setAdapter(new PayFeiLvAdapter(payListActivity, list_feilv));
        // Same width as the state popup, but a third of the screen high.
        pop_feilv = new PopupWindow(view, getScreenWidth(payListActivity)/3 ,
                getScreenHeight(payListActivity)/3, true);
        pop_feilv.setTouchable(true);
        pop_feilv.setTouchInterceptor(new View.OnTouchListener() {
        	@SuppressLint("ClickableViewAccessibility") 
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        pop_feilv.setBackgroundDrawable(getResources().getDrawable(R.drawable.tanchukuang));
        // Anchored to the state text as well, shifted right by a quarter of the screen width.
        pop_feilv.showAsDropDown(txt_pay_state,getScreenWidth(payListActivity)/4,26); 
        
        feiLvListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				pop_feilv.dismiss();
				pageNum = 1;
				list_pay.clear();
				// Same reset as the state popup; here the state filter is kept and only the
				// channel changes.
				feilv = list_feilv.get(position).getGateId();
				getData(state, feilv, pageNum);
			}
		});
	}
	
	/**
	 * @param context
	 * @return 当前屏幕的宽
	 */
    private static int getScreenWidth(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        return display.getWidth();
    }
 
    /**
     * @param context
     * @return 当前屏幕的高
     */
    private static int getScreenHeight(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        return display.getHeight();
    }
	
    /**
     * @param state 查询状态 
     * @param gateId  通道
     * @param pageNum 页数
     */
	private void getData(String state, String gateId,int pageNum) {
		
		// Read at each call, so the values current in preferences are used.
		String merId = sp.getString("merId", "");
		String loginId = sp.getString("loginId", "");
		String sessionId = sp.getString("sessionId", "");
		String endDate = CommUtil.getDate();
		// The query window spans 90 days back from today's date as formatted by CommUtil.
		String beginDate = CommUtil.getNextDate(endDate, -90);
		
		LoadTask loadTask = new LoadTask();
		// Positional array: its order must match the indices read in LoadTask.doInBackground.
		loadTask.execute(new String[]{ sessionId, merId, loginId, beginDate, endDate, state, gateId , String.valueOf(pageNum), pageSize});
	}
	
	/**
	 * @param @param pullToRefreshLayout
	 * @Description 下拉刷新数据
	 */
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// The first page is still loading (the fee query's reply closed the shared dialog), and
		// it brings the same rows.
		if (pay_list_data_list.getAdapter() == null) {
			pullToRefreshLayout.refreshFinish(0);
			return;
		}
		list_pay.clear();
		pageNum = 1;
		getData(state, feilv, pageNum);
		// Runs right after the request starts, so the just-cleared list shows empty until
		// onPostExecute sets a new adapter.
		payListAdapter.notifyDataSetChanged();
		// Finished at once rather than when the data arrives; the dialog covers the load instead.
		pullToRefreshLayout.refreshFinish(0);
	}


	/**
	 * @param @param pullToRefreshLayout
	 * @Description 上拉加载数据
	 */
	@Override public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// Advanced before the request, so after page 1 this asks for page 2 of ten rows.
		pageNum ++;
		getData(state, feilv, pageNum);
		// index is the list size after the last completed load, e.g. 10 after the first page, the
		// position where the next page's first row will land.
		pay_list_data_list.setSelection(index);
		// Still null if no load has completed yet.
		if (payListAdapter != null) {
			payListAdapter.notifyDataSetChanged();
		}
		pullToRefreshLayout.loadmoreFinish(0);
	}
	
	/**
	 * @Description 查询交易记录异步任务
	 */
	class LoadTask extends AsyncTask<String, Integer, Pay>{
		@Override protected void onPreExecute() {
			dialog.show();
		}
		@Override protected Pay doInBackground(String... params) {
			// Returned with respCode 999 if the request or parsing throws.
			Pay pay = new Pay();
			try {
				String sessionId = params[0];
				String merId = params[1];
				String beginDate = params[3];
				String endDate = params[4];
				String transStat = params[5];
				String gateId = params[6];
				String pageNum = params[7];
				String pageSize = params[8];
				
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("sessionId", sessionId);
				map.put("merId", merId);
				map.put("beginDate", beginDate);
				map.put("endDate", endDate);
				map.put("transStat", transStat);
				map.put("gateId", gateId);
				map.put("pageNum", pageNum);
				map.put("pageSize", pageSize);
				map.put("clientModel", Build.MODEL);
				
				String requestUrl = Constants.server_host + Constants.server_queryPayList_url;
				String result = HttpRequest.getResponse(requestUrl, map);
				// This result is treated as a failure marker and mapped to respCode 999 without
				// parsing.
				if("999999".equals(result)){
					pay.setRespCode("999");
					pay.setRespDesc(result);
					return pay;
				}
				// fastjson maps the JSON reply onto Pay's fields.
				pay = JSON.parseObject(result, Pay.class);
			}catch (Exception e) {
				e.printStackTrace();
				pay.setRespCode("999");
				pay.setRespDesc("");
				return pay;
			}
			return pay;
		}
		
		/**
		 * 将查询到的交易追加到列表并刷新显示
		 */
		@Override
		protected void onPostExecute(Pay pay) {
			super.onPostExecute(pay);
			dialog.dismiss();
			// Rows are appended, so page 2 follows page 1; callers clear list_pay before asking
			// for page 1.
			list_pay.addAll(pay.getOrdersInfo());
			// A new adapter is built over the same list each time, and index records the new total
			// for onLoadMore.
			payListAdapter = new PayListAdapter(payListActivity, list_pay);
			index = list_pay.size();
			pay_list_data_list.setAdapter(payListAdapter);
		}
	}
	
	/**
	 * @Description 查询费率任务
	 */ 
	class QueryMerFeeInfoTask extends AsyncTask<String, Integer, FeiLv>{

		@Override protected void onPreExecute() {
			dialog.show();
		}
		
		@Override protected FeiLv doInBackground(String... params) {
			FeiLv feiLv = new FeiLv();
			try {
				String merId = params[0];
				
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("merId", merId);
				
				String requestUrl = Constants.server_host + Constants.server_queryMerFeeInfo_url;
				String result = HttpRequest.getResponse(requestUrl, map);
				System.out.println(result);
				// Failure marker gives 999 with "网络异常"; any exception below gives 998 with "系统异常";
				// both are shown as a toast.
				if("999999".equals(result)){
					feiLv.setRespCode("999");
					feiLv.setRespDesc("网络异常");
					return feiLv;
				}
				feiLv = JSON.parseObject(result, FeiLv.class);
			}catch (Exception e) {
				e.printStackTrace();
				feiLv.setRespCode("998");
				feiLv.setRespDesc("系统异常");
				return feiLv;
			}
			return feiLv;
		}
		
		/**
		 * 成功时去掉T0、T1都未开通的通道并加入“全部通道”，失败时提示错误信息
		 */
		@Override protected void onPostExecute(FeiLv feiLv) {
			super.onPostExecute(feiLv);
			String respCode = feiLv.getRespCode();
			String respDesc = feiLv.getRespDesc();
			dialog.dismiss();
			if("000".equals(respCode)){
				// The server's list replaces the one the popup adapter reads.
				list_feilv = feiLv.getMerFeeInfo();
				for (int i = 0; i < list_feilv.size(); i++) {
					// The i-- after a removal rechecks the element that shifted into slot i; with
					// [A(N,N), B(N,N), C], A is removed, i goes back to 0, B is checked and
					// removed, then C stays.
					if(list_feilv.get(i).getT0Stat().equals("N") && list_feilv.get(i).getT1Stat().equals("N")){
						list_feilv.remove(i);
						i--;
					}
				}
				// Inserted after filtering, so this entry is never removed and always sits at
				// position 0.
				list_feilv.add(0, new FeiLvList("", "全部通道", "", "", "", ""));
				// Attached only on success, so if the query fails the channel button stays inert
				// and feilv stays empty.
				btn_feilv.setOnClickListener(new View.OnClickListener() {
					@Override public void onClick(View v) {
						showFeiLvPowWindow();
					}
				});
			}else{
				Toast.makeText(payListActivity, respDesc, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
