/*
 * Parses a notification reply in two steps: a new RemoteConfig parses the reply text, and its
 * result comes back through a ReplyCallback that holds this object.
 */
package app.firebase;

import com.cytezo.shareall.MyFirebaseMessagingService;

import ads.network.ResponseCallback;
import common.remote.config.RemoteConfig;

public class NotificationResponseCallback implements ResponseCallback {

	public final MyFirebaseMessagingService service;

	public NotificationResponseCallback(MyFirebaseMessagingService service) {
		this.service = service;
	}

	@Override
	public void onResponse(Object s, int arg1, boolean arg2) {
		RemoteConfig remote_config = new RemoteConfig();
		remote_config.parseNotification(s.toString(), new ReplyCallback(this));
	}

	@Override
	public void onError(String s, int arg1) {
		// Errors are only printed; nothing is retried and no handler is called.
		System.out.println("response on notification ERROR " + s);
	}
}
