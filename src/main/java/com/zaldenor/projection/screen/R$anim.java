/*
 * Holds a flat table of named int constants, each a distinct identifier whose high 16 bits are
 * 0x7f01 and whose low 16 bits count up from 0x0000 by one per field. Callers read the fields
 * statically by name and pass the number on, and nothing here computes or looks anything up. Every
 * field is a static final int set from a literal, so Java treats each as a constant and copies its
 * value into any class that reads it. A changed value therefore reaches callers only once they are
 * rebuilt.
 */
package com.zaldenor.projection.screen;

public final class R$anim {
  /**
   * This is the lowest value in the group. The high half 0x7f01 marks the group and the low half,
   * 0x0000, is this field's zero-based position. The same split holds for every field below, so
   * any value can be checked against its place in the list.
   */
  public static final int abc_fade_in = 0x7f010000;

  public static final int abc_fade_out = 0x7f010001;

  public static final int abc_grow_fade_in_from_bottom = 0x7f010002;

  public static final int abc_popup_enter = 0x7f010003;

  public static final int abc_popup_exit = 0x7f010004;

  public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;

  public static final int abc_slide_in_bottom = 0x7f010006;

  public static final int abc_slide_in_top = 0x7f010007;

  public static final int abc_slide_out_bottom = 0x7f010008;

  public static final int abc_slide_out_top = 0x7f010009;

  public static final int abc_tooltip_enter = 0x7f01000a;

  public static final int abc_tooltip_exit = 0x7f01000b;

  public static final int back_enter = 0x7f01000c;

  public static final int back_exit = 0x7f01000d;

  /**
   * Long names still map to one number each; this one is at position 0x0e, that is 14, the
   * fifteenth field in the list.
   */
  public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f01000e;

  public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f01000f;

  public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f010010;

  public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010011;

  public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010012;

  public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010013;

  public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010014;

  public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010015;

  public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010016;

  public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010017;

  public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010018;

  public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f010019;

  public static final int bullet_bottom_dialog_enter = 0x7f01001a;

  public static final int bullet_bottom_dialog_exit = 0x7f01001b;

  public static final int cj_pay_activity_add_in_animation = 0x7f01001c;

  public static final int cj_pay_activity_fade_in_animation = 0x7f01001d;

  public static final int cj_pay_activity_fade_out_animation = 0x7f01001e;

  public static final int cj_pay_activity_remove_out_animation = 0x7f01001f;

  /**
   * Fields whose names end in interpolator use the same 0x7f01 high half and the same running
   * sequence as the rest; here position 0x20 is 32. Nothing in this class groups or orders them
   * apart from the other fields.
   */
  public static final int cj_pay_expo_easeout_interpolator = 0x7f010020;

  public static final int cj_pay_fragment_down_out_animation = 0x7f010021;

  public static final int cj_pay_fragment_up_in_animation = 0x7f010022;

  public static final int cj_pay_quadratic_easein_interpolator = 0x7f010023;

  public static final int cj_pay_slide_in_from_bottom_with_bezier = 0x7f010024;

  public static final int cj_pay_slide_out_to_bottom_with_bezier = 0x7f010025;

  public static final int cj_pay_slide_right_in = 0x7f010026;

  public static final int decelerate_factor_interpolator = 0x7f010027;

  public static final int decelerate_low_factor_interpolator = 0x7f010028;

  public static final int design_bottom_sheet_slide_in = 0x7f010029;

  public static final int design_bottom_sheet_slide_out = 0x7f01002a;

  public static final int design_snackbar_in = 0x7f01002b;

  public static final int design_snackbar_out = 0x7f01002c;

  public static final int dialog_sheet_enter = 0x7f01002d;

  public static final int dialog_sheet_exit = 0x7f01002e;

  public static final int down_in = 0x7f01002f;

  public static final int down_out = 0x7f010030;

  public static final int ec_alpha_in = 0x7f010031;

  public static final int ec_alpha_out = 0x7f010032;

  public static final int ec_base_enter = 0x7f010033;

  public static final int ec_base_exit = 0x7f010034;

  public static final int ec_bottom_in = 0x7f010035;

  public static final int ec_bottom_out = 0x7f010036;

  public static final int ec_commerce_activity_in = 0x7f010037;

  public static final int ec_commerce_activity_out = 0x7f010038;

  public static final int ec_commerce_pre_out = 0x7f010039;

  public static final int ec_pop_bottom_in = 0x7f01003a;

  public static final int ec_pop_bottom_out = 0x7f01003b;

  public static final int ec_pop_slide_in = 0x7f01003c;

  public static final int ec_pop_slide_out = 0x7f01003d;

  public static final int ec_slide_in = 0x7f01003e;

  public static final int ec_slide_out = 0x7f01003f;

