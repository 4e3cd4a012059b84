/*
 * Names each raw resource packaged with the app and gives it a fixed int ID, which Android code
 * can pass to Resources.openRawResource to read the file's bytes as a stream. Fields are plain
 * constants with no behaviour; values start at 2131689472 and rise by one per field in the byte
 * order of the names, with no gaps or repeats.
 */
package com.zaldenor.projection.screen;

/**
 * Being static final ints set from literals, these values are copied into every reading class when
 * it is built, so a change here needs those classes rebuilt as well.
 */
public final class R$raw {
    /**
     * Private so the constant holder cannot be instantiated.
     */
    private R$raw() {
    }

    /**
     * amaro sorts first and takes the base value at position 0; beauty, at position 4, is
     * 2131689472 + 4 = 2131689476.
     */
    public static final int amaro = 2131689472;
    public static final int android_view_fragment = 2131689473;
    public static final int antique = 2131689474;
    public static final int basic_deformation_fragment = 2131689475;
    public static final int beauty = 2131689476;
    public static final int beauty_fragment = 2131689477;
    public static final int black_fragment = 2131689478;
    /**
     * black_fragment precedes blackcat because underscore (95) sorts below c (99).
     */
    public static final int blackcat = 2131689479;
    public static final int blur_fragment = 2131689480;
    public static final int brannan = 2131689481;
    public static final int brightness_fragment = 2131689482;
    public static final int brooklyn = 2131689483;
    public static final int calm = 2131689484;
    public static final int camera_fragment = 2131689485;
    public static final int cartoon_fragment = 2131689486;
    public static final int circle_fragment = 2131689487;
    public static final int color_fragment = 2131689488;
    public static final int contrast_fragment = 2131689489;
    public static final int cool = 2131689490;
    public static final int crayon = 2131689491;
    public static final int default_fragment = 2131689492;
    /**
     * Where a _fragment and a _vertex name share a stem, the fragment name sorts first since f
     * precedes v, so default_fragment and default_vertex are adjacent at 2131689492 and
     * 2131689493.
     */
    public static final int default_vertex = 2131689493;
    public static final int duotone_fragment = 2131689494;
    public static final int earlybird = 2131689495;
    public static final int earlybird_fragment = 2131689496;
    public static final int edge_detection_fragment = 2131689497;
    public static final int emerald = 2131689498;
    public static final int evergreen = 2131689499;
    public static final int exposure_fragment = 2131689500;
    public static final int fire_fragment = 2131689501;
    public static final int freud = 2131689502;
    public static final int fxaa = 2131689503;
    public static final int fxaa_pc = 2131689504;
    public static final int gamma_fragment = 2131689505;
    public static final int glitch_fragment = 2131689506;
    public static final int grey_scale_fragment = 2131689507;
    public static final int halftone_lines_fragment = 2131689508;
    public static final int healthy = 2131689509;
    public static final int hefe = 2131689510;
    public static final int hudson = 2131689511;
    public static final int image70s_fragment = 2131689512;
    public static final int inkwell = 2131689513;
    public static final int kevin_new = 2131689514;
    public static final int lamoish_fragment = 2131689515;
    public static final int latte = 2131689516;
    public static final int money_fragment = 2131689517;
    /**
     * n1977 sits between money_fragment and nashville because the digit 1 (49) sorts below the
     * letter a (97).
     */
    public static final int n1977 = 2131689518;
    public static final int nashville = 2131689519;
    public static final int negative_fragment = 2131689520;
    public static final int nostalgia = 2131689521;
    public static final int object_fragment = 2131689522;
    public static final int object_vertex = 2131689523;
    public static final int pixar = 2131689524;
    public static final int pixelated_fragment = 2131689525;
    public static final int polygonization_fragment = 2131689526;
    public static final int rainbow_fragment = 2131689527;
    public static final int rgb_saturation_fragment = 2131689528;
    public static final int ripple_fragment = 2131689529;
    public static final int rise = 2131689530;
    public static final int romance = 2131689531;
    public static final int sakura = 2131689532;
    public static final int saturation_fragment = 2131689533;
    public static final int sepia_fragment = 2131689534;
    public static final int sharpness_fragment = 2131689535;
    public static final int sierra = 2131689536;
    public static final int simple_fragment = 2131689537;
    public static final int simple_vertex = 2131689538;
    public static final int sketch = 2131689539;
    public static final int skinwhiten = 2131689540;
    public static final int snow_fragment = 2131689541;
    /**
     * Names are used exactly as spelled; a value is found by field name, so renaming a raw file
     * changes which field exists and shifts the value of every field sorted after it.
     */
    public static final int suger_tablets = 2131689542;
    public static final int sunrise = 2131689543;
    public static final int sunset = 2131689544;
    public static final int surface_fragment = 2131689545;
    public static final int sutro = 2131689546;
    public static final int swirl_fragment = 2131689547;
    public static final int temperature_fragment = 2131689548;
    public static final int tender = 2131689549;
    public static final int toaster2_filter_shader = 2131689550;
    public static final int valencia = 2131689551;
    public static final int walden = 2131689552;
    public static final int warm = 2131689553;
    public static final int whitecat = 2131689554;
    public static final int xproii_filter_shader = 2131689555;
    public static final int zebra_fragment = 2131689556;
    /**
     * zeus_keep_res_live is the last entry at 2131689472 + 85 = 2131689557, so the class holds 86
     * IDs.
     */
    public static final int zeus_keep_res_live = 2131689557;
}
