/*
 * Lazily creates one shared helper that decodes a drawable resource, writes it as a PNG into
 * app-private files storage under the given name, and returns a content URI for that file through
 * a fixed FileProvider authority.
 */
package com.cydabex.customkeyboard.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class ImagesHelper {
  private  final static String FILE_PROVIDER_AUTHORITY = "com.english.french.chat.text.tranlsator.keyboard.language.provider";
  /**
   * Volatile plus the double check in getInstance lets only the first caller's context be stored;
   * contexts passed on later calls are ignored.
   */
  private volatile static ImagesHelper INSTANCE;
  private Context context;

  private ImagesHelper(Context context) {
    this.context = context;
  }

  public static ImagesHelper getInstance(Context context) {
    if (INSTANCE == null) {
      synchronized (ImagesHelper.class) {
        if (INSTANCE == null) {
          INSTANCE = new ImagesHelper(context);
        }
      }
    }
    return INSTANCE;
  }

  public Uri getImageUri(int resourceId, String fileName) {
    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),resourceId);

    System.out.println(fileName);
    // Reusing a file name overwrites the earlier file, so callers sharing several images at once
    // need distinct names.
    File file = new File(context.getFilesDir(), fileName);
    try {
      OutputStream outputStream = new FileOutputStream(file);
      // PNG is lossless, so the quality argument of 100 has no effect.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
      outputStream.flush();
      outputStream.close();
    } catch (Exception e) {
      Log.e(getClass().getSimpleName(), "Error writing bitmap", e);
    }
    return  FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, file);
  }
}
