package com.example.webserver;

/**
 * Only int constants and a private constructor are declared, so the class holds no state and does
 * nothing at run time; the annotation asks the compiler to suppress all warnings for this class,
 * so hints about the long constant list or the field naming do not appear here.
 */
@SuppressWarnings("all")
public final class R$drawable {
  /**
   * Each field is static final and initialised with a literal, which makes it a compile-time
   * constant: code that reads R$drawable.abc_ab_share_pack_mtrl_alpha gets 0x7f070006 copied into
   * its own class file, so a value changed here reaches a caller only once that caller is
   * recompiled as well.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070006;

  /**
   * Values rise strictly from one field to the next, so no two fields share a value; these
   * constants can serve as switch case labels, and such a switch compiles only while that stays
   * true, because duplicate case labels are rejected.
   */
  public static final int abc_action_bar_item_background_material = 0x7f070007;

  public static final int abc_btn_borderless_material = 0x7f070008;

  public static final int abc_btn_check_material = 0x7f070009;

  public static final int abc_btn_check_material_anim = 0x7f07000a;

  /**
   * The numeric suffix is part of the name and says nothing about the value:
   * abc_btn_check_to_on_mtrl_000 is 0x7f07000b and abc_btn_check_to_on_mtrl_015 is simply the next
   * value, 0x7f07000c.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07000b;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07000c;

  public static final int abc_btn_colored_material = 0x7f07000d;

  public static final int abc_btn_default_mtrl_shape = 0x7f07000e;

  public static final int abc_btn_radio_material = 0x7f07000f;

  public static final int abc_btn_radio_material_anim = 0x7f070010;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070011;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070012;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070013;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070014;

  public static final int abc_cab_background_internal_bg = 0x7f070015;

  public static final int abc_cab_background_top_material = 0x7f070016;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f070017;

  public static final int abc_control_background_material = 0x7f070018;

  public static final int abc_dialog_material_background = 0x7f070019;

  public static final int abc_edit_text_material = 0x7f07001a;

  public static final int abc_ic_ab_back_material = 0x7f07001b;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07001c;

  public static final int abc_ic_clear_material = 0x7f07001d;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f07001e;

  public static final int abc_ic_go_search_api_material = 0x7f07001f;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070020;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070021;

  public static final int abc_ic_menu_overflow_material = 0x7f070022;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070023;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070024;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070025;

  public static final int abc_ic_search_api_material = 0x7f070026;

  public static final int abc_ic_voice_search_api_material = 0x7f070027;

  public static final int abc_item_background_holo_dark = 0x7f070028;

  public static final int abc_item_background_holo_light = 0x7f070029;

  public static final int abc_list_divider_material = 0x7f07002a;

  public static final int abc_list_divider_mtrl_alpha = 0x7f07002b;

  public static final int abc_list_focused_holo = 0x7f07002c;

  public static final int abc_list_longpressed_holo = 0x7f07002d;

  public static final int abc_list_pressed_holo_dark = 0x7f07002e;

  public static final int abc_list_pressed_holo_light = 0x7f07002f;

  public static final int abc_list_selector_background_transition_holo_dark = 0x7f070030;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f070031;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f070032;

  public static final int abc_list_selector_disabled_holo_light = 0x7f070033;

  public static final int abc_list_selector_holo_dark = 0x7f070034;

  public static final int abc_list_selector_holo_light = 0x7f070035;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f070036;

  public static final int abc_popup_background_mtrl_mult = 0x7f070037;

  public static final int abc_ratingbar_indicator_material = 0x7f070038;

  public static final int abc_ratingbar_material = 0x7f070039;

  public static final int abc_ratingbar_small_material = 0x7f07003a;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f07003b;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f07003c;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f07003d;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f07003e;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f07003f;

  public static final int abc_seekbar_thumb_material = 0x7f070040;

  public static final int abc_seekbar_tick_mark_material = 0x7f070041;

  public static final int abc_seekbar_track_material = 0x7f070042;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f070043;

  public static final int abc_spinner_textfield_background_material = 0x7f070044;

  public static final int abc_star_black_48dp = 0x7f070045;

  public static final int abc_star_half_black_48dp = 0x7f070046;

  public static final int abc_switch_thumb_material = 0x7f070047;

  public static final int abc_switch_track_mtrl_alpha = 0x7f070048;

  public static final int abc_tab_indicator_material = 0x7f070049;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f07004a;

  public static final int abc_text_cursor_material = 0x7f07004b;

  public static final int abc_text_select_handle_left_mtrl = 0x7f07004c;

  public static final int abc_text_select_handle_middle_mtrl = 0x7f07004d;

  public static final int abc_text_select_handle_right_mtrl = 0x7f07004e;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f07004f;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f070050;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070051;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070052;

  public static final int abc_textfield_search_material = 0x7f070053;

  public static final int abc_vector_test = 0x7f070054;

  /**
   * The values are not contiguous, so no constant should be derived by adding an offset to
   * another: avd_show_password + 1 gives 0x7f070057, which no field holds, and the next declared
   * value after it is 0x7f070062.
   */
  public static final int avd_hide_password = 0x7f070055;

