// Stand-in for the vivo ad SDK's splash ad request parameters; only the position id and the app
// title are used, the other settings are taken and ignored.
package com.vivo.mobilead.splash;

public class SplashAdParams {
    final String posId;
    final String appTitle;

    private SplashAdParams(String posId, String appTitle) {
        this.posId = posId;
        this.appTitle = appTitle;
    }

    public static class Builder {
        private final String posId;
        private String appTitle;

        public Builder(String posId) {
            this.posId = posId;
        }

        public Builder setFetchTimeout(int timeout) {
            return this;
        }

        public Builder setAppTitle(String appTitle) {
            this.appTitle = appTitle;
            return this;
        }

        public Builder setAppDesc(String appDesc) {
            return this;
        }

        public Builder setSplashOrientation(int orientation) {
            return this;
        }

        public SplashAdParams build() {
            return new SplashAdParams(posId, appTitle);
        }
    }
}
