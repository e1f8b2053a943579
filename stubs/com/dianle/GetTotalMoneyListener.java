// Stand-in for the offer-wall SDK's balance listener, which no registry serves.
package com.dianle;

public interface GetTotalMoneyListener {
	void getTotalMoneyFailed(String error);

	void getTotalMoneySuccessed(String appId, long money);
}
