/*
 * Ad formats; each one keys its own group of priority lists in the config.
 */
package com.gartevan.sdk.mobad;

public enum AdType {
    REWARD_VIDEO, BANNER, INTERSTITIAL, NATIVE, SPLASH
}
