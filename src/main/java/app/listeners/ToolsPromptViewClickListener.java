/*
 * ButterKnife debouncing click handler that passes the clicked view to
 * ToolsPromptActivity.setSoftware_updateLayout. The base class ignores further clicks until its
 * re-enable step, posted to the main thread, has run, so rapid taps reach doClick once.
 */
package app.listeners;

import android.view.View;

import com.cytezo.shareall.activity.ToolsPromptActivity;
import com.cytezo.shareall.activity.ToolsPromptActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;

public class ToolsPromptViewClickListener extends DebouncingOnClickListener {

    public final ToolsPromptActivity_ViewBinding binding;
    public final ToolsPromptActivity activity;

    public ToolsPromptViewClickListener(ToolsPromptActivity_ViewBinding binding, ToolsPromptActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.setSoftware_updateLayout(view);
    }
}
