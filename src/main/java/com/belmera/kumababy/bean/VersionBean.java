/*
 * Holds a response header and the latest version's id, description and download URL.
 */
package com.belmera.kumababy.bean;

/**
 * Description: 版本检测返回值，versionId 与本地 versionCode 比较
 */
public class VersionBean {
    private MessageheaderBean messageheader;
    private Version version;

    public MessageheaderBean getMessageheader() {
        return messageheader;
    }

    public Version getVersion() {
        return version;
    }

    public static class Version {
        /**
         * versionId is a string, so comparing it with an int versionCode means parsing it to a
         * number first.
         */
        private String versionId;
        private String versionDesc;
        private String versionUrl;

        public String getVersionId() {
            return versionId;
        }

        public String getVersionDesc() {
            return versionDesc;
        }

        public String getVersionUrl() {
            return versionUrl;
        }
    }
}
