package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

/**
 * Stand-in for the online chat SDK's intent builder, which no registry serves. It builds the Intent
 * for the chat screen with the customer id and client info; the chat screen and its service are
 * not rebuilt here.
 */
public class MQIntentBuilder {
	public static final String ACTION_CONVERSATION = "com.meiqia.meiqiasdk.CONVERSATION";
	public static final String EXTRA_CUSTOMIZED_ID = "customizedId";
	public static final String EXTRA_CLIENT_INFO = "clientInfo";

	private final Intent intent;

	public MQIntentBuilder(Context context) {
		intent = new Intent(ACTION_CONVERSATION).setPackage(context.getPackageName());
	}

	public MQIntentBuilder setCustomizedId(String customizedId) {
		intent.putExtra(EXTRA_CUSTOMIZED_ID, customizedId);
		return this;
	}

	public MQIntentBuilder setClientInfo(HashMap<String, String> clientInfo) {
		intent.putExtra(EXTRA_CLIENT_INFO, clientInfo);
		return this;
	}

	public Intent build() {
		return intent;
	}
}
