// Stand-in for the offer-wall SDK's service, which no registry serves: a plain Service.
package com.dianle;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DianleOfferHelpService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
