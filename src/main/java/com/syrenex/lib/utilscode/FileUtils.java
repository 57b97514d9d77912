package com.syrenex.lib.utilscode;

import java.io.File;
import java.util.Locale;

/**
 * Description: 文件工具
 */
public final class FileUtils {

    /**
     * Total size of the files under dir, formatted like "1.23MB"; "" when dir is not a directory.
     */
    public static String getDirSize(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return "";
        }
        return byte2FitMemorySize(getDirLength(dir));
    }

    /**
     * The text after the last dot of the file name, without the dot; "" when there is none.
     */
    public static String getFileExtension(String filePath) {
        int lastPoi = filePath.lastIndexOf('.');
        int lastSep = filePath.lastIndexOf(File.separator);
        if (lastPoi == -1 || lastSep >= lastPoi) {
            return "";
        }
        return filePath.substring(lastPoi + 1);
    }

    /**
     * Deletes everything inside dir but keeps dir itself. A missing dir counts as cleaned.
     */
    static boolean deleteFilesInDir(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        if (!dir.isDirectory()) {
            return false;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory() && !deleteFilesInDir(file)) {
                    return false;
                }
                if (!file.delete()) {
                    return false;
                }
            }
        }
        return true;
    }

    private static long getDirLength(File dir) {
        long len = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                len += file.isDirectory() ? getDirLength(file) : file.length();
            }
        }
        return len;
    }

    private static String byte2FitMemorySize(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.2fKB", size / 1024.0);
        } else if (size < 1024 * 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.2fMB", size / (1024.0 * 1024));
        }
        return String.format(Locale.getDefault(), "%.2fGB", size / (1024.0 * 1024 * 1024));
    }
}
