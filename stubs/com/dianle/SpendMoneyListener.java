// Stand-in for the offer-wall SDK's spend listener, which no registry serves.
package com.dianle;

public interface SpendMoneyListener {
	void spendMoneyFailed(String error);

	void spendMoneySuccess(long balance);
}
