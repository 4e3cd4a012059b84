/*
 * Maps drawable resource names to fixed int identifiers, grouped by name prefix, for code that
 * loads or assigns images, icons and backgrounds. Each constant is public, static and final with a
 * literal value, so Java treats it as a constant expression: callers read it without touching any
 * instance, and it can appear as a case label in a switch. The class holds no mutable state and
 * has no methods, so no call order matters. Values rise strictly in declaration order, so no two
 * entries share an identifier.
 */
package com.cytavan.lib.screenrecorder;

/**
 * Declared final and given only static members, so it is never extended and acts as a plain
 * namespace; referring code names a drawable as a field here instead of repeating the raw number.
 */
public final class R$drawable {
    /**
     * The entries prefixed abc_ run without gaps from 2131165190 up to 2131165268 on
     * abc_vector_test: 79 names over 79 consecutive values, one step each. Within this run alone,
     * neighbours differ by exactly one. Code should still name each drawable directly and not
     * compute one identifier from another.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165190;
    public static final int abc_action_bar_item_background_material = 2131165191;
    public static final int abc_btn_borderless_material = 2131165192;
    public static final int abc_btn_check_material = 2131165193;
    public static final int abc_btn_check_material_anim = 2131165194;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165195;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165196;
    public static final int abc_btn_colored_material = 2131165197;
    public static final int abc_btn_default_mtrl_shape = 2131165198;
    public static final int abc_btn_radio_material = 2131165199;
    public static final int abc_btn_radio_material_anim = 2131165200;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165201;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165202;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165203;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165204;
    public static final int abc_cab_background_internal_bg = 2131165205;
    public static final int abc_cab_background_top_material = 2131165206;
    public static final int abc_cab_background_top_mtrl_alpha = 2131165207;
    public static final int abc_control_background_material = 2131165208;
    public static final int abc_dialog_material_background = 2131165209;
    public static final int abc_edit_text_material = 2131165210;
    public static final int abc_ic_ab_back_material = 2131165211;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165212;
    public static final int abc_ic_clear_material = 2131165213;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165214;
    public static final int abc_ic_go_search_api_material = 2131165215;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165216;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165217;
    public static final int abc_ic_menu_overflow_material = 2131165218;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165219;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165220;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131165221;
    public static final int abc_ic_search_api_material = 2131165222;
    public static final int abc_ic_voice_search_api_material = 2131165223;
    public static final int abc_item_background_holo_dark = 2131165224;
    public static final int abc_item_background_holo_light = 2131165225;
    public static final int abc_list_divider_material = 2131165226;
    public static final int abc_list_divider_mtrl_alpha = 2131165227;
    public static final int abc_list_focused_holo = 2131165228;
    public static final int abc_list_longpressed_holo = 2131165229;
    public static final int abc_list_pressed_holo_dark = 2131165230;
    public static final int abc_list_pressed_holo_light = 2131165231;
    public static final int abc_list_selector_background_transition_holo_dark = 2131165232;
    public static final int abc_list_selector_background_transition_holo_light = 2131165233;
    public static final int abc_list_selector_disabled_holo_dark = 2131165234;
    public static final int abc_list_selector_disabled_holo_light = 2131165235;
    public static final int abc_list_selector_holo_dark = 2131165236;
    public static final int abc_list_selector_holo_light = 2131165237;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165238;
    public static final int abc_popup_background_mtrl_mult = 2131165239;
    public static final int abc_ratingbar_indicator_material = 2131165240;
    public static final int abc_ratingbar_material = 2131165241;
    public static final int abc_ratingbar_small_material = 2131165242;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165243;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165244;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165245;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131165246;
    public static final int abc_scrubber_track_mtrl_alpha = 2131165247;
    public static final int abc_seekbar_thumb_material = 2131165248;
    public static final int abc_seekbar_tick_mark_material = 2131165249;
    public static final int abc_seekbar_track_material = 2131165250;
    public static final int abc_spinner_mtrl_am_alpha = 2131165251;
    public static final int abc_spinner_textfield_background_material = 2131165252;
    public static final int abc_star_black_48dp = 2131165253;
    public static final int abc_star_half_black_48dp = 2131165254;
    public static final int abc_switch_thumb_material = 2131165255;
    public static final int abc_switch_track_mtrl_alpha = 2131165256;
    public static final int abc_tab_indicator_material = 2131165257;
    public static final int abc_tab_indicator_mtrl_alpha = 2131165258;
    public static final int abc_text_cursor_material = 2131165259;
    public static final int abc_text_select_handle_left_mtrl = 2131165260;
    public static final int abc_text_select_handle_middle_mtrl = 2131165261;
    public static final int abc_text_select_handle_right_mtrl = 2131165262;
    public static final int abc_textfield_activated_mtrl_alpha = 2131165263;
    public static final int abc_textfield_default_mtrl_alpha = 2131165264;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165265;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131165266;
    public static final int abc_textfield_search_material = 2131165267;
    public static final int abc_vector_test = 2131165268;
    /**
     * The two avd_ entries take 2131165269 and 2131165270, directly after the last abc_ value.
     * Here the sequence is still contiguous.
     */
    public static final int avd_hide_password = 2131165269;
    public static final int avd_show_password = 2131165270;
    /**
     * The numbering is not contiguous here. After avd_show_password at 2131165270 the next listed
     * value is 2131165282, so the eleven values 2131165271 to 2131165281 have no name in this
     * class. Adding one to a known identifier can therefore land on a value this class does not
     * list.
     */
    public static final int btn_checkbox_checked_mtrl = 2131165282;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165283;
    public static final int btn_checkbox_unchecked_mtrl = 2131165284;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165285;
    /**
     * Another gap: btn_checkbox_unchecked_to_checked_mtrl_animation ends at 2131165285 and
     * btn_radio_off_mtrl starts at 2131165288, skipping two values.
     */
    public static final int btn_radio_off_mtrl = 2131165288;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131165289;
    public static final int btn_radio_on_mtrl = 2131165290;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131165291;
    /**
     * The design_ entries take five consecutive values, 2131165304 to 2131165308, well after the
     * btn_radio_ entries that end at 2131165291.
     */
    public static final int design_fab_background = 2131165304;
    public static final int design_ic_visibility = 2131165305;
    public static final int design_ic_visibility_off = 2131165306;
    public static final int design_password_eye = 2131165307;
    public static final int design_snackbar_background = 2131165308;
    /**
     * The ic_ entries run contiguously from 2131165434 to 2131165440, seven names in all, after a
     * large jump from 2131165308.
     */
    public static final int ic_clock_black_24dp = 2131165434;
    public static final int ic_keyboard_black_24dp = 2131165435;
    public static final int ic_mtrl_checked_circle = 2131165436;
    public static final int ic_mtrl_chip_checked_black = 2131165437;
    public static final int ic_mtrl_chip_checked_circle = 2131165438;
    public static final int ic_mtrl_chip_close_circle = 2131165439;
    /**
     * ic_stat_recording, at 2131165440, is the last and highest of the ic_ run. Like every field
     * here it is just a number and carries no image data of its own.
     */
    public static final int ic_stat_recording = 2131165440;
    /**
     * The material_ entries fill 2131165492 to 2131165501, ten names over ten consecutive values.
     */
    public static final int material_cursor_drawable = 2131165492;
    public static final int material_ic_calendar_black_24dp = 2131165493;
    public static final int material_ic_clear_black_24dp = 2131165494;
    public static final int material_ic_edit_black_24dp = 2131165495;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131165496;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131165497;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131165498;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131165499;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131165500;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131165501;
    /**
     * The mtrl_ entries run from 2131165565 to 2131165574. navigation_empty_icon and the
     * notification entries continue the count without a break, up to 2131165587.
     */
    public static final int mtrl_dialog_background = 2131165565;
    public static final int mtrl_dropdown_arrow = 2131165566;
    public static final int mtrl_ic_arrow_drop_down = 2131165567;
    public static final int mtrl_ic_arrow_drop_up = 2131165568;
    public static final int mtrl_ic_cancel = 2131165569;
    public static final int mtrl_ic_error = 2131165570;
    public static final int mtrl_navigation_bar_item_background = 2131165571;
    public static final int mtrl_popupmenu_background = 2131165572;
    public static final int mtrl_popupmenu_background_dark = 2131165573;
    public static final int mtrl_tabs_default_indicator = 2131165574;
    public static final int navigation_empty_icon = 2131165575;
    /**
     * The notification entries, plus notify_panel_notification_icon_bg, use the twelve values
     * 2131165576 to 2131165587. Their order here follows the names, and each value sits one above
     * the entry before it.
     */
    public static final int notification_action_background = 2131165576;
    public static final int notification_bg = 2131165577;
    public static final int notification_bg_low = 2131165578;
    public static final int notification_bg_low_normal = 2131165579;
    public static final int notification_bg_low_pressed = 2131165580;
    public static final int notification_bg_normal = 2131165581;
    public static final int notification_bg_normal_pressed = 2131165582;
    public static final int notification_icon_background = 2131165583;
    public static final int notification_template_icon_bg = 2131165584;
    public static final int notification_template_icon_low_bg = 2131165585;
    public static final int notification_tile_bg = 2131165586;
    public static final int notify_panel_notification_icon_bg = 2131165587;
    /**
     * snow_flakes, at 2131165633, comes after a jump of 46 from 2131165587. The values between
     * them are unnamed in this class.
     */
    public static final int snow_flakes = 2131165633;
    /**
     * test_custom_background is 2131165643, and the tooltip pair are 2131165645 and 2131165646.
     * The value 2131165644 has no name here, so the last three fields are not contiguous.
     */
    public static final int test_custom_background = 2131165643;
    /**
     * tooltip_frame_light, at 2131165646, is the highest value in the class, and the lowest is
     * 2131165190. Every identifier therefore lies in that range, which is well below the largest
     * Java int.
     */
    public static final int tooltip_frame_dark = 2131165645;
    public static final int tooltip_frame_light = 2131165646;

    /**
     * The private constructor with an empty body means no code outside this class can write new
     * R$drawable(). Every use goes through the static fields, so there is never an instance to
     * hold or pass around.
     */
    private R$drawable() {
    }
}
