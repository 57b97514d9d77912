package com.syrenex.lib.utilscode;

import java.io.File;

/**
 * Description: 清除缓存工具，只删除目录中的内容，目录本身保留
 */
public final class CleanUtils {

    /**
     * 清除内部缓存 /data/data/package/cache
     */
    public static boolean cleanInternalCache() {
        return FileUtils.deleteFilesInDir(Utils.getContext().getCacheDir());
    }

    /**
     * 清除外部缓存 /storage/emulated/0/android/data/package/cache; without external storage there
     * is nothing to clean, which counts as success.
     */
    public static boolean cleanExternalCache() {
        return !SDCardUtils.isSDCardEnable() || FileUtils.deleteFilesInDir(Utils.getContext().getExternalCacheDir());
    }

    /**
     * 清除自定义目录下的文件; a missing directory counts as cleaned.
     */
    public static boolean cleanCustomCache(String dirPath) {
        return FileUtils.deleteFilesInDir(new File(dirPath));
    }
}
