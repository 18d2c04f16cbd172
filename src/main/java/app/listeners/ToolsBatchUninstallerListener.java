/*
 * Butter Knife debounced click listener for the tools prompt screen. DebouncingOnClickListener
 * drops rapid repeat clicks and calls doClick, which hands the clicked view to the activity's
 * setBatch_uninstaller.
 */
package app.listeners;

import android.view.View;

import com.cytezo.shareall.activity.ToolsPromptActivity;
import com.cytezo.shareall.activity.ToolsPromptActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;

public class ToolsBatchUninstallerListener extends DebouncingOnClickListener {
    public final ToolsPromptActivity_ViewBinding binding;
    public final ToolsPromptActivity targetActivity;

    public ToolsBatchUninstallerListener(ToolsPromptActivity_ViewBinding binding, ToolsPromptActivity activity) {
        this.binding = binding;
        this.targetActivity = activity;
    }

    @Override
    public void doClick(View v) {
        targetActivity.setBatch_uninstaller(v);
    }
}
