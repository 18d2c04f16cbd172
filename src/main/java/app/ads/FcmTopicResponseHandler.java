/*
 * Takes the network reply that names a messaging topic and passes it to the topic manager, whose
 * callback then has the engine handler subscribe. A failed request turns the messaging preference
 * off.
 */
package app.ads;

import app.config.common.FcmTopicManager;
import ads.network.ResponseCallback;

public class FcmTopicResponseHandler implements ResponseCallback {
    public final EngineHandler engineHandler;

    public FcmTopicResponseHandler(EngineHandler engineHandler){
        this.engineHandler = engineHandler;
    }

    @Override
    public void onResponse(Object object, int type, boolean isCacheHit) {
        System.out.println("response FCM topic " + object);
        // object must not be null, because toString is called on it directly.
        new FcmTopicManager().subscribe(
                object.toString(),
                new FcmTopicCallback(this));
    }

    @Override
    public void onError(String errMsg, int type) {
        System.out.println("response FCM topic Failed receiver " + errMsg);
        EngineHandler.getPreferences(engineHandler).setFcmEnabled(false);
    }
}
