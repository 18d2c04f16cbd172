/*
 * Handles a tap on an InAppPrompt screen. A target that contains "http" anywhere is opened as a
 * URI with ACTION_VIEW; any other target is treated as a fully qualified activity class name,
 * loaded by reflection and started. If the class is not found or the view intent throws, the
 * prompt falls back to InAppPrompt.goToMainActivity.
 */
package app.prompt;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cytezo.shareall.firebase.InAppPrompt;

public class InAppPromptClickListener implements View.OnClickListener {

    public final InAppPrompt prompt;
    public final String target;

    public InAppPromptClickListener(InAppPrompt prompt, String target) {
        this.prompt = prompt;
        this.target = target;
    }

    @Override
    public void onClick(View v) {

        // The test is a substring match, so "com.example.httpScreen" would also be taken as a URL.
        if (!target.contains("http")) {
            Class targetClass = null;
            try {
                targetClass = Class.forName(target);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            if (targetClass != null) {
                // The prompt is finished before the new activity starts, so backing out of the
                // target does not return to the prompt.
                this.prompt.finish();
                Intent toActivity = new Intent(prompt, targetClass);
                this.prompt.startActivity(toActivity);
            } else {
                InAppPrompt.goToMainActivity(prompt);
            }
        } else {
            try {
                this.prompt.finish();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(target));
                this.prompt.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                InAppPrompt.goToMainActivity(prompt);
            }
        }
    }
}
