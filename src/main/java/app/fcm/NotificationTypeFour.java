package app.fcm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.m24apps.sharefile.R;
import com.squareup.picasso.Picasso;

import app.push.payload.NotificationTypeFourClickListener;

/**
 * Full-screen banner of a "type4" push message. The banner image comes from the "imgsrc" extra;
 * a tap on it is routed by NotificationTypeFourClickListener with the "clicktype" and
 * "clickvalue" extras, and the close button just leaves.
 */
public class NotificationTypeFour extends Activity {

    /**
     * The click target of the banner shown last; static so the click listener reads them.
     */
    public static String clickType;
    public static String clickValue;

    /**
     * The intent the click listener builds and starts.
     */
    public Intent intent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_type_four);
        String imgSrc = getIntent().getStringExtra("imgsrc");
        clickType = getIntent().getStringExtra("clicktype");
        clickValue = getIntent().getStringExtra("clickvalue");

        ImageView banner = findViewById(R.id.type_four_banner);
        if (imgSrc != null && !imgSrc.isEmpty()) {
            Picasso.get().load(imgSrc).into(banner);
        }
        banner.setOnClickListener(new NotificationTypeFourClickListener(this));
        findViewById(R.id.type_four_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
