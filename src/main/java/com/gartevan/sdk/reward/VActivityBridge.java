package com.gartevan.sdk.reward;

/**
 * Activity bridge of a reward video; no source of this build has one.
 */
public interface VActivityBridge {
}
