/*
 * Stores string values as files named by key in a folder under the app cache directory, and reads
 * them back as JSON. put writes UTF-8 text, replacing any earlier value; getAsString reads the
 * whole file, and the JSON getters parse it. A missing file, read error or parse error gives null,
 * and a failed write only prints a stack trace.
 */
package com.cymevio.scheck.utils;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Key/value cache on disk, one file per key under the app's cache folder. It keeps the reference
 * data of GetCompositeData, so the create screens also work offline. A missing or unreadable key
 * reads as null.
 */
public class ACache {

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    public static ACache get(Context context) {
        // The application context ties the folder to the app rather than the caller; the result of
        // mkdirs is ignored, so a failure shows up only as failed writes and missing reads.
        File dir = new File(context.getApplicationContext().getCacheDir(), "ACache");
        dir.mkdirs();
        return new ACache(dir);
    }

    public void put(String key, String value) {
        FileOutputStream out = null;
        try {
            // The key is used as the file name and any earlier value is overwritten; an
            // IOException only prints a stack trace, so the entry may be missing or partly
            // written.
            out = new FileOutputStream(new File(dir, key));
            out.write(value.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    /**
     * Text that is not a JSON object, such as an array stored under this key, returns null instead
     * of throwing.
     */
    public JSONObject getAsJSONObject(String key) {
        String value = getAsString(key);
        try {
            return value == null ? null : new JSONObject(value);
        } catch (JSONException e) {
            return null;
        }
    }

    public JSONArray getAsJSONArray(String key) {
        String value = getAsString(key);
        try {
            return value == null ? null : new JSONArray(value);
        } catch (JSONException e) {
            return null;
        }
    }

    private String getAsString(String key) {
        File file = new File(dir, key);
        if (!file.exists())
            return null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // The array is sized from the file length, and the loop repeats because one read may
            // return fewer bytes than asked.
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                // If the file ends early, read returns -1 and only the bytes read so far are
                // decoded.
                if (n < 0) break;
                read += n;
            }
            return new String(bytes, 0, read, "UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * Close errors are ignored, so cleanup never hides the result of the read or write.
     */
    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
