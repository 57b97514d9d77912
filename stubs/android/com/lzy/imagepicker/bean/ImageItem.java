// Stand-in for lzy ImagePicker (com.lzy.imagepicker), which no registry serves: only the members
// this app calls.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

/** 一张图片；以路径判断相同 */
public class ImageItem implements Serializable {

    public String path;     // 绝对路径
    public long addTime;    // 修改时间（毫秒）

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageItem && path != null && path.equals(((ImageItem) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
