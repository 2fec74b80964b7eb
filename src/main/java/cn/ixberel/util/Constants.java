package cn.ixberel.util;

import android.os.Build;

/**
 * Server addresses and keys shared by the requests.
 */
public class Constants {
	// Payment server; on this machine the stand-in in stubs/server listens here.
	public static String server_host = "http://127.0.0.1:8080";
	public static final String server_queryPayList_url = "/queryPayList";
	public static final String server_queryMerFeeInfo_url = "/queryMerFeeInfo";
	public static final String server_sendsms_url = "/sendsms";
	public static final String server_extSysLogin_url = "/extSysLogin";
	//代理商编号
	public static final String server_agent_id = "10000001";
	//md5密钥
	public static final String server_md5key = "ixberel0123456789";
	//设备型号
	public static final String CLIENTMODE = Build.MODEL;
}
