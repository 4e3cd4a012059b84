/*
 * Stand-in for the ad SDK's AdSlot (not served): the requested code id and size.
 */
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    String codeId;
    float expressHeight;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        /**
         * Keeps only the height, for the placeholder's size; the SDK's AdSlot also keeps the width
         * for the ad request.
         */
        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressHeight = height;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
