// Stand-in for the push-ad SDK, which no registry serves and which is not rebuilt: it keeps what
// it is given and sends nothing.
package com.kuguo.ad;

import android.content.Context;

public class KuguoAdsManager {
	private static final KuguoAdsManager instance = new KuguoAdsManager();

	public String cooId;
	public boolean receivePush;

	public static KuguoAdsManager getInstance() {
		return instance;
	}

	public void setCooId(Context context, String cooId) {
		this.cooId = cooId;
	}

	public void receivePushMessage(Context context, boolean receive) {
		this.receivePush = receive;
	}
}
