/*
 * Computes an anchored adaptive banner size for the current orientation from the default display's
 * width, converted from pixels to density-independent units.
 */
package com.cydabex.customkeyboard.ads;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.google.android.gms.ads.AdSize;

public class AdaptiveAds {

  private Context context;

  public AdaptiveAds(Context context) {
    this.context = context;
  }

  public AdSize getAdSize() {

    Display display =
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    DisplayMetrics outMetrics = new DisplayMetrics();
    display.getMetrics(outMetrics);

    float widthPixels = outMetrics.widthPixels;
    float density = outMetrics.density;

    // Dividing pixels by density gives dp, truncated; e.g. 1080 px at density 2.75 gives 392.
    int adWidth = (int) (widthPixels / density);
    return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
  }
}
