// Stand-in for the offer-wall SDK's update listener, which no registry serves.
package com.dianle;

public interface GetUpdateMessageListener {
	void getGetUpdateMessageFailed(String error);

	void getGetUpdateMessageSuccessed(String appId, String message);
}
