/*
 * Maps each mipmap image name used by the app to a fixed int resource ID, the kind of value
 * Android image APIs such as ImageView.setImageResource accept. The class only holds constants:
 * nothing is computed, and callers read a field by name and hand its value to the framework, which
 * looks up the matching image. Values are unique and run without gaps from 2131558400 upward, one
 * per field in the byte order of the names, so a field's value equals that base plus its position
 * in the list.
 */
package com.zaldenor.projection.screen;

/**
 * Every field is a static final int set from a literal, so Java copies its value into each class
 * that reads it when that class is built; a changed value here reaches those readers only after
 * they are rebuilt too.
 */
public final class R$mipmap {
    /**
     * The private constructor blocks instantiation, since the class carries only static constants
     * and no instance state.
     */
    private R$mipmap() {
    }

    /**
     * The first name in order holds the base value at position 0; ic_crop, eleventh in the list,
     * lands at 2131558400 + 10 = 2131558410.
     */
    public static final int color_picker_pointer = 2131558400;
    /**
     * Because values follow name order with no gaps, adding or removing an image moves the value
     * of every field sorted after it, so these numbers must not be kept in saved data or written
     * out as literals elsewhere; code should read the field instead.
     */
    public static final int dialog_close_icon = 2131558401;
    public static final int ic_arrow_left = 2131558402;
    public static final int ic_arrow_right = 2131558403;
    public static final int ic_create_audio = 2131558404;
    public static final int ic_create_draw = 2131558405;
    public static final int ic_create_img = 2131558406;
    public static final int ic_create_splicing = 2131558407;
    public static final int ic_create_video = 2131558408;
    public static final int ic_create_web = 2131558409;
    public static final int ic_crop = 2131558410;
    public static final int ic_device_bg = 2131558411;
    public static final int ic_device_close = 2131558412;
    public static final int ic_device_item = 2131558413;
    public static final int ic_device_item_bg = 2131558414;
    /**
     * Names that share a stem and differ only in the _nor or _sel ending sort next to each other,
     * so each such pair holds two adjacent values, here 2131558415 and 2131558416.
     */
    public static final int ic_device_item_nor = 2131558415;
    public static final int ic_device_item_sel = 2131558416;
    public static final int ic_device_tip = 2131558417;
    public static final int ic_draw_bg = 2131558418;
    public static final int ic_draw_default = 2131558419;
    public static final int ic_draw_eraser_nor = 2131558420;
    public static final int ic_draw_eraser_sel = 2131558421;
    public static final int ic_draw_img = 2131558422;
    public static final int ic_draw_pen_nor = 2131558423;
    public static final int ic_draw_pen_sel = 2131558424;
    public static final int ic_home_audio = 2131558425;
    public static final int ic_home_connect = 2131558426;
    public static final int ic_home_img = 2131558427;
    public static final int ic_home_top = 2131558428;
    public static final int ic_home_video = 2131558429;
    public static final int ic_img_import = 2131558430;
    public static final int ic_launcher = 2131558431;
    public static final int ic_launcher_logo = 2131558432;
    public static final int ic_main_tab_bg = 2131558433;
    public static final int ic_mute = 2131558434;
    public static final int ic_pause = 2131558435;
    public static final int ic_play = 2131558436;
    public static final int ic_projection_screen = 2131558437;
    public static final int ic_projection_screen_audio = 2131558438;
    public static final int ic_projection_screen_close = 2131558439;
    public static final int ic_projection_screen_sure = 2131558440;
    public static final int ic_splash = 2131558441;
    public static final int ic_splicing_cancel = 2131558442;
    /**
     * ic_splicing_frame sorts before its longer variants because a name that is a prefix of
     * another comes first; the _blod, _cut, _none and _thin variants then follow in letter order.
     */
    public static final int ic_splicing_frame = 2131558443;
    public static final int ic_splicing_frame_blod_nor = 2131558444;
    public static final int ic_splicing_frame_blod_sel = 2131558445;
    public static final int ic_splicing_frame_cut = 2131558446;
    public static final int ic_splicing_frame_cut_bottom = 2131558447;
    public static final int ic_splicing_frame_cut_left = 2131558448;
    public static final int ic_splicing_frame_cut_right = 2131558449;
    public static final int ic_splicing_frame_cut_top = 2131558450;
    public static final int ic_splicing_frame_none_nor = 2131558451;
    public static final int ic_splicing_frame_none_sel = 2131558452;
    public static final int ic_splicing_frame_thin_nor = 2131558453;
    public static final int ic_splicing_frame_thin_sel = 2131558454;
    public static final int ic_splicing_sure = 2131558455;
    /**
     * The twenty d-numbered stickers take 2131558456 through 2131558475, a run of exactly twenty
     * values. The run is contiguous only because no other name sorts between them; reaching a
     * sticker by adding an offset to ic_sticker_d01 stops working once such a name is added.
     */
    public static final int ic_sticker_d01 = 2131558456;
    public static final int ic_sticker_d02 = 2131558457;
    public static final int ic_sticker_d03 = 2131558458;
    public static final int ic_sticker_d04 = 2131558459;
    public static final int ic_sticker_d05 = 2131558460;
    public static final int ic_sticker_d06 = 2131558461;
    public static final int ic_sticker_d07 = 2131558462;
    public static final int ic_sticker_d08 = 2131558463;
    public static final int ic_sticker_d09 = 2131558464;
    public static final int ic_sticker_d10 = 2131558465;
    public static final int ic_sticker_d11 = 2131558466;
    public static final int ic_sticker_d12 = 2131558467;
    public static final int ic_sticker_d13 = 2131558468;
    public static final int ic_sticker_d14 = 2131558469;
    public static final int ic_sticker_d15 = 2131558470;
    public static final int ic_sticker_d16 = 2131558471;
    public static final int ic_sticker_d17 = 2131558472;
    public static final int ic_sticker_d18 = 2131558473;
    public static final int ic_sticker_d19 = 2131558474;
    public static final int ic_sticker_d20 = 2131558475;
    /**
     * The s-numbered set starts at 2131558476, one past ic_sticker_d20, because d sorts before s.
     */
    public static final int ic_sticker_s01 = 2131558476;
    public static final int ic_sticker_s02 = 2131558477;
    public static final int ic_sticker_s03 = 2131558478;
    public static final int ic_sticker_s04 = 2131558479;
    public static final int ic_sticker_s05 = 2131558480;
    public static final int ic_sticker_s06 = 2131558481;
    public static final int ic_sticker_s07 = 2131558482;
    public static final int ic_sticker_s08 = 2131558483;
    public static final int ic_sticker_s09 = 2131558484;
    public static final int ic_sticker_s10 = 2131558485;
    public static final int ic_sticker_s11 = 2131558486;
    public static final int ic_sticker_s12 = 2131558487;
    public static final int ic_sticker_s13 = 2131558488;
    public static final int ic_sticker_s14 = 2131558489;
    public static final int ic_sticker_s15 = 2131558490;
    public static final int ic_sticker_s16 = 2131558491;
    public static final int ic_sticker_s17 = 2131558492;
    public static final int ic_sticker_s18 = 2131558493;
    public static final int ic_sticker_s19 = 2131558494;
    public static final int ic_sticker_s20 = 2131558495;
    /**
     * ic_stickers comes after every ic_sticker_ name because, at the first character where they
     * differ, the underscore (code 95) sorts below the letter s (code 115).
     */
    public static final int ic_stickers = 2131558496;
    public static final int ic_text = 2131558497;
    public static final int ic_web_com = 2131558498;
    public static final int ic_web_http = 2131558499;
    public static final int ic_web_https = 2131558500;
    public static final int ic_web_input = 2131558501;
    public static final int ic_web_www = 2131558502;
    /**
     * The icon_ names begin only after all ic_ names for the same reason: underscore (95) sorts
     * below o (111), so ic_web_www at 2131558502 is directly followed by icon_back at 2131558503.
     */
    public static final int icon_back = 2131558503;
    public static final int icon_dislike = 2131558504;
    public static final int icon_pay_agreement_nor = 2131558505;
    public static final int icon_pay_agreement_sel = 2131558506;
    public static final int icon_privacy_bg = 2131558507;
    public static final int icon_privacy_btn_agree = 2131558508;
    public static final int icon_set_about_us = 2131558509;
    public static final int icon_set_notice_close = 2131558510;
    public static final int icon_set_notice_open = 2131558511;
    public static final int icon_set_online_server = 2131558512;
    public static final int icon_set_privacy_policy = 2131558513;
    public static final int icon_set_user_agreement = 2131558514;
    public static final int live_loading = 2131558515;
    public static final int live_loading_cancel = 2131558516;
    /**
     * The login_ group fills 2131558517 through 2131558551, thirty-five values, sorted by the full
     * name, so related images are contiguous only when their names share a prefix.
     */
    public static final int login_back = 2131558517;
    public static final int login_btn_change = 2131558518;
    public static final int login_btn_login = 2131558519;
    public static final int login_btn_register = 2131558520;
    public static final int login_btn_wechat = 2131558521;
    public static final int login_checkbox_nor = 2131558522;
    public static final int login_checkbox_sel = 2131558523;
    public static final int login_default_head = 2131558524;
    public static final int login_edit_bg = 2131558525;
    public static final int login_info_bg = 2131558526;
    public static final int login_mine_personal = 2131558527;
    public static final int login_mine_vip = 2131558528;
    public static final int login_password_hide = 2131558529;
    public static final int login_password_show = 2131558530;
    public static final int login_vip_ali_pay_nor = 2131558531;
    public static final int login_vip_ali_pay_sel = 2131558532;
    public static final int login_vip_bg = 2131558533;
    public static final int login_vip_dialog_bg = 2131558534;
    public static final int login_vip_dialog_close = 2131558535;
    public static final int login_vip_dialog_free = 2131558536;
    public static final int login_vip_dialog_open = 2131558537;
    public static final int login_vip_feedback_add = 2131558538;
    public static final int login_vip_feedback_back = 2131558539;
    public static final int login_vip_feedback_btn = 2131558540;
    public static final int login_vip_feedback_del = 2131558541;
    public static final int login_vip_feedback_send = 2131558542;
    public static final int login_vip_price_check = 2131558543;
    /**
     * A digit suffix sorts after the bare name, so login_vip_price_check1 directly follows
     * login_vip_price_check and precedes login_vip_price_normal.
     */
    public static final int login_vip_price_check1 = 2131558544;
    public static final int login_vip_price_normal = 2131558545;
    public static final int login_vip_price_normal1 = 2131558546;
    public static final int login_vip_privilege = 2131558547;
    public static final int login_vip_submit = 2131558548;
    public static final int login_vip_top_bg = 2131558549;
    public static final int login_vip_wechat_pay_nor = 2131558550;
    public static final int login_vip_wechat_pay_sel = 2131558551;
    public static final int media_picker_back = 2131558552;
    /**
     * The three tab pairs close the list; tab3_sel, at 2131558400 + 158 = 2131558558, is the
     * highest value, giving 159 fields in all.
     */
    public static final int tab1_nor = 2131558553;
    public static final int tab1_sel = 2131558554;
    public static final int tab2_nor = 2131558555;
    public static final int tab2_sel = 2131558556;
    public static final int tab3_nor = 2131558557;
    public static final int tab3_sel = 2131558558;
}
