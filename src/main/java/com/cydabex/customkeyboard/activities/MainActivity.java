/*
 * Drives a keyboard setup screen. It shows buttons that open the system input-method settings, the
 * input-method picker and a test dialog, along with a banner ad and rate prompts. A numeric
 * setup_step (1 not enabled, 2 enabled, 3 enabled and default) is recomputed in onResume from the
 * enabled-method list and the secure default-input-method setting. It is also recomputed by a
 * receiver, registered in onCreate, that listens for input-method change broadcasts. setScreen
 * then toggles which of the two language-setting buttons is visible, and the receiver is
 * unregistered in onDestroy.
 */
package com.cydabex.customkeyboard.activities;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cydabex.customkeyboard.R;
import com.cydabex.customkeyboard.SoftKeyboard;
import com.cydabex.customkeyboard.ads.AdaptiveAds;
import com.cydabex.customkeyboard.utils.AnalyticsClass;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class MainActivity extends AppCompatActivity {

    private ImageButton tvLanguageSetting;
    private ImageButton tvDefaultKeyboard;
    private ImageButton tvTestHere;
    private AdView adView;
    private AnalyticsClass analyticsClass;
    private InputMethodManager mImm;
    private InputMethodChangeReceiver mReceiver;
    /**
     * Setup progress: 1 means this package has no enabled input method, 2 means it is enabled but
     * not default, and 3 means it is the default. The field holds 1 until onResume or the receiver
     * recomputes it.
     */
    int setup_step = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_modified);
        Toolbar toolbar = findViewById(R.id.toolbar1);
        setSupportActionBar(toolbar);
        TextView tvActivityName = findViewById(R.id.tv_activity_name);
        tvActivityName.setText(R.string.ime_name);

        ImageButton btn = findViewById(R.id.rate_us);
        btn.setVisibility(View.VISIBLE);
        btn.setOnClickListener(op -> rateApp());

        analyticsClass = new AnalyticsClass(this);
        analyticsClass.sendScreenAnalytics(this, "Main Activity");

        tvLanguageSetting = findViewById(R.id.tv_lang_setting);
        tvDefaultKeyboard = findViewById(R.id.tv_default_keyboard);
        tvTestHere = findViewById(R.id.tv_test);
        // Registered here and unregistered in onDestroy, so it updates setup_step and the visible
        // buttons only while the activity exists.
        mReceiver = new InputMethodChangeReceiver();
        IntentFilter intentFilter = new IntentFilter("android.intent.action.INPUT_METHOD_CHANGED");
        registerReceiver(mReceiver, intentFilter);

        mImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        tvTestHere.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);

                        alertDialogBuilder.setNegativeButton("Dismiss", (dialog, which) -> dialog.dismiss());
                        // The dialog body comes from a layout inflated with no parent; the builder
                        // supplies only the Dismiss button.
                        alertDialogBuilder.setView(getLayoutInflater()
                                .inflate(R.layout.custom_aleartdialog, null));

                        // show alert
                        alertDialogBuilder.show();
                    }
                });


        // The enable button and its alternate tv_lang_disable share this listener, so whichever
        // one setScreen leaves visible opens the same system input-method settings screen.
        View.OnClickListener languageSettingListener = view -> startActivityForResult(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS), 0);

        tvLanguageSetting.setOnClickListener(languageSettingListener);
        findViewById(R.id.tv_lang_disable).setOnClickListener(languageSettingListener);

        tvDefaultKeyboard.setOnClickListener(view -> {
            // Opens the system picker so the user can make this keyboard the default; the
            // resulting change arrives through InputMethodChangeReceiver.
            InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showInputMethodPicker();
        });

        showAdaptiveAds(findViewById(R.id.adContainerViewMain));

    }
    /**
     * Builds the banner in code: the unit id comes from resources and the size from AdaptiveAds,
     * and both are set before loadAd is called.
     */
    private void showAdaptiveAds(FrameLayout adContainerViewMain) {
        AdaptiveAds adaptiveAds = new AdaptiveAds(this);
        adView=new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner_id));
        adContainerViewMain.addView(adView);
        AdRequest adRequest =
                new AdRequest.Builder().build();

        adView.setAdSize(adaptiveAds.getAdSize());
        adView.loadAd(adRequest);
    }



    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in onCreate and runs before super.onDestroy.
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    /**
     * A non-static inner class, so it can write setup_step and call setScreen on the enclosing
     * activity. Any INPUT_METHOD_CHANGED broadcast sets the step to 3 if this keyboard is now the
     * default and to 2 otherwise, without checking whether it is enabled.
     */
    public class InputMethodChangeReceiver extends BroadcastReceiver {

        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            System.out.println("Input Method Changed");
            if (action.equals("android.intent.action.INPUT_METHOD_CHANGED")) {
                if (isDefaultInputMethod()) {
                    setup_step = 3;
                } else {
                    setup_step = 2;
                }
                setScreen();
            }
        }
    }


    @Override
    public void onBackPressed() {
        final String appPackageName = getPackageName();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Rate Us");
        builder.setMessage("We value your feedback, please let us know what do you feel about this app.");
        builder.setPositiveButton("Yes", (dialog, which) -> {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + appPackageName));
                startActivity(intent);
            } catch (Exception e) {
                try {
                    Uri uri = Uri.parse("https://market.android.com/details?id=" + appPackageName);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    finish();
                } catch (Exception e2) {
                    Toast.makeText(this, "No Application Found to open link", Toast.LENGTH_SHORT).show();
                }
            }

        });
        builder.setNegativeButton("Later", (dialog, which) -> MainActivity.super.onBackPressed());

        builder.show();

    }

    private void rateApp() {
        final String appPackageName = getPackageName();
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + appPackageName));
            startActivity(intent);
        } catch (Exception e) {
            try {
                Uri uri = Uri.parse("https://market.android.com/details?id=" + appPackageName);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                finish();
            } catch (Exception e2) {
                Toast.makeText(this, "No Application Found to open link", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Compares the flattened component stored in the secure default_input_method setting with
     * SoftKeyboard in this package. For example, a stored value of
     * "com.cydabex.customkeyboard/.SoftKeyboard" unflattens to an equal ComponentName and yields
     * true.
     */
    public boolean isDefaultInputMethod() {
        String defaultInputMethod = Settings.Secure.getString(getContentResolver(), "default_input_method");
        ComponentName defaultComponent = ComponentName.unflattenFromString(defaultInputMethod);
        return (new ComponentName(this, SoftKeyboard.class)).equals(defaultComponent);
    }


    /**
     * Steps 2 and 3 produce the same layout, so the screen only distinguishes enabled from not
     * enabled. Any other value leaves the views as they are.
     */
    private void setScreen() {
        switch (setup_step) {
            case 1:
                setupScreen_1();
                break;
            case 2:
                setupScreen_2();
                break;
            case 3:
                setupScreen_2();
                break;
        }
    }

    /**
     * Step 1 shows the enable button and hides tv_lang_disable; setupScreen_2 does the reverse.
     */
    void setupScreen_1() {
        findViewById(R.id.tv_lang_disable).setVisibility(View.GONE);
        tvLanguageSetting.setVisibility(View.VISIBLE);
    }

    void setupScreen_2() {
        findViewById(R.id.tv_lang_disable).setVisibility(View.VISIBLE);
        tvLanguageSetting.setVisibility(View.GONE);
    }

    /**
     * Returns true if any enabled input method belongs to this app's package, and false when the
     * manager or its list is unavailable. The loop keeps scanning after a match, which does not
     * change the result.
     */
    private boolean isInputMethodEnabled() {
        String appPackageName = getPackageName();

        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        List<InputMethodInfo> enabledInputMethods = null;
        if (inputMethodManager != null) {
            enabledInputMethods = inputMethodManager.getEnabledInputMethodList();
        }

        if (enabledInputMethods == null) return false;

        boolean enabled = false;
        for (InputMethodInfo im : enabledInputMethods) {
            if (im.getPackageName().equals(appPackageName)) {
                enabled = true;
            }
        }
        return enabled;
    }

    /**
     * Sets step 1 and stops when this package has no enabled input method. Otherwise it starts at
     * 2 and upgrades to 3 only if the keyboard is also the default, so a default-but-disabled
     * state cannot reach 3 here.
     */
    private void updateSetupStep() {
        if (isInputMethodEnabled()) {
            setup_step = 2;
        } else {
            setup_step = 1;
            return;
        }

        if (isDefaultInputMethod()) {
            setup_step = 3;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Recomputed on each resume because the user may have changed keyboard settings in the
        // system screens opened from this activity.
        updateSetupStep();
        setScreen();
    }
}