  public static final int avd_show_password = 0x7f070056;

  public static final int btn_checkbox_checked_mtrl = 0x7f070062;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f070063;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f070064;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f070065;

  /**
   * Another gap follows btn_checkbox_unchecked_to_checked_mtrl_animation at 0x7f070065: 0x7f070066
   * and 0x7f070067 belong to no field, and this one starts at 0x7f070068.
   */
  public static final int btn_radio_off_mtrl = 0x7f070068;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f070069;

  public static final int btn_radio_on_mtrl = 0x7f07006a;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f07006b;

  /**
   * The run of radio values ends at 0x7f07006b and this field starts at 0x7f070078, so 0x7f07006c
   * through 0x7f070077 match no constant here; a lookup keyed on these values must treat such
   * numbers as unknown.
   */
  public static final int design_fab_background = 0x7f070078;

  public static final int design_ic_visibility = 0x7f070079;

  public static final int design_ic_visibility_off = 0x7f07007a;

  public static final int design_password_eye = 0x7f07007b;

  public static final int design_snackbar_background = 0x7f07007c;

  /**
   * The largest jump in the list: design_snackbar_background is 0x7f07007c and this field is
   * 0x7f0700fa, leaving 125 values in between with no field.
   */
  public static final int ic_clock_black_24dp = 0x7f0700fa;

  public static final int ic_keyboard_black_24dp = 0x7f0700fb;

  public static final int ic_mtrl_checked_circle = 0x7f0700fc;

  public static final int ic_mtrl_chip_checked_black = 0x7f0700fd;

  public static final int ic_mtrl_chip_checked_circle = 0x7f0700fe;

  public static final int ic_mtrl_chip_close_circle = 0x7f0700ff;

  /**
   * After ic_mtrl_chip_close_circle at 0x7f0700ff the next value is 0x7f070134, so a loop stepping
   * from the first to the last value would meet many numbers with no field.
   */
  public static final int material_cursor_drawable = 0x7f070134;

  public static final int material_ic_calendar_black_24dp = 0x7f070135;

  public static final int material_ic_clear_black_24dp = 0x7f070136;

  public static final int material_ic_edit_black_24dp = 0x7f070137;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f070138;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f070139;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f07013a;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f07013b;

  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f07013c;

  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f07013d;

  /**
   * This block runs from 0x7f07017d to 0x7f070193 with no holes, one value per field in
   * declaration order.
   */
  public static final int mtrl_dialog_background = 0x7f07017d;

  public static final int mtrl_dropdown_arrow = 0x7f07017e;

  public static final int mtrl_ic_arrow_drop_down = 0x7f07017f;

  public static final int mtrl_ic_arrow_drop_up = 0x7f070180;

  public static final int mtrl_ic_cancel = 0x7f070181;

  public static final int mtrl_ic_error = 0x7f070182;

  public static final int mtrl_navigation_bar_item_background = 0x7f070183;

  public static final int mtrl_popupmenu_background = 0x7f070184;

  public static final int mtrl_popupmenu_background_dark = 0x7f070185;

  public static final int mtrl_tabs_default_indicator = 0x7f070186;

  public static final int navigation_empty_icon = 0x7f070187;

  public static final int notification_action_background = 0x7f070188;

  public static final int notification_bg = 0x7f070189;

  public static final int notification_bg_low = 0x7f07018a;

  public static final int notification_bg_low_normal = 0x7f07018b;

  public static final int notification_bg_low_pressed = 0x7f07018c;

  public static final int notification_bg_normal = 0x7f07018d;

  public static final int notification_bg_normal_pressed = 0x7f07018e;

  public static final int notification_icon_background = 0x7f07018f;

  public static final int notification_template_icon_bg = 0x7f070190;

  public static final int notification_template_icon_low_bg = 0x7f070191;

  public static final int notification_tile_bg = 0x7f070192;

  public static final int notify_panel_notification_icon_bg = 0x7f070193;

  /**
   * A gap of 0x7f070194 through 0x7f0701ca lies before this field; it and the two tooltip fields
   * after it skip 0x7f0701cc, so the last three values are 0x7f0701cb, 0x7f0701cd and 0x7f0701ce.
   */
  public static final int test_custom_background = 0x7f0701cb;

  public static final int tooltip_frame_dark = 0x7f0701cd;

  public static final int tooltip_frame_light = 0x7f0701ce;

  /**
   * The private constructor means no instance can be made, and since the class is final no
   * subclass can add one either; the constants are reached only through the class name.
   */
  private R$drawable() {}
}
