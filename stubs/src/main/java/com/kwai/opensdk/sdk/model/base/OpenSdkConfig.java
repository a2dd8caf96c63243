/*
 * Stand-in for the Kwai open (share) SDK, an outside library that hands share requests to the
 * Kwai apps; only the members the project calls.
 */
package com.kwai.opensdk.sdk.model.base;

/**
 * How the target app is opened. Built with OpenSdkConfig.Builder.
 */
public class OpenSdkConfig {
    private boolean goToMarketAppNotInstall;
    private boolean goToMarketAppVersionNotSupport;
    private boolean setNewTaskFlag;
    private boolean setClearTaskFlag;
    private boolean showDefaultLoading;

    public boolean isSetNewTaskFlag() {
        return setNewTaskFlag;
    }

    public boolean isSetClearTaskFlag() {
        return setClearTaskFlag;
    }

    public static class Builder {
        private final OpenSdkConfig config = new OpenSdkConfig();

        public Builder setGoToMargetAppNotInstall(boolean value) {
            config.goToMarketAppNotInstall = value;
            return this;
        }

        public Builder setGoToMargetAppVersionNotSupport(boolean value) {
            config.goToMarketAppVersionNotSupport = value;
            return this;
        }

        public Builder setSetNewTaskFlag(boolean value) {
            config.setNewTaskFlag = value;
            return this;
        }

        public Builder setSetClearTaskFlag(boolean value) {
            config.setClearTaskFlag = value;
            return this;
        }

        public Builder setShowDefaultLoading(boolean value) {
            config.showDefaultLoading = value;
            return this;
        }

        public OpenSdkConfig build() {
            return config;
        }
    }
}
