/*
 * Drives the real keyboard service in Robolectric against a fake editor connection, pressing keys
 * by label through onKey. It checks the typed text, the Enter events, the sticker flow from panel
 * to committed PNG, and the settings and switch keys. Each test starts from a fresh service bound
 * to a fresh editor, with its input view created after input has started.
 */
package com.cydabex.customkeyboard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputContentInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydabex.customkeyboard.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;

@RunWith(RobolectricTestRunner.class)
public class SoftKeyboardTest {
    /** The field being edited: keeps committed text, records key events and committed content. */
    static class Editor extends BaseInputConnection {
        /**
         * Kept in order, so a down-up pair sits at indexes 0 and 1.
         */
        final List<KeyEvent> keyEvents = new ArrayList<>();
        InputContentInfo content;

        Editor(View view) {
            // true makes it a full editor that keeps an editable buffer, which getEditable reads
            // for committed text.
            super(view, true);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            keyEvents.add(event);
            return true;
        }

        @Override
        public boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
            content = inputContentInfo;
            return true;
        }
    }

    private SoftKeyboard ime;
    private Editor editor;
    private View inputView;

    @Before
    public void showKeyboardInEditor() {
        ime = Robolectric.buildService(SoftKeyboard.class).create().get();
        editor = new Editor(new View(ime));
        EditorInfo editorInfo = new EditorInfo();
        editorInfo.contentMimeTypes = new String[]{"image/*"};
        // Starting input binds the editor, so getCurrentInputConnection returns it; the image
        // wildcard in contentMimeTypes is what lets a PNG commit through.
        ime.onCreateInputMethodInterface().startInput(editor, editorInfo);
        inputView = ime.onCreateInputView();
    }

    private void press(String label) {
        KeyboardView keyboardView = inputView.findViewById(R.id.keyboard);
        for (Keyboard.Key key : keyboardView.getKeyboard().getKeys()) {
            // The first key whose label equals the text is pressed by calling onKey with its
            // primary code, skipping KeyboardView's touch handling; no match fails the test.
            if (label.equals(String.valueOf(key.label))) {
                ime.onKey(key.codes[0], key.codes);
                return;
            }
        }
        fail("no key " + label);
    }

    private void layOut() {
        // RecyclerViews create their item views only on layout, so this runs before children are
        // counted; the width is exactly 2000 pixels and the height at most 2000.
        inputView.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        inputView.layout(0, 0, 2000, inputView.getMeasuredHeight());
    }

    @Test
    public void keysTypeLettersAndSpaceDeleteAndSendEnter() {
        for (String label : new String[]{"h", "i", "space", "o", "del"}) {
            // h, i, space and o type hi o, then del removes the o, leaving hi and a space.
            press(label);
        }
        assertEquals("hi ", editor.getEditable().toString());
        press("enter");
        assertEquals(KeyEvent.KEYCODE_ENTER, editor.keyEvents.get(0).getKeyCode());
        assertEquals(KeyEvent.ACTION_UP, editor.keyEvents.get(1).getAction());
    }

    @Test
    public void stickerPanelShowsCategoriesThenStickersAndCommitsPng() throws Exception {
        // The panel starts hidden, and only the sticker key shows it.
        assertEquals(View.GONE, inputView.findViewById(R.id.stickers_panel).getVisibility());
        press("stickers");
        assertEquals(View.VISIBLE, inputView.findViewById(R.id.stickers_panel).getVisibility());
        layOut();
        RecyclerView categories = inputView.findViewById(R.id.categories);
        List<String> labels = new ArrayList<>();
        View russianCat = null;
        // Only items laid out within the view exist as children; the labels are sorted below, so
        // their order does not matter.
        for (int i = 0; i < categories.getChildCount(); i++) {
            View item = categories.getChildAt(i);
            labels.add(((TextView) item.findViewById(R.id.textView)).getText().toString());
            if (labels.get(i).equals("Russian Cat")) {
                russianCat = item;
            }
        }
        labels.sort(null);
        assertEquals(Arrays.asList("Farm", "Fun", "Hearts", "Pretty Girl", "Russian Cat"), labels);

        // Picking this category fills the grid with its three stickers.
        russianCat.performClick();
        layOut();
        RecyclerView stickers = inputView.findViewById(R.id.stickers);
        assertEquals(3, stickers.getChildCount());
        stickers.getChildAt(0).performClick();

        Uri uri = editor.content.getContentUri();
        // Only the URI up to its last slash is compared, since the last segment names whichever
        // sticker sits first.
        assertEquals("content://com.english.french.chat.text.tranlsator.keyboard.language.provider/stickers/",
                uri.toString().substring(0, uri.toString().lastIndexOf('/') + 1));
        assertTrue(uri.getLastPathSegment().matches("crussian_[123]"));
        assertTrue(editor.content.getDescription().hasMimeType("image/png"));
        // The file named by the last segment, in the service's files directory, must begin with
        // the PNG signature bytes.
        byte[] png = Files.readAllBytes(new File(ime.getFilesDir(), uri.getLastPathSegment()).toPath());
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));
    }

    @Test
    public void settingsKeyOpensSetupScreenAndSwitchKeyGoesToNextKeyboard() throws Exception {
        press("settings");
        // The application's shadow records the activity intent that the settings key started.
        Intent started = shadowOf(ime.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());

        // What the system hands an input method when it binds it: the channel that switches keyboards.
        Class<?> opsType = Class.forName("com.android.internal.inputmethod.IInputMethodPrivilegedOperations");
        List<Object> switches = new ArrayList<>();
        // The proxy records the first argument of switchToNextInputMethod and completes the future
        // passed with it; other calls return null.
        Object ops = java.lang.reflect.Proxy.newProxyInstance(opsType.getClassLoader(), new Class<?>[]{opsType},
                (proxy, method, args) -> {
                    if (method.getName().equals("switchToNextInputMethod")) {
                        switches.add(args[0]);
                        ((CompletableFuture<Boolean>) args[1]).complete(true);
                    }
                    return null;
                });
        // mPrivOps holds the operations object, and its set method installs the proxy so the
        // switch key's call reaches it.
        java.lang.reflect.Field privOps = InputMethodService.class.getDeclaredField("mPrivOps");
        privOps.setAccessible(true);
        Object holder = privOps.get(ime);
        holder.getClass().getMethod("set", opsType).invoke(holder, ops);
        press("switch");
        // Exactly one switch, with false as its argument.
        assertEquals(List.of(false), switches);
    }
}
