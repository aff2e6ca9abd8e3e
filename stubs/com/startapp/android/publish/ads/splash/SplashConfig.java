// Stand-in for the StartApp SDK, which can't be had here: it shows no splash.
package com.startapp.android.publish.ads.splash;

public class SplashConfig {

    public enum Theme { GLOOMY }

    public enum Orientation { PORTRAIT }

    public SplashConfig setTheme(Theme theme) {
        return this;
    }

    public SplashConfig setAppName(String appName) {
        return this;
    }

    public SplashConfig setLogo(int logo) {
        return this;
    }

    public SplashConfig setOrientation(Orientation orientation) {
        return this;
    }
}
