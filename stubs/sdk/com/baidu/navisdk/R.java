/*
 * Stand-in for the Baidu navigation SDK's generated R class. The app's decompiled code names these
 * fields where it means its own resources with the same numbers, so each field holds the number of the
 * app resource named in its comment (R.java). Only the fields the code uses.
 */
package com.baidu.navisdk;

public final class R {
    public static final class layout {
        public static final int nsdk_layout_dialog = 0x7f030002; // layout activity_after_login_activity
        public static final int nsdk_layout_message_dialog = 0x7f030003; // layout activity_appointaunt_hour_work_sussess
        public static final int nsdk_layout_network_dialog = 0x7f030004; // layout activity_appointaunt_sussess
        public static final int nsdk_layout_newer_guide_dialog = 0x7f030005; // layout activity_appointment_hour_worker
        public static final int nsdk_layout_rg_bubble_view = 0x7f030006; // layout activity_attention_wx
        public static final int nsdk_layout_rg_exitdialog_text = 0x7f030007; // layout activity_aunt_deatail_work_info_item
        public static final int nsdk_layout_rg_hud_dialog = 0x7f030008; // layout activity_commer_comment_info_item
        public static final int nsdk_layout_rg_route_desc_window = 0x7f03000c; // layout activity_home
        public static final int nsdk_layout_rg_selectpt_view = 0x7f03000d; // layout activity_link_cnn_message_
        public static final int nsdk_layout_rg_space_search = 0x7f03000e; // layout activity_main
        public static final int nsdk_layout_rg_ui_layout = 0x7f03000f; // layout activity_more
    }
    public static final class anim {
        public static final int nsdk_anim_rg_slide_out_left = 0x7f040004; // anim loading
    }
    public static final class dimen {
        public static final int nsdk_indicator_internal_padding = 0x7f050006; // color login_toast_text_color
        public static final int nsdk_header_footer_top_bottom_padding = 0x7f050005; // color yiqueding
        public static final int nsdk_indicator_corner_radius = 0x7f050025; // color popbg
    }
    public static final class string {
        public static final int nsdk_string_route_plan_mod_toll = 0x7f08004a; // style citys_and_shops_dialog
        public static final int nsdk_string_rg_menu_speed_tip = 0x7f080002; // style dialog
    }
    public static final class id {
        public static final int bottom_bar = 0x7f070005; // string app_net_error
        public static final int bnav_rg_btn_location = 0x7f070078; // string more_about_us
        public static final int bnav_rg_scale_indicator = 0x7f070076; // string more_advise_retroaction
        public static final int bnav_rg_location_progress = 0x7f070079; // string more_attention_wx
        public static final int bnav_rg_ll_net_refresh_newbie = 0x7f070071; // string more_set_title
        public static final int bnav_rg_remain_total_dist = 0x7f070060; // string appointment_hour_worker_text_title
        public static final int end_image = 0x7f070032; // string acitivity__appoint_hour_work_title
        public static final int route_desc_time = 0x7f070031; // string acitivity_quilk_appoint_aunt_title
        public static final int nsdk_rg_space_search_service_area_tv = 0x7f07004c; // string teg_login_title
        public static final int bnav_rg_turn_info_panel = 0x7f070054; // string teg_uset_login_title
        public static final int bnav_rg_hud_enter = 0x7f070055; // string after_login_userinfo_content_title_text
        public static final int bnav_rg_turninfo_card_and_progress = 0x7f070056; // string after_login_userinfo_content_title_right_text
        public static final int bnav_rg_assist_top1_progressbar = 0x7f07007c; // string more_shops_adress
        public static final int bnav_rg_enlargeroadmap_carpos_image = 0x7f070088; // string map_title
        public static final int bnav_rg_enlargeroadmap_carpos_layout = 0x7f070087; // string shop_video_title
        public static final int tts_message = 0x7f070089; // string map_gps_daohang
    }
    public static final class drawable {
        public static final int nsdk_drawable_common_bg_card_projection_night_press = 0x7f020003; // drawable action_more
        public static final int nsdk_drawable_common_bg_green_ellipse = 0x7f020006; // drawable action_search
        public static final int nsdk_drawable_common_bg_red_ellipse = 0x7f020009; // drawable action_training_data
        public static final int nsdk_drawable_common_btn_back_pressed = 0x7f02000c; // drawable all_button
        public static final int nsdk_drawable_common_btn_white_normal = 0x7f020017; // drawable bgbutton
        public static final int nsdk_drawable_common_ic_map_its_on = 0x7f020018; // drawable bgfff
        public static final int nsdk_drawable_common_ic_map_its_on_night = 0x7f020019; // drawable buttonclick_all
        public static final int nsdk_drawable_common_ic_set_point_white = 0x7f02001b; // drawable buttonclick_for_select
        public static final int nsdk_drawable_common_loading_drop = 0x7f020021; // drawable buttongreen
        public static final int nsdk_drawable_rg_assist_blindbend_right = 0x7f020026; // drawable cnn_messagebg
        public static final int nsdk_drawable_rg_assist_limitcamera = 0x7f020030; // drawable dcbg
        public static final int nsdk_drawable_rg_assist_narrow_both = 0x7f020031; // drawable dotgary
        public static final int nsdk_drawable_rg_assist_narrow_left = 0x7f020032; // drawable dotgreen
        public static final int nsdk_drawable_rg_assist_narrow_right = 0x7f020033; // drawable downicon
        public static final int nsdk_drawable_rg_assist_overtakeforbidden = 0x7f020035; // drawable filter_pop_bg
        public static final int nsdk_drawable_rg_assist_trafficlightcamera = 0x7f02003c; // drawable horizontal_line
        public static final int nsdk_drawable_rg_assist_tunnel = 0x7f02003d; // drawable ht_jiesu
        public static final int nsdk_drawable_rg_assist_turn_inferry = 0x7f02003e; // drawable ht_qianyue
        public static final int nsdk_drawable_rg_assist_turn_outferry = 0x7f02003f; // drawable ht_zhongzhi
        public static final int nsdk_drawable_rg_assist_viliage = 0x7f020041; // drawable icon_map_mark
        public static final int nsdk_drawable_rg_bg_space_search_catalog_prj_pressed = 0x7f020050; // drawable main_title_bar_selector_button_text_color
        public static final int nsdk_drawable_rg_bg_zoomout_prj_center_pressed = 0x7f02005a; // drawable nurse_type1
        public static final int nsdk_drawable_rg_bg_zoomout_prj_center_pressed_night = 0x7f02005b; // drawable nurse_type2
        public static final int nsdk_drawable_rg_bg_zoomout_prj_center_selector = 0x7f02005c; // drawable nurse_type3
        public static final int nsdk_drawable_rg_bg_zoomout_prj_center_selector_night = 0x7f02005d; // drawable nurse_type4
        public static final int nsdk_drawable_rg_btn_zoom_in_disabled = 0x7f02005e; // drawable nurse_type5
        public static final int nsdk_drawable_rg_btn_zoom_out_disabled = 0x7f020062; // drawable pb_bg
        public static final int nsdk_drawable_rg_gps_progressbar_style = 0x7f02006e; // drawable search_filter_selector_button_text_color
        public static final int nsdk_drawable_rg_ic_fullview_off = 0x7f02007a; // drawable shuxinghui
        public static final int nsdk_drawable_rg_ic_locate_car_point_night = 0x7f020092; // drawable vertical_line
        public static final int nsdk_drawable_rg_ic_locate_loading = 0x7f020093; // drawable vip_moren
        public static final int nsdk_drawable_rg_ic_net_refresh_newbie_close = 0x7f020098; // drawable xqicon_1
        public static final int nsdk_drawable_rg_ic_net_refresh_night = 0x7f020099; // drawable xqicon_2
        public static final int nsdk_drawable_rg_ic_north2d = 0x7f02009a; // drawable xqicon_3
        public static final int nsdk_drawable_rg_ic_north2d_night = 0x7f02009b; // drawable xqicon_4
        public static final int nsdk_drawable_rg_ic_quit_guidance = 0x7f02009c; // drawable xqicon_5
        public static final int nsdk_drawable_rg_ic_rem_time = 0x7f02009e; // drawable y_add
        public static final int nsdk_drawable_rg_ic_route_detail = 0x7f02009f; // drawable y_add_l
        public static final int nsdk_drawable_rg_ic_routedetail_horizontal = 0x7f0200a3; // drawable y_subtract
        public static final int nsdk_drawable_rg_ic_routedetail_horizontal_night = 0x7f0200a4; // drawable y_subtract_l
        public static final int nsdk_drawable_rg_ic_search_space_horizontal_night = 0x7f0200af; // drawable zc_mm
        public static final int nsdk_drawable_rg_ic_search_space_night = 0x7f0200b0; // drawable zc_mm_l
        public static final int nsdk_drawable_rg_ic_space_search_night = 0x7f0200b1; // drawable zc_sj
        public static final int nsdk_drawable_rg_ic_speed_0 = 0x7f0200b2; // drawable zc_sj_l
        public static final int nsdk_drawable_rg_ic_speed_1_night = 0x7f0200b4; // drawable zc_yhm
        public static final int nsdk_drawable_rg_ic_speed_2 = 0x7f0200b5; // drawable zc_yhm_l
        public static final int nsdk_drawable_rg_ic_speed_2_night = 0x7f0200b6; // drawable zc_yzm
        public static final int nsdk_drawable_rg_ic_speed_3 = 0x7f0200b7; // drawable zc_yzm_l
    }
}
