/*
 * Shows a full-screen permission hint: a title passed in the launching intent, a switch the user
 * can't toggle, and a hand image with a shake animation. Each onResume builds a new Timer and
 * Handler and schedules PermissionBlinkTimerTask, which is handed this activity, to run every
 * second. onPause and onDestroy cancel that timer, so the task runs only while the activity is in
 * the foreground. The static getters give the task the hand image, animation and handler. Any
 * touch closes the screen.
 */
package com.cytezo.shareall.permissionpromp;

import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import app.permission.PermissionBlinkTimerTask;

import com.m24apps.sharefile.R;

import java.util.Timer;

public class PermissionActivity extends AppCompatActivity
{

    public String title = "";
    public SwitchCompat permissionSwitch;
    public TextView titleView;
    public ImageView handImage;
    public Animation shakeAnimation;
    public Handler handler;
    public Timer timer;

    /**
     * starts the timer that runs the permission hint task every second
     */
    public final void startTimer()
    {
        // A cancelled Timer can't be scheduled again, so each resume needs a new one after onPause
        // cancelled the last.
        timer = new Timer();
        // Created on the thread running onResume, which is the main thread, so work posted through
        // it runs on the UI thread.
        handler = new Handler();
        PermissionBlinkTimerTask timerTask = new PermissionBlinkTimerTask(PermissionActivity.this);
        // Delay 0 and period 1000 ms: the task runs at once, then every second.
        timer.schedule(timerTask, 0, 1000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.permission_activity);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        permissionSwitch = (SwitchCompat) findViewById(R.id.permission_switch);
        titleView = (TextView) findViewById(R.id.permission_title);
        handImage = (ImageView) findViewById(R.id.handImage);
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_anim);
        // The switch only illustrates the setting, so taps must not toggle it.
        permissionSwitch.setClickable(false);

        try
        {
            // With no extras, getExtras() is null and the exception is swallowed, leaving title
            // empty. A missing key gives null, hence the check below.
            title = getIntent().getExtras().getString("_permission_title");

        } catch (Exception e)
        {
        }
        // set title
        if (title != null)

            titleView.setText(title);

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        try
        {
            timer.cancel();
        } catch (Exception e)
        {
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        try
        {
            // Cancel is repeated in onDestroy; a second cancel on the same Timer has no effect.
            timer.cancel();
        } catch (Exception e)
        {
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        startTimer();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Returning true consumes the touch, so any touch the views don't handle closes the hint.
        finish();
        return true;
    }

    public static ImageView getHandImage(PermissionActivity startActivity)
    {
        return startActivity.handImage;
    }


    public static Animation getShakeAnimation(PermissionActivity startActivity)
    {
        return startActivity.shakeAnimation;
    }

    public static Handler getHandler(PermissionActivity startActivity)
    {
        return startActivity.handler;
    }
}
