// Stand-in for lzy ImagePicker (com.lzy.imagepicker), which no registry serves: only the members
// this app calls (the crop frame style; ui.ImageCropActivity crops without a view).
package com.lzy.imagepicker.view;

public class CropImageView {

    /** 裁剪框形状 */
    public enum Style {
        /**
         * Only RECTANGLE exists here; the library's Style also has CIRCLE.
         */
        RECTANGLE
    }
}
