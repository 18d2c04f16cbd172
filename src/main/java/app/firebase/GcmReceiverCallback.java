/*
 * Handles the result of a GCM network request for the messaging service it was built with: a
 * successful reply is passed as text to the remote config handler.
 */
package app.firebase;

import com.cytezo.shareall.MyFirebaseMessagingService;

import ads.network.ResponseCallback;

public class GcmReceiverCallback implements ResponseCallback {

	public final MyFirebaseMessagingService service;

	public GcmReceiverCallback(MyFirebaseMessagingService service) {
		this.service = service;
	}

	@Override
	public void onResponse(Object s, int arg1, boolean arg2) {
		MyFirebaseMessagingService.getRemoteConfig(service).handleGcmResponse(service.getApplicationContext(), s.toString());
	}

	@Override
	public void onError(String s, int arg1) {
		System.out.println("response GCM Failed receiver " + s);
		// Failure always stores the GCM registered flag as false, whatever it held before.
		MyFirebaseMessagingService.getPrefs(service).setGcmRegistered(false);
	}

}
