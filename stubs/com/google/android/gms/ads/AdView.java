// Stand-in for the Google Mobile Ads SDK's AdView, which no registry here serves: an empty view that
// keeps the unit id and size it is given. It loads and shows no ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Setters here simply overwrite, whereas the SDK's AdView throws if the unit id or size is set a
 * second time.
 */
public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    /**
     * Does nothing, whereas the SDK requests an ad and shows it in this view.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
