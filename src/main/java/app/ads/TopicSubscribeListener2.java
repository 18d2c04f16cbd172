/*
 * Completion callback for one topic subscription task. Each success adds the topic to the engine's
 * subscribed collection. When that collection's size equals the engine's topic list size, it saves
 * the subscribed topics and records in preferences that topics are subscribed, along with the
 * engine's subscription value. Failures only print.
 */
package app.ads;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class TopicSubscribeListener2 implements OnCompleteListener<Void> {
    public final EngineHandler engine; public final String topic;

    public TopicSubscribeListener2(EngineHandler engine, String topic) {
        this.engine = engine; this.topic = topic;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            EngineHandler.getSubscribedTopics(engine).add(topic);
            // Size equality is the only completion test. With 3 topics, the save runs on the
            // success that brings the count to 3; if any of the 3 fails, the count never reaches 3
            // through this listener.
            if (EngineHandler.getTopics(engine).size() == EngineHandler.getSubscribedTopics(engine).size()) {
                System.out.println("task successfull for all topics");
                EngineHandler.saveSubscribedTopics(engine, EngineHandler.getSubscribedTopics(engine));
                EngineHandler.getPreferences(engine).setTopicsSubscribed(true); EngineHandler.getPreferences(engine).setSubscriptionValue(EngineHandler.getSubscriptionValue(engine));
            }
            System.out.println("Subscribed to " + topic + " topic");
        } else System.out.println("Failed to subscribe to " + topic + " topic");
    }
}
