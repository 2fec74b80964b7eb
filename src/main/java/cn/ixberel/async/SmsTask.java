/*
 * Requests an SMS for one mobile number on a background thread. doInBackground signs the fields
 * with an MD5 check value, sends them to the sendsms address and returns the raw response. On any
 * exception it returns "999999" instead. onPreExecute and onPostExecute are empty, so the result
 * reaches a caller only through AsyncTask.get() or a subclass override.
 */
package cn.ixberel.async;

import android.os.AsyncTask;

import cn.ixberel.http.HttpRequest;
import cn.ixberel.util.Constants;
import cn.ixberel.util.MD5Hash;

import java.util.HashMap;

public class SmsTask extends AsyncTask<String, Integer, String> {

	private String mobile;

	public SmsTask(String mobile) {
		this.mobile = mobile;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected String doInBackground(String... params) {
		// The arguments passed to execute are ignored; the number always comes from the
		// constructor.
		String result = "";
		try {
			MD5Hash m = new MD5Hash();
			// 创建密文=代理商编号/登录ID/短信类型/md5密钥
			String signMsg = Constants.server_agent_id + mobile + "00"
				 + Constants.server_md5key;
			// The check value is the MD5 of agent id, mobile, "00" and the key joined with no
			// separators, so the "00" here must match smsType below.
			String chkValue = m.getMD5ofStr(signMsg);

			HashMap<String, String> map = new HashMap<String, String>();
			map.put("agentId", Constants.server_agent_id);
			map.put("loginId", mobile);
			map.put("smsType", "00");
			map.put("smsCon", "");
			map.put("chkValue", chkValue);

			// url
			String requestUrl = Constants.server_host
					+ Constants.server_sendsms_url;

			result = HttpRequest.getResponse(requestUrl, map);

			System.out.println("http:" + result);
			
		} catch (Exception e) {
			
			e.printStackTrace();
			
			// "999999" is the fixed result for any failure in building, signing or sending the
			// request.
			result = "999999";
			
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		
	}
}
