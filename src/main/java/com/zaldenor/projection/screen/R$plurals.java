/*
 * Holds one plurals resource ID, 2131623936, as a build-time constant.
 */
package com.zaldenor.projection.screen;

public final class R$plurals {
    private R$plurals() {
    }

    public static final int mtrl_badge_content_description = 2131623936;
}
