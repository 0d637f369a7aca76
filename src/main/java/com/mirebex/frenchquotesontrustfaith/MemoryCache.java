/*
 * Empties the cache directory recursively, depth first, and leaves the directory itself in place.
 */
package com.mirebex.frenchquotesontrustfaith;

import android.content.Context;

import java.io.File;

/**
 * Clears the app's cache folder, where the quote cards are rendered.
 */
public class MemoryCache {
    public static void deleteCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        // listFiles gives null when the path is not a readable directory, which also ends the
        // recursion.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            // Runs after the recursive call, because a directory can only be deleted once it is
            // empty; failed deletes are ignored.
            file.delete();
        }
    }
}
