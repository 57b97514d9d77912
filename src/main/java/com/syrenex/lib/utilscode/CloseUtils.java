package com.syrenex.lib.utilscode;

import java.io.Closeable;
import java.io.IOException;

/**
 * Description: 关闭流工具
 */
public final class CloseUtils {

    /**
     * Null entries are skipped and a failing close does not stop the others.
     */
    public static void closeIO(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
