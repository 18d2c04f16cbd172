/*
 * Receives the MoPub SDK's initialization-finished callback for the CallerIdActivity given at
 * construction; the callback body is empty.
 */
package app.ads.callerid;

import com.calldorado.android.ui.CallerIdActivity;
import com.mopub.common.SdkInitializationListener;

public final class CallerIdInitListener implements SdkInitializationListener {

  private final CallerIdActivity activity;

  public CallerIdInitListener(CallerIdActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onInitializationFinished() {
  }

}
