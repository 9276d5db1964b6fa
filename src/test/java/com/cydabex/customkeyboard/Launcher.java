/*
 * Builds the setup activity and the keyboard's input view in Robolectric and prints them as text:
 * first the visible labels and button descriptions, depth first, then the keys one row per line.
 */
package com.cydabex.customkeyboard;

import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cydabex.customkeyboard.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, not a test (surefire's default run leaves it out): in Robolectric, the app's host here,
 * it launches MainActivity as Android's launcher does and creates SoftKeyboard's input view as
 * Android does when the keyboard is shown, then prints what they show. Run: mvn test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void start() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() takes the activity through create, start and resume, with the launcher intent as
        // its starting intent.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        System.out.println("== Setup screen");
        print(activity.getWindow().getDecorView());

        // Only onCreate runs here, so onCreateInputView is called by hand.
        SoftKeyboard ime = Robolectric.buildService(SoftKeyboard.class).create().get();
        KeyboardView keyboardView = ime.onCreateInputView().findViewById(R.id.keyboard);
        System.out.println("== Keyboard");
        StringBuilder row = new StringBuilder();
        // A row is printed when a key's y differs from the last one's. Starting at 0 keeps a blank
        // line off the top, and the last row is printed after the loop.
        int y = 0;
        for (Keyboard.Key key : keyboardView.getKeyboard().getKeys()) {
            if (key.y != y) {
                System.out.println(row);
                row.setLength(0);
                y = key.y;
            }
            row.append('[').append(key.label).append("] ");
        }
        System.out.println(row);
    }

    private static void print(View view) {
        // A hidden view is skipped along with its whole subtree, and views other than image
        // buttons, text views and groups print nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof ImageButton) {
            System.out.println("[button: " + view.getContentDescription() + "]");
        } else if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
