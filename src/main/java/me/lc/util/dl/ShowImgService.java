/*
 * Empty DianleOfferHelpService subclass; DianJoyOfferUtil registers its class name as the SDK's
 * custom service.
 */
package me.lc.util.dl;

import com.dianle.DianleOfferHelpService;

public class ShowImgService extends DianleOfferHelpService{
}
