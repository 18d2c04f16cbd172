package app.aftercall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaRecorder;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calldorado.Calldorado;
import com.calldorado.android.ui.views.custom.CalldoradoCustomView;
import com.cytezo.shareall.activity.SplashActivityV3;
import com.m24apps.sharefile.R;

import java.io.File;
import java.io.IOException;

import app.analytics.AnalyticsHelper;

/**
 * The app's part of the after-call screen: a voice memo (record, pause, stop, delete) and three
 * shortcuts into the app (photo and video cleaner, received files, software update). Registered
 * with the caller-ID SDK through Calldorado.setAftercallCustomView; WicRecordView is its in-call
 * counterpart (Calldorado.setWicCustomView).
 */
public class AftercallCustomView extends CalldoradoCustomView {
  public static final String TAG = "AftercallCustomView";

  /** The app screens the shortcuts open. */
  public enum Action {
    JUNK_PHOTO_VIDEO, RECEIVED_FILES, SOFTWARE_UPDATE
  }

  public Context context;
  public ImageButton recButton;
  public LinearLayout recView;
  public ImageButton pauseView;
  public ImageButton stopView;
  public ImageButton deleteView;
  public Button wicButton;
  public MediaRecorder recorder;
  public File memoFile;
  public boolean wicPending = false;

  public AftercallCustomView(Context context) {
    super(context);
    this.context = context;
  }

  public static ImageButton getRecButton(AftercallCustomView view) {
    return view.recButton;
  }

  public static View getPauseView(AftercallCustomView view) {
    return view.pauseView;
  }

  public static View getStopView(AftercallCustomView view) {
    return view.stopView;
  }

  public static View getRecView(AftercallCustomView view) {
    return view.recView;
  }

  public static View getDeleteView(AftercallCustomView view) {
    return view.deleteView;
  }

  public static View getWicButton(AftercallCustomView view) {
    return view.wicButton;
  }

  /** Whether the in-call record button (WicRecordView, when registered) is still recording. */
  public static boolean isWicRecording(AftercallCustomView view) {
    CalldoradoCustomView wic = Calldorado.getWicCustomView();
    return wic instanceof WicRecordView && WicRecordView.isRecording((WicRecordView) wic);
  }

  /** The in-call record button is registered and may be drawn over the call screen. */
  public static boolean isWicAvailable(AftercallCustomView view) {
    return Calldorado.getWicCustomView() != null && Settings.canDrawOverlays(view.context);
  }

  public static void setWicPending(AftercallCustomView view, boolean pending) {
    view.wicPending = pending;
  }

  /**
   * Opens the action's screen through the splash, which routes "click_value" to it; the extra
   * marks the start as coming from this screen's buttons for analytics.
   */
  public static void handleAction(AftercallCustomView view, Context context, Action action) {
    String clickValue;
    switch (action) {
      case JUNK_PHOTO_VIDEO:
        clickValue = "photo_video_cleaner";
        break;
      case RECEIVED_FILES:
        clickValue = "received";
        break;
      default:
        clickValue = "tool_software_update";
        break;
    }
    Intent intent = new Intent(context, SplashActivityV3.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("click_type", "deeplink");
    intent.putExtra("click_value", clickValue);
    intent.putExtra(AnalyticsHelper.screenButtonClicksEvent, true);
    context.startActivity(intent);
  }

  /**
   * Starts (true) or stops (false) the voice memo, recorded as AAC into files/voice_memos; the
   * record button is tinted red while recording. Starting while a memo records changes nothing.
   */
  public static void updateRecording(AftercallCustomView view, ImageButton button, boolean start) {
    button.getDrawable().clearColorFilter();
    if (start) {
      button.getDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
      if (view.recorder != null) {
        return;
      }
      File dir = new File(view.context.getFilesDir(), "voice_memos");
      dir.mkdirs();
      view.memoFile = new File(dir, "memo_" + System.currentTimeMillis() + ".m4a");
      MediaRecorder recorder = new MediaRecorder();
      try {
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(view.memoFile.getAbsolutePath());
        recorder.prepare();
        recorder.start();
        view.recorder = recorder;
        Log.d(TAG, "recording into " + view.memoFile);
      } catch (IOException | RuntimeException e) {
        recorder.release();
        button.getDrawable().clearColorFilter();
        Log.e(TAG, "recording failed", e);
        Toast.makeText(view.context, view.context.getString(R.string.aftercall_record_failed, e.getMessage()), Toast.LENGTH_LONG).show();
      }
    } else if (view.recorder != null) {
      try {
        view.recorder.stop();
        Toast.makeText(view.context, view.context.getString(R.string.aftercall_memo_saved, view.memoFile.getName()), Toast.LENGTH_LONG).show();
      } catch (RuntimeException e) {
        // stop() right after start() has no audio: the empty file is dropped.
        view.memoFile.delete();
        Log.e(TAG, "stop failed", e);
      }
      view.recorder.release();
      view.recorder = null;
    }
  }

  /**
   * Builds the voice memo row (only the record control shows at first) and the three shortcuts.
   */
  @Override
  public View getRootView() {
    LinearLayout root = new LinearLayout(this.context);
    root.setOrientation(LinearLayout.VERTICAL);
    root.setPadding(dpToPx(12), dpToPx(12), dpToPx(12), dpToPx(12));
    root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
      @Override
      public void onViewAttachedToWindow(View v) {
      }

      @Override
      public void onViewDetachedFromWindow(View v) {
        // The screen is closing: finish and save a memo that is still recording.
        updateRecording(AftercallCustomView.this, AftercallCustomView.this.recButton, false);
      }
    });

