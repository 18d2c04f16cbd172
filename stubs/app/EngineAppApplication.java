// Stand-in for the ad engine's base Application (app.EngineAppApplication), which the app's
// Application extends. No ad network is started; it starts the outside SDK entry the app reads
// (FacebookSdk's application context) and the engine's own start-up run against its server
// (app.ads.EngineHandler: version, master config, push registration, referral, topics).
package app;

import android.app.Application;

import com.facebook.FacebookSdk;

import app.ads.EngineHandler;

public class EngineAppApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FacebookSdk.sdkInitialize(this);
        new EngineHandler(this).start();
    }
}
