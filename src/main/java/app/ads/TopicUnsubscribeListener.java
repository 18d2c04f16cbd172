/*
 * Logs the topic once an unsubscribe task completes. The task result is not checked, and nothing
 * else happens.
 */
package app.ads;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class TopicUnsubscribeListener implements OnCompleteListener<Void> {
    public final EngineHandler engineHandler;
    public final String topic;

    public TopicUnsubscribeListener(EngineHandler engineHandler, String topic){
        this.engineHandler = engineHandler;
        this.topic = topic;
    }

    @Override
    public void onComplete(@NonNull Task<Void> task) {
        System.out.println("EngineHandler.createTopics unsubscribeTopic " + topic);
    }
}
