/*
 * Recursively deletes a java.io.File tree, depth first, so that each directory is already empty
 * when its own delete is attempted.
 */
package com.belsavel.utils;

import java.io.File;

public class FileUtil {

    /** Deletes the files under dir and dir itself. */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return false;
        }
        // listFiles returns null for a plain file, so a file passed in skips the loop and is
        // deleted directly; the result is that of deleting dir alone.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDir(child);
                } else {
                    child.delete();
                }
            }
        }
        return dir.delete();
    }
}
