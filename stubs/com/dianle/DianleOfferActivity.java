// Stand-in for the offer-wall SDK's activity, which no registry serves: a plain Activity.
package com.dianle;

import android.app.Activity;

public class DianleOfferActivity extends Activity {
}
