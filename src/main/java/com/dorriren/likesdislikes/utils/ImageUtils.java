/*
 * Converts between bitmaps and base64 text in both directions. Encoding compresses to PNG and then
 * encodes the bytes; decoding reverses this and wraps the result in a BitmapDrawable.
 */
package com.dorriren.likesdislikes.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Images travel and are stored as base64 text: animation icons and images from the server, and the
 * photos of sent shares in ha_shares.
 */
public class ImageUtils {

    /**
     * PNG-compresses the bitmap and encodes the bytes as base64.
     */
    public static String convertToBase64StringFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // Base64.DEFAULT wraps long output in lines, and decoding with DEFAULT accepts those line
        // breaks.
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Decodes a base64 image into a drawable for the context's resources.
     */
    public static Drawable getBitmapFromBase64(Context context, String base64) {
        // Base64.decode throws IllegalArgumentException on text that is not valid base64.
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        // decodeByteArray returns null for bytes that are not an image, and the drawable then has
        // no bitmap.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
