// Stand-in for the caller-ID SDK's round image view (com.calldorado.android.ui.views.CircleImageView):
// an ImageView clipped to a circle.
package com.calldorado.android.ui.views;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

public class CircleImageView extends ImageView {

    public CircleImageView(Context context) {
        super(context);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        setClipToOutline(true);
        setScaleType(ScaleType.CENTER_CROP);
    }
}
