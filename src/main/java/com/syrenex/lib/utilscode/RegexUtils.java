/*
 * Validates input against fixed regular expressions for mainland mobile numbers, China Mobile
 * prefixes, passwords and names. Every check goes through isMatch, which treats null as a failed
 * match.
 */
package com.syrenex.lib.utilscode;

import java.util.regex.Pattern;

/**
 * Description: 正则校验工具
 */
public final class RegexUtils {
    /**
     * 大陆手机号：1 开头，第二位 3-9，共 11 位
     */
    private static final String REGEX_MOBILE_EXACT = "^1[3-9]\\d{9}$";
    /**
     * 中国移动号段：134-139、147、148、150-152、157-159、172、178、182-184、187、188、195、197、198
     */
    private static final String REGEX_CMCC_EXACT =
            "^1(3[4-9]|4[78]|5[0-27-9]|7[28]|8[2-478]|9[578])\\d{8}$";
    /**
     * 密码：6-20 位字母或数字
     */
    private static final String REGEX_PASSWORD = "^[A-Za-z0-9]{6,20}$";
    /**
     * 姓名、地址：汉字、字母、数字，不含空格和符号
     */
    private static final String REGEX_NAME = "^[\\u4e00-\\u9fa5A-Za-z0-9]+$";

    /**
     * "13800000001" passes, while "12800000001" fails because its second digit is 2.
     */
    public static boolean isMobileExact(CharSequence input) {
        return isMatch(REGEX_MOBILE_EXACT, input);
    }

    /**
     * A China Mobile number.
     */
    public static boolean isMobilePhoneExact(CharSequence input) {
        return isMatch(REGEX_CMCC_EXACT, input);
    }

    public static boolean isPassword(CharSequence input) {
        return isMatch(REGEX_PASSWORD, input);
    }

    public static boolean isName(CharSequence input) {
        return isMatch(REGEX_NAME, input);
    }

    /**
     * Pattern.matches compiles the regex on every call and needs the whole input to match; an
     * empty string fails every pattern here, and "abc12" fails the password rule at five
     * characters.
     */
    private static boolean isMatch(String regex, CharSequence input) {
        return input != null && Pattern.matches(regex, input);
    }
}
