/*
 * Stand-in for the ad SDK's PersonalizationPrompt (not served).
 */
package com.bytedance.sdk.openadsdk;

public class PersonalizationPrompt {
    public String getName() {
        return "个性化推荐";
    }
}