    root.addView(title(R.string.aftercall_voice_memo));
    LinearLayout memoRow = new LinearLayout(this.context);
    memoRow.setOrientation(LinearLayout.HORIZONTAL);
    memoRow.setGravity(Gravity.CENTER_VERTICAL);

    this.recView = new LinearLayout(this.context);
    this.recView.setOrientation(LinearLayout.HORIZONTAL);
    this.recView.setGravity(Gravity.CENTER_VERTICAL);
    this.recButton = control(R.drawable.aftercall_rec, R.string.aftercall_record);
    this.recButton.setId(R.id.aftercall_rec_button);
    this.recButton.setOnClickListener(new VoiceRecClickListener(this));
    this.recView.addView(this.recButton);
    TextView recLabel = new TextView(this.context);
    recLabel.setText(R.string.aftercall_record);
    this.recView.addView(recLabel);
    memoRow.addView(this.recView);

    this.pauseView = control(android.R.drawable.ic_media_pause, R.string.aftercall_pause);
    this.pauseView.setId(R.id.aftercall_pause_button);
    this.pauseView.setOnClickListener(new VoicePauseClickListener(this));
    this.stopView = control(R.drawable.aftercall_stop, R.string.aftercall_stop);
    this.stopView.setId(R.id.aftercall_stop_button);
    this.stopView.setOnClickListener(new VoiceStopClickListener(this));
    this.deleteView = control(android.R.drawable.ic_menu_delete, R.string.aftercall_delete);
    this.deleteView.setId(R.id.aftercall_delete_button);
    this.deleteView.setOnClickListener(new VoiceDeleteClickListener(this));
    for (View control : new View[]{this.pauseView, this.stopView, this.deleteView}) {
      control.setVisibility(View.GONE);
      memoRow.addView(control);
    }
    root.addView(memoRow);

    this.wicButton = new Button(this.context);
    this.wicButton.setId(R.id.aftercall_wic_button);
    this.wicButton.setText(R.string.aftercall_wic);
    this.wicButton.setVisibility(View.GONE);
    root.addView(this.wicButton);

    root.addView(title(R.string.aftercall_tools));
    root.addView(shortcut(R.string.aftercall_photo_video, new PhotoVideoClickListener(this)));
    root.addView(shortcut(R.string.aftercall_received_files, new ReceivedFilesClickListener(this)));
    root.addView(shortcut(R.string.aftercall_software_update, new SoftwareUpdateClickListener(this)));
    return root;
  }

  private TextView title(int text) {
    TextView title = new TextView(this.context);
    title.setText(text);
    title.setTextSize(16);
    title.setPadding(0, dpToPx(8), 0, dpToPx(4));
    return title;
  }

  private ImageButton control(int icon, int description) {
    ImageButton button = new ImageButton(this.context);
    button.setImageDrawable(this.context.getResources().getDrawable(icon).mutate());
    button.setContentDescription(this.context.getString(description));
    button.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(48), dpToPx(48)));
    return button;
  }

  private Button shortcut(int text, View.OnClickListener listener) {
    Button button = new Button(this.context);
    button.setText(text);
    button.setOnClickListener(listener);
    return button;
  }
}
