/*
 * Receives the master config response for the messaging service. Every path ends in
 * handleMasterResponse with some text: the live reply on success, and on failure the saved master
 * data or the built-in default.
 */
package app.firebase;

import android.content.Context;

import com.cytezo.shareall.MyFirebaseMessagingService;

import app.Logger;
import ads.network.ResponseCallback;
import app.config.AppConfig2;

public class MasterResponseCallback implements ResponseCallback {

	public final MyFirebaseMessagingService service;
	public final Context context;

	public MasterResponseCallback(MyFirebaseMessagingService service, Context context) {
		this.service = service;
		this.context = context;
	}

	@Override
	public void onResponse(Object s, int arg1, boolean arg2) {
		Logger.print("response master OK from firebase " + s.toString() + " :" + arg1);
		// The handler gets s.toString(), the text form of whatever object the network layer
		// delivered, together with the context given at construction rather than the service.
		MyFirebaseMessagingService.getRemoteConfig(service).handleMasterResponse(context, s.toString());
	}

	@Override
	public void onError(String s, int arg1) {

		Logger.print("response master Failed  from firebase " + s + " :type " + arg1);

		// Fall back to the saved master response, or to the default one if none is saved
		if (!MyFirebaseMessagingService.getAppConfig(service).getMasterData().equalsIgnoreCase(AppConfig2.DEFAULT_VALUE)) {
			MyFirebaseMessagingService.getRemoteConfig(service).handleMasterResponse(context, MyFirebaseMessagingService.getAppConfig(service).getMasterData());
		} else {

			// Reached when the saved data equals DEFAULT_VALUE, ignoring case; a fresh AppConfig2
			// built from the stored context supplies the default text.
			MyFirebaseMessagingService.getRemoteConfig(service).handleMasterResponse(context, new AppConfig2(context).getDefaultMasterData());

		}
	}
}
