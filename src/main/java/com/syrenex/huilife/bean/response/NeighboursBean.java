/*
 * Serializable page of neighbourhood activities. nextPage and hasNext drive paging, and each
 * result entry carries its tag, text, place, long time values, counts and a list of participant
 * user info.
 */
package com.syrenex.huilife.bean.response;

import java.io.Serializable;
import java.util.List;

public class NeighboursBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public int nextPage;
    public boolean hasNext;

    public List<Result> result;

    /**
     * Non-static inner class, so each Result needs an enclosing NeighboursBean; count is an int,
     * while applyCount is a String.
     */
    public class Result {

        public String tagName;
        public String tagCss;
        public long endTime;
        public String applyType;
        public int count;
        public String tagid;
        public String title;
        public String status;
        public String userid;
        public String content;
        public String address;
        public String headImage;
        public String areaid;
        public long createTime;
        public String scope;
        public String id;
        public String nickname;
        public long startTime;
        public String applyCount;
        public List<UserInfo> userinfo;

        /**
         * Inner class of Result, so each UserInfo needs an enclosing Result instance.
         */
        public class UserInfo{
            public String headImage;
            public String nickname;
            public String userid;
        }
    }
}
