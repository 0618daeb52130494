// Stand-in for the EZVIZ camera cloud SDK (com.videogo): holds the access token and makes
// players for camera URLs.
package com.videogo.openapi;

public class EZOpenSDK {
    private static final EZOpenSDK instance = new EZOpenSDK();
    private volatile String accessToken;

    public static EZOpenSDK getInstance() {
        return instance;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    String getAccessToken() {
        return accessToken;
    }

    public EZPlayer createPlayerWithUrl(String url) {
        return new EZPlayer(this, url);
    }
}
