/*
 * Header view for the junk-clean list. It inflates its layout and keeps references to the size
 * text, progress message and progress bar. Progress moves by animation: updateProgress starts a
 * 5-second step, and completeProgress cancels that step and runs a half-second animation to 100.
 */
package app.mireria.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.m24apps.sharefile.R;

import app.cache.ProgressAnimation;

/**
 * Custom view: show junk-clean list header view
 */
public class MireRiaHeaderView extends RelativeLayout {

    public Context mContext;
    public TextView mSize;
    public ProgressBar progressBar;
    public TextView progressMessage;
    public ProgressAnimation progressAnimation;

    public MireRiaHeaderView(Context context, ViewGroup viewGroup) {
        super(context);

        mContext = context;
        LayoutInflater li = LayoutInflater.from(mContext);
        View v = li.inflate(R.layout.mireria_list_header_view, viewGroup, false);
        addView(v);

        mSize = (TextView) findViewById(R.id.total_size);
        progressMessage = (TextView)findViewById(R.id.progress_msg);
        progressBar = (ProgressBar)findViewById(R.id.pb_loading);
    }

    public void completeProgress()
    {
        // Requires updateProgress to have run first, because progressAnimation is only assigned
        // there.
        progressAnimation.cancel();
        // Starts from the bar's current, partly animated value, so the bar never jumps back: for
        // example, 63 goes smoothly to 100.
        ProgressAnimation pa1 = new ProgressAnimation(progressBar, progressBar.getProgress(), 100);
        pa1.setDuration(500);
        progressBar.startAnimation(pa1);
    }

    public void updateProgress(int slot)
    {
        // With progress at 40 and slot 20, the bar moves from 40 to 60 over 5 s; ProgressBar
        // clamps values above its max.
        progressAnimation = new ProgressAnimation(progressBar, progressBar.getProgress(), progressBar.getProgress() + slot);
        progressAnimation.setDuration(5000);
        progressBar.startAnimation(progressAnimation);
    }
}