  public static final int ec_zoom_in = 0x7f010040;

  public static final int ec_zoom_out = 0x7f010041;

  /**
   * fade_in and abc_fade_in are different fields with different values, 0x7f010042 against
   * 0x7f010000. Swapping one name for the other changes the number a caller receives, even though
   * the names look alike.
   */
  public static final int fade_in = 0x7f010042;

  public static final int fade_out = 0x7f010043;

  public static final int fragment_fast_out_extra_slow_in = 0x7f010044;

  public static final int grow_from_bottom = 0x7f010045;

  public static final int grow_from_bottomleft_to_topright = 0x7f010046;

  public static final int grow_from_bottomright_to_topleft = 0x7f010047;

  public static final int grow_from_top = 0x7f010048;

  public static final int grow_from_topleft_to_bottomright = 0x7f010049;

  public static final int grow_from_topright_to_bottomleft = 0x7f01004a;

  public static final int mtrl_bottom_sheet_slide_in = 0x7f01004b;

  public static final int mtrl_bottom_sheet_slide_out = 0x7f01004c;

  public static final int mtrl_card_lowers_interpolator = 0x7f01004d;

  public static final int pop_from_bottom_anim_in = 0x7f01004e;

  public static final int pop_from_bottom_anim_out = 0x7f01004f;

  public static final int popup_in = 0x7f010050;

  public static final int popup_out = 0x7f010051;

  public static final int push_left_in = 0x7f010052;

  public static final int push_left_out = 0x7f010053;

  public static final int scale_enter = 0x7f010054;

  public static final int scale_exit = 0x7f010055;

  public static final int scale_in_center = 0x7f010056;

  public static final int scale_out_center = 0x7f010057;

  public static final int shopping_popup_fade_in = 0x7f010058;

  public static final int shopping_popup_fade_out = 0x7f010059;

  public static final int shrink_from_bottom = 0x7f01005a;

  public static final int shrink_from_bottomleft_to_topright = 0x7f01005b;

  public static final int shrink_from_bottomright_to_topleft = 0x7f01005c;

  public static final int shrink_from_top = 0x7f01005d;

  public static final int shrink_from_topleft_to_bottomright = 0x7f01005e;

  public static final int shrink_from_topright_to_bottomleft = 0x7f01005f;

  /**
   * Names run in alphabetical order and the low half rises with them, so slide_in_left at 0x60,
   * position 96, follows shrink_from_topright_to_bottomleft at 0x5f. Adding a field mid-list while
   * keeping both orders would mean renumbering every field after it.
   */
  public static final int slide_in_left = 0x7f010060;

  public static final int slide_in_right = 0x7f010061;

  public static final int slide_out_left = 0x7f010062;

  public static final int slide_out_right = 0x7f010063;

  public static final int slide_still = 0x7f010064;

  public static final int swipe_back_enter = 0x7f010065;

  public static final int swipe_back_exit = 0x7f010066;

  public static final int swipe_back_exit_still = 0x7f010067;

  public static final int translate_pop_in = 0x7f010068;

  public static final int translate_pop_out = 0x7f010069;

  /**
   * The block with this prefix closes the list; ykfsdk_anim_chat_cycle sits at 0x6a, position 106,
   * and the sequence continues unbroken to the end.
   */
  public static final int ykfsdk_anim_chat_cycle = 0x7f01006a;

  public static final int ykfsdk_dchlib_anim_alpha_out_long_time = 0x7f01006b;

  public static final int ykfsdk_dchlib_anim_empty = 0x7f01006c;

  public static final int ykfsdk_drag_fade_in_150 = 0x7f01006d;

  public static final int ykfsdk_drag_fade_out_150 = 0x7f01006e;

  public static final int ykfsdk_image_preview_fade_in = 0x7f01006f;

  public static final int ykfsdk_image_preview_fade_out = 0x7f010070;

  public static final int ykfsdk_pickerview_dialog_scale_in = 0x7f010071;

  public static final int ykfsdk_pickerview_dialog_scale_out = 0x7f010072;

  public static final int ykfsdk_pop_dialog_in = 0x7f010073;

  public static final int ykfsdk_pop_dialog_out = 0x7f010074;

  public static final int ykfsdk_slide_in_bottom = 0x7f010075;

  public static final int ykfsdk_slide_out_bottom = 0x7f010076;

  public static final int ykfsdk_view_bottom_dialogin = 0x7f010077;

  /**
   * This is the highest value, 0x7f010078. Its low half 0x78 is 120, so the list holds 121 fields
   * with no gaps and no shared values between 0x7f010000 and here.
   */
  public static final int ykfsdk_view_bottom_dialogout = 0x7f010078;

  /**
   * The private constructor blocks instances, and the class is final, so the class is used only
   * through its static fields.
   */
  private R$anim() {}
}
