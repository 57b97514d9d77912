/*
 * Builds the head-image folder path, ending in a slash, from the current user's uuid.
 */
package com.syrenex.huilife.api;

import com.syrenex.huilife.module.account.helper.AccountHelper;

public class ImageConfig {
    public static String headImagePath() {
        return "headImage/" + AccountHelper.getUuid() + "/";
    }
}
