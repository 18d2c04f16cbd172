/*
 * Builds the permission page of the tutorial from the same tutorial_slide layout as the other
 * slides, setting its title and description views to the permission strings.
 */
package core.share.common.tutorial.slides;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.m24apps.sharefile.R;

/**
 * Tutorial slide: permission.
 */
public class PermissionSlide extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With attachToRoot false the inflated view is only returned, and the fragment manager
        // attaches it to container.
        View view = inflater.inflate(R.layout.tutorial_slide, container, false);
        ((TextView) view.findViewById(R.id.slide_title)).setText(R.string.slide_permission_title);
        ((TextView) view.findViewById(R.id.slide_description)).setText(R.string.slide_permission_text);
        return view;
    }
}
