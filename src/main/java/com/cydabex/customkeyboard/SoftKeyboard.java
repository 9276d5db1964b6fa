/*
 * An input method whose view stacks a KeyboardView, built from the qwerty key XML, over a sticker
 * panel of two RecyclerViews. Every key press lands in onKey, which commits a character, deletes
 * one, sends Enter, opens the panel, starts MainActivity or moves to the next input method.
 * Opening the panel loads the raw-resource fields through Helper and turns them into name-to-id
 * maps. A category click comes back through categoryChanged, which filters the sticker map into
 * the grid, and a sticker click comes back through stickerClicked, which commits that image to the
 * editor as a PNG content URI. onCreateInputView must run before any key press, because it sets
 * the panel and adapter fields the other methods use.
 */
package com.cydabex.customkeyboard;

import android.content.ClipDescription;
import android.content.Intent;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputConnection;

import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydabex.customkeyboard.activities.MainActivity;
import com.cydabex.customkeyboard.adapters.RecyclerViewStickersAdapter;
import com.cydabex.customkeyboard.adapters.StickersCategoriesAdapter;
import com.cydabex.customkeyboard.utils.Constants;
import com.cydabex.customkeyboard.utils.Helper;
import com.cydabex.customkeyboard.utils.ImagesHelper;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

/**
 * The keyboard: letters, space, delete and enter on a KeyboardView, plus a sticker panel that
 * commits the chosen sticker as a PNG content URI.
 */
public class SoftKeyboard extends InputMethodService implements KeyboardView.OnKeyboardActionListener,
        StickersCategoriesAdapter.CategoryChangedListener, RecyclerViewStickersAdapter.StickerClickedListener {

    private View stickersPanel;
    private StickersCategoriesAdapter categoriesAdapter;
    private RecyclerViewStickersAdapter stickersAdapter;
    /** Every sticker, by its res/raw name. */
    private HashMap<String, Integer> stickers;

    @Override
    public View onCreateInputView() {
        View view = getLayoutInflater().inflate(R.layout.keyboard_view, null);
        KeyboardView keyboardView = view.findViewById(R.id.keyboard);
        // Key codes come from the qwerty XML, so a key reaches the right case in onKey only if its
        // code there matches; for example, the sticker key's code must equal
        // Constants.KEYCODE_STICKERS.
        keyboardView.setKeyboard(new Keyboard(this, R.xml.qwerty));
        keyboardView.setOnKeyboardActionListener(this);

        stickersPanel = view.findViewById(R.id.stickers_panel);
        // The service is handed to each adapter, and it implements both adapters' listener
        // interfaces, so category and sticker clicks reach categoryChanged and stickerClicked.
        categoriesAdapter = new StickersCategoriesAdapter(this);
        RecyclerView categories = view.findViewById(R.id.categories);
        categories.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        categories.setAdapter(categoriesAdapter);
        stickersAdapter = new RecyclerViewStickersAdapter(this);
        RecyclerView stickersList = view.findViewById(R.id.stickers);
        // Stickers show four to a row.
        stickersList.setLayoutManager(new GridLayoutManager(this, 4));
        stickersList.setAdapter(stickersAdapter);
        return view;
    }

    private void showStickers() {
        // Resources are read again on every press of the sticker key, and the sticker map is
        // replaced, not merged.
        HashMap<String, List<Field>> images = Helper.Companion.getImages(this);
        stickers = resourceIds(images.get(Helper.FILES_IDENTIFIER));
        categoriesAdapter.setImages(resourceIds(images.get(Helper.CATEGORIES_IDENTIFIER)));
        stickersPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Each field is a static int resource constant, so getInt(null) reads it without an instance,
     * and the field name becomes the key. An empty list gives an empty map, and an access failure
     * is rethrown unchecked.
     */
    private static HashMap<String, Integer> resourceIds(List<Field> fields) {
        HashMap<String, Integer> ids = new HashMap<>();
        for (Field field : fields) {
            try {
                ids.put(field.getName(), field.getInt(null));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return ids;
    }

    @Override
    public void categoryChanged(String tag) {
        // Reads the map set by showStickers, so the panel must have been opened first. For
        // example, tag pretty keeps pretty_1 and pretty_2 and drops animals_1.
        stickersAdapter.setImages(Helper.Companion.getSpecifiedImages(stickers, tag));
    }

    @Override
    public void stickerClicked(int id, String name) {
        Uri uri = ImagesHelper.getInstance(this).getImageUri(id, name);
        // The MIME type is always image/png, the sticker name is the clip label, and no link URI
        // is given.
        InputContentInfoCompat content = new InputContentInfoCompat(uri,
                new ClipDescription(name, new String[]{"image/png"}), null);
        // The read-URI grant lets the editor's app open the content URI. The compat call gives up
        // and returns false when the editor's content MIME types don't accept image/png, and that
        // result is ignored.
        InputConnectionCompat.commitContent(getCurrentInputConnection(), getCurrentInputEditorInfo(),
                content, InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION, null);
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        InputConnection inputConnection = getCurrentInputConnection();
        switch (primaryCode) {
            case Keyboard.KEYCODE_DELETE:
                // Removes one character before the cursor; at the start of the text nothing
                // changes.
                inputConnection.deleteSurroundingText(1, 0);
                break;
            // Enter is sent as a key down and up pair rather than committed as a newline, so the
            // editor handles it as its own Enter key.
            case '\n':
                sendDownUpKeyEvents(KeyEvent.KEYCODE_ENTER);
                break;
            case Constants.KEYCODE_STICKERS:
                showStickers();
                break;
            case Constants.SETTING:
                // NEW_TASK is needed to start an activity from a service context, which has no
                // task of its own.
                startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case Constants.SWITCH_KEYBOARD:
                // false moves on to the next enabled input method rather than only among the
                // current one's subtypes.
                switchToNextInputMethod(false);
                break;
            default:
                // Any other code is taken as a character: the h key's code 104 commits h, and the
                // cursor lands just after it.
                inputConnection.commitText(String.valueOf((char) primaryCode), 1);
        }
    }

    /**
     * The remaining callbacks are required by OnKeyboardActionListener and do nothing.
     */
    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
