/*
 * Stand-in for the ad SDK's CSJAdError (not served).
 */
package com.bytedance.sdk.openadsdk;

public class CSJAdError {
}
