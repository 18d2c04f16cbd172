/*
 * Receives the parsed notification text and passes it, with the parent's service, to
 * handleNotification; a null result is dropped without any call.
 */
package app.firebase;

import com.cytezo.shareall.MyFirebaseMessagingService;

import common.remote.config.RemoteConfig;

public class ReplyCallback implements RemoteConfig.ConfigCallback {

	public final NotificationResponseCallback parent;

	public ReplyCallback(NotificationResponseCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onResult(String s) {
		if (s != null) {
			MyFirebaseMessagingService.handleNotification(parent.service, s);
		}
	}
}
