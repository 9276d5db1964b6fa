/*
 * Wraps a Firebase Analytics instance obtained in the constructor, logging named events that carry
 * one string under the key "value" and reporting the current screen for an activity.
 */
package com.cydabex.customkeyboard.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsClass {
    // Obtain the FirebaseAnalytics instance.
                FirebaseAnalytics firebaseAnalytics;
                public AnalyticsClass(Context context){
                    firebaseAnalytics = FirebaseAnalytics.getInstance(context);

                }

    public void sendEventAnalytics(String event,String value){
        Bundle bundle = new Bundle();
        bundle.putString("value",value);
        firebaseAnalytics.logEvent(event, bundle);
    }
    public void sendScreenAnalytics(Activity activity,String screenName){
        // A null class override keeps the activity's own class as the screen class.
        firebaseAnalytics.setCurrentScreen(activity, screenName, null /* class override */);
    }
}
