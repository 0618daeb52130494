/*
 * Holds a response header and one page of attendance records. Each record has a timestamp, a
 * direction flag, a card number and a photo path.
 */
package com.belmera.kumababy.bean;

import java.util.List;

/**
 * 考勤记录列表(一页)
 */
public class RspSignIn {
    private MessageheaderBean messageheader;
    private List<SignInListBean> signInList;

    public MessageheaderBean getMessageheader() {
        return messageheader;
    }

    public List<SignInListBean> getSignInList() {
        return signInList;
    }

    public static class SignInListBean {
        /** "yyyy-MM-dd HH:mm:ss" */
        private String inOutDate;
        /** "0" 入园, "1" 离园 */
        private String inOut;
        private String cardNo;
        private String imgPath;

        public String getInOutDate() {
            return inOutDate;
        }

        public String getInOut() {
            // This returns a String, so tests must use equals("0") or equals("1") rather than an
            // int comparison.
            return inOut;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getImgPath() {
            return imgPath;
        }
    }
}
