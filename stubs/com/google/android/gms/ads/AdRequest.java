// Stand-in for the Google Mobile Ads SDK's AdRequest, which no registry here serves: it carries
// nothing, as no ads are loaded.
package com.google.android.gms.ads;

/**
 * build returns an empty request, whereas the SDK's request carries the options set on the
 * builder, such as keywords.
 */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
