/*
 * Receives a topic name from the topic manager and passes it to the engine handler, which
 * subscribes to it.
 */
package app.ads;

import app.config.common.FcmTopicManager;

public class FcmTopicCallback implements FcmTopicManager.Callback {
    public final FcmTopicResponseHandler responseHandler;

    public FcmTopicCallback(FcmTopicResponseHandler responseHandler) {
        this.responseHandler = responseHandler;
    }

    @Override
    public void onTopicFetched(String topic) {
        // A null topic is ignored, and nothing is subscribed.
        if (topic != null) {
            EngineHandler.subscribe(responseHandler.engineHandler, topic);
        }

    }
}
