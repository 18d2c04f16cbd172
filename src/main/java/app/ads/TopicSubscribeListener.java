/*
 * Runs when a topic subscribe task completes. It logs the topic and asks the engine handler to
 * subscribe to the topic it holds.
 */
package app.ads;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class TopicSubscribeListener implements OnCompleteListener<Void> {
    public final EngineHandler engineHandler;
    public final String topic;

    public TopicSubscribeListener(EngineHandler engineHandler, String topic){
        this.engineHandler = engineHandler;
        this.topic = topic;
    }

    @Override
    public void onComplete(@NonNull Task<Void> task) {
        System.out.println("EngineHandler.createTopics subscribeTopic " + topic);

        // This runs whether or not the task succeeded. It uses the handler's topic from getTopic,
        // not the topic field stored here.
        EngineHandler.subscribe(engineHandler, EngineHandler.getTopic(engineHandler));
    }
}
