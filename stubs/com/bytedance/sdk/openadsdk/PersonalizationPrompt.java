/*
 * Stand-in for the ad SDK's PersonalizationPrompt (not served).
 */
package com.bytedance.sdk.openadsdk;

public class PersonalizationPrompt {
}
