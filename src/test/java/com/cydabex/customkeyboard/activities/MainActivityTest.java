/*
 * Checks MainActivity under Robolectric by faking which input methods are enabled and which is the
 * default, then clicking its views. It reads back the setup step, the intents started, the dialogs
 * and toast, whether the activity finishes, and the banner. Shadows of the input method manager,
 * package manager and dialogs supply the state and record the results, while Settings.Secure holds
 * the default input method.
 */
package com.cydabex.customkeyboard.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cydabex.customkeyboard.R;
import com.cydabex.customkeyboard.SoftKeyboard;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Input method ids in the package/.Class form that the default input method setting stores;
     * step 3 needs this app's id there.
     */
    private static final String THIS_IME = "com.cydabex.customkeyboard/.SoftKeyboard";
    private static final String OTHER_IME = "com.example.ime/.OtherKeyboard";
    /**
     * Where the store page can't open, the rate button falls back to the web page.
     */
    private static final Uri STORE_PAGE = Uri.parse("market://details?id=com.cydabex.customkeyboard");
    private static final Uri WEB_PAGE = Uri.parse("https://market.android.com/details?id=com.cydabex.customkeyboard");

    /**
     * Not enabled gives step 1, enabled but not default gives step 2, and enabled and default
     * gives step 3, as the first test walks through.
     */
    private static void setKeyboard(boolean enabled, String defaultIme) {
        Application app = RuntimeEnvironment.getApplication();
        List<InputMethodInfo> list = new ArrayList<>();
        if (enabled) {
            list.add(new InputMethodInfo(app.getPackageName(), SoftKeyboard.class.getName(), "Custom Keyboard", null));
        }
        shadowOf(app.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(list);
        Settings.Secure.putString(app.getContentResolver(), "default_input_method", defaultIme);
    }

    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Reads setup_step directly. Step 1 shows tv_lang_setting, and steps 2 and 3 show
     * tv_lang_disable instead.
     */
    private static void assertStep(MainActivity activity, int step) {
        assertEquals(step, activity.setup_step);
        assertEquals(step == 1 ? View.VISIBLE : View.GONE, activity.findViewById(R.id.tv_lang_setting).getVisibility());
        assertEquals(step == 1 ? View.GONE : View.VISIBLE, activity.findViewById(R.id.tv_lang_disable).getVisibility());
    }

    private static AlertDialog clickForDialog(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        // The dialog is taken as the latest one Robolectric saw shown.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Runs the main looper's pending work so a button's handling has finished before anything
        // is asserted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** With checkActivities on, only the intents given here resolve. */
    private static void onlyResolvable(MainActivity activity, Intent... intents) {
        // Once checking is on, starting an intent with no resolve info throws
        // ActivityNotFoundException; with no intents given, nothing resolves.
        shadowOf(activity.getApplication()).checkActivities(true);
        for (Intent intent : intents) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = "com.example.browser";
            info.activityInfo.name = "Browser";
            shadowOf(activity.getPackageManager()).addResolveInfoForIntent(intent, info);
        }
    }

    @Test
    public void launchShowsToolbarAndSetupStepWorkedOutAgainOnResume() {
        setKeyboard(false, OTHER_IME);
        // The controller is kept so pause and resume can run again after the keyboard state
        // changes.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertEquals("Custom Keyboard", ((TextView) activity.findViewById(R.id.tv_activity_name)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rate_us).getVisibility());
        assertStep(activity, 1);

        setKeyboard(true, OTHER_IME);
        // Resuming works the step out anew from the changed state.
        controller.pause().resume();
        assertStep(activity, 2);

        setKeyboard(true, THIS_IME);
        controller.pause().resume();
        assertStep(activity, 3);
    }

    @Test
    public void enableButtonsOpenInputMethodSettings() {
        setKeyboard(false, OTHER_IME);
        MainActivity activity = launch();
        activity.findViewById(R.id.tv_lang_setting).performClick();
        // Both enable views open the input method settings screen.
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        activity.findViewById(R.id.tv_lang_disable).performClick();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void chooseOpensInputMethodPicker() throws Exception {
        setKeyboard(true, OTHER_IME);
        MainActivity activity = launch();
        // sServiceCache holds the system service that InputMethodManager calls; a proxy swapped in
        // records the method names.
        Field cache = Class.forName("android.view.inputmethod.IInputMethodManagerGlobalInvoker")
                .getDeclaredField("sServiceCache");
        cache.setAccessible(true);
        Object saved = cache.get(null);
        Class<?> service = Class.forName("com.android.internal.view.IInputMethodManager");
        List<String> calls = new ArrayList<>();
        cache.set(null, Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    // Boolean methods get false because a null could not be unboxed.
                    return method.getReturnType() == boolean.class ? false : null;
                }));
        try {
            activity.findViewById(R.id.tv_default_keyboard).performClick();
        } finally {
            // Restored even on failure, so later tests reach the original service.
            cache.set(null, saved);
        }
        // Choose makes exactly one call, asking for the input method picker.
        assertEquals(List.of("showInputMethodPickerFromClient"), calls);
    }

    @Test
    public void tryOpensDialogWithTextFieldAndDismiss() {
        setKeyboard(true, THIS_IME);
        AlertDialog dialog = clickForDialog(launch(), R.id.tv_test);
        // appcompat's custom frame holds the view set on the dialog, here a text field.
        ViewGroup custom = dialog.findViewById(androidx.appcompat.R.id.custom);
        assertTrue(custom.getChildAt(0) instanceof EditText);
        assertEquals("Dismiss", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rateOpensStorePageElseWebPageAndCloses() {
        setKeyboard(true, THIS_IME);
        MainActivity activity = launch();
        // Without activity checks every intent starts, so the store page opens and the activity
        // stays.
        activity.findViewById(R.id.rate_us).performClick();
        assertEquals(STORE_PAGE, shadowOf(activity).getNextStartedActivity().getData());
        assertFalse(activity.isFinishing());

        // Now only the web page resolves: the store page can't start, the web page opens and the
        // activity finishes.
        onlyResolvable(activity, new Intent(Intent.ACTION_VIEW, WEB_PAGE));
        activity.findViewById(R.id.rate_us).performClick();
        assertEquals(WEB_PAGE, shadowOf(activity).getNextStartedActivity().getData());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAsksToRateYesOpensStoreLaterCloses() {
        setKeyboard(true, THIS_IME);
        MainActivity activity = launch();
        // Back shows a Rate Us dialog instead of closing; the positive button opens the store page
        // and keeps the activity, and the negative one closes it.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Rate Us", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(STORE_PAGE, shadowOf(activity).getNextStartedActivity().getData());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        click((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backYesToastsWhenNothingOpensTheLink() {
        setKeyboard(true, THIS_IME);
        MainActivity activity = launch();
        // Nothing resolves, so the store link can't open: a toast says so and the activity stays.
        onlyResolvable(activity);
        activity.onBackPressed();
        click((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("No Application Found to open link", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void inputMethodChangedBroadcastShowsEnabledLayout() {
        setKeyboard(false, OTHER_IME);
        MainActivity activity = launch();
        setKeyboard(true, THIS_IME);
        // The activity listens for the input method change broadcast; idling delivers it, and the
        // step is worked out again.
        activity.sendBroadcast(new Intent("android.intent.action.INPUT_METHOD_CHANGED"));
        shadowOf(Looper.getMainLooper()).idle();
        assertStep(activity, 3);
    }

    @Test
    @Config(qualifiers = "w320dp-h640dp-xhdpi")
    public void bannerSitsInItsContainerSizedToScreenWidthInDp() {
        MainActivity activity = launch();
        FrameLayout container = activity.findViewById(R.id.adContainerViewMain);
        AdView adView = (AdView) container.getChildAt(0);
        assertEquals(activity.getString(R.string.admob_banner_id), adView.getAdUnitId());
        assertEquals(320, adView.getAdSize().getWidth());
    }
}
