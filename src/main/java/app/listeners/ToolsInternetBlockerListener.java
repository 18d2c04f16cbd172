/*
 * Debounced Butter Knife click listener for the tools prompt screen. Repeated quick taps are
 * filtered by DebouncingOnClickListener, and the accepted click's view goes to the activity's
 * callInternetBlocker.
 */
package app.listeners;

import android.view.View;

import com.cytezo.shareall.activity.ToolsPromptActivity;
import com.cytezo.shareall.activity.ToolsPromptActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;

public class ToolsInternetBlockerListener extends DebouncingOnClickListener {
    public final ToolsPromptActivity_ViewBinding binding;
    public final ToolsPromptActivity targetActivity;

    public ToolsInternetBlockerListener(ToolsPromptActivity_ViewBinding binding, ToolsPromptActivity activity) {
        this.binding = binding;
        this.targetActivity = activity;
    }

    @Override
    public void doClick(View v) {
        targetActivity.callInternetBlocker(v);
    }
}
