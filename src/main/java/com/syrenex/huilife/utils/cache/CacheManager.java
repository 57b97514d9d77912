/*
 * Keeps lists as JSON files named after the key plus .json in the app cache directory.
 * saveListCache overwrites the file with the list's JSON, and readListCache reads the whole file
 * and parses it back. Both print and swallow I/O errors, so a failed save gives the caller no
 * sign.
 */
package com.syrenex.huilife.utils.cache;

import android.content.Context;

import com.syrenex.lib.base2.GsonUtils;
import com.syrenex.lib.utilscode.CloseUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 列表数据缓存：以 json 文件保存在应用的缓存目录，清除缓存时一并删除
 */
public class CacheManager {

    public static <T> void saveListCache(Context context, String key, List<T> list) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(cacheFile(context, key));
            out.write(GsonUtils.toJson(list).getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CloseUtils.closeIO(out);
        }
    }

    /**
     * 没有缓存或读取失败时返回 null
     */
    public static <T> List<T> readListCache(Context context, String key, Class<T> clazz) {
        File file = cacheFile(context, key);
        if (!file.exists()) {
            return null;
        }
        DataInputStream in = null;
        try {
            in = new DataInputStream(new FileInputStream(file));
            // The buffer is sized from the file length and readFully fills it exactly, throwing
            // EOFException if the file turns out shorter.
            byte[] bytes = new byte[(int) file.length()];
            in.readFully(bytes);
            return GsonUtils.parseList(new String(bytes, "UTF-8"), clazz);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            CloseUtils.closeIO(in);
        }
    }

    private static File cacheFile(Context context, String key) {
        // The key becomes part of the file name, so keys must be valid file names, and the same
        // key always reaches the same file.
        return new File(context.getCacheDir(), key + ".json");
    }
}
