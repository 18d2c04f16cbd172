package app.ads.mopub;

import com.calldorado.android.ad.adaptor.jiL;
import com.mopub.common.SdkInitializationListener;

/**
 * The class that handles the initialization of MoPub SDK.
 */
public final class AdInitListener implements SdkInitializationListener {

  private final jiL adaptor;

  public AdInitListener(jiL adaptor) {
    this.adaptor = adaptor;
  }

  /**
   * Does nothing when initialization finishes; the stored adaptor is not read here.
   */
  @Override
  public void onInitializationFinished() {
  }

}
