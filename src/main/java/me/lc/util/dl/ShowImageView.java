/*
 * Empty DianleOfferActivity subclass; DianJoyOfferUtil registers its class name as the SDK's
 * custom activity.
 */
package me.lc.util.dl;

import com.dianle.DianleOfferActivity;

public class ShowImageView extends DianleOfferActivity{
}
