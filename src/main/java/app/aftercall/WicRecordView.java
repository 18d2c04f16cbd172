/*
 * Custom Calldorado view that builds a 30 dp square container holding one centred record
 * ImageButton and tracks whether recording is active. getRootView creates the widgets, sets the
 * recording flag and attaches a WicRecordClickListener. That listener reads and clears the flag
 * through the static accessors. Until getRootView has run, getRecButton returns null and
 * isRecording returns false.
 */
package app.aftercall;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calldorado.android.ui.views.custom.CalldoradoCustomView;
import com.m24apps.sharefile.R;

public class WicRecordView extends CalldoradoCustomView {
  public static final String TAG = "g.h.j";
  public Context context;
  public RelativeLayout container;
  public ImageButton recButton;
  /**
   * Starts false, is set true each time getRootView runs, and goes back to false when the button
   * is tapped while it is true.
   */
  public boolean recording = false;

  public WicRecordView(Context context) {
      super(context);
      this.context = context;
  }

  public static boolean isRecording(WicRecordView view) {
      return view.recording;
  }

  public static ImageButton getRecButton(WicRecordView view) {
      return view.recButton;
  }

  @Override
  public View getRootView() {
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dpToPx(30), dpToPx(30));
      this.container = new RelativeLayout(this.context);
      this.container.setLayoutParams(layoutParams);
      layoutParams = new RelativeLayout.LayoutParams(dpToPx(30), dpToPx(30));
      // 13 is RelativeLayout.CENTER_IN_PARENT, which centres the button inside its same-size
      // container.
      layoutParams.addRule(13);
      this.recButton = new ImageButton(this.context);
      this.recButton.setLayoutParams(layoutParams);
      this.recButton.setClickable(true);
      // 5 dp padding on each side leaves a 20 dp area (30 - 2 × 5), and CENTER_INSIDE scales the
      // drawable down to fit it.
      this.recButton.setPadding(dpToPx(5), dpToPx(5), dpToPx(5), dpToPx(5));
      this.recButton.setImageDrawable(this.context.getResources().getDrawable(R.drawable.rec_cdo));
      this.recButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
      this.recording = true;
      this.recButton.setOnClickListener(new WicRecordClickListener(this));
      this.container.addView(this.recButton);
      return this.container;
  }

  /**
   * Returns the value just stored, so a caller can use the assignment as an expression.
   */
  public static boolean setRecording(WicRecordView view, boolean recording) {
      view.recording = recording;
      return recording;
  }
}
