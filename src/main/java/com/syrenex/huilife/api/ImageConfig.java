package com.syrenex.huilife.api;

import com.syrenex.huilife.module.account.helper.AccountHelper;

public class ImageConfig {
    public static final String headImagePath = "headImage/" + AccountHelper.getUuid2() + "/";
}
