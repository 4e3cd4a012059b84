/*
 * Lists the app's XML resources as int ID constants, running from 2131951616 to 2131951627, one
 * per field in name order, twelve in all.
 */
package com.zaldenor.projection.screen;

public final class R$xml {
    private R$xml() {
    }

    /**
     * file_paths takes the base value; each later name in byte order adds one, so
     * ykfsdk_mimetypes, at position 10, is 2131951626.
     */
    public static final int file_paths = 2131951616;
    public static final int jz_network_security_config = 2131951617;
    public static final int media_picker_file_paths = 2131951618;
    public static final int network_security_config = 2131951619;
    public static final int standalone_badge = 2131951620;
    public static final int standalone_badge_gravity_bottom_end = 2131951621;
    public static final int standalone_badge_gravity_bottom_start = 2131951622;
    public static final int standalone_badge_gravity_top_start = 2131951623;
    public static final int standalone_badge_offset = 2131951624;
    public static final int ykfsdk_file_paths = 2131951625;
    public static final int ykfsdk_mimetypes = 2131951626;
    public static final int ykfsdk_network_security_config = 2131951627;
}
