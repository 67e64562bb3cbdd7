/*
 * Stand-in for the Baidu navigation SDK's generated R class: the fields the app's code uses, with the numbers
 * it uses them for.
 */
package com.baidu.navisdk;

public final class R {
    public static final class layout {
        public static final int nsdk_layout_dialog = 0x7f030002;
        public static final int nsdk_layout_message_dialog = 0x7f030003;
        public static final int nsdk_layout_network_dialog = 0x7f030004;
        public static final int nsdk_layout_newer_guide_dialog = 0x7f030005;
        public static final int nsdk_layout_rg_bubble_view = 0x7f030006;
        public static final int nsdk_layout_rg_exitdialog_text = 0x7f030007;
        public static final int nsdk_layout_rg_hud_dialog = 0x7f030008;
        public static final int nsdk_layout_rg_route_desc_window = 0x7f03000c;
        public static final int nsdk_layout_rg_selectpt_view = 0x7f03000d;
        public static final int nsdk_layout_rg_space_search = 0x7f03000e;
        public static final int nsdk_layout_rg_ui_layout = 0x7f03000f;
    }
    public static final class anim {
        public static final int nsdk_anim_rg_slide_out_left = 0x7f040004;
    }
    public static final class dimen {
        public static final int nsdk_indicator_internal_padding = 0x7f050006;
        public static final int nsdk_header_footer_top_bottom_padding = 0x7f050005;
        public static final int nsdk_indicator_corner_radius = 0x7f050025;
    }
    public static final class string {
        public static final int nsdk_string_route_plan_mod_toll = 0x7f08004a;
        public static final int nsdk_string_rg_menu_speed_tip = 0x7f080002;
    }
    public static final class id {
        public static final int bottom_bar = 0x7f070005;
        public static final int bnav_rg_btn_location = 0x7f070078;
        public static final int bnav_rg_scale_indicator = 0x7f070076;
        public static final int bnav_rg_location_progress = 0x7f070079;
        public static final int bnav_rg_ll_net_refresh_newbie = 0x7f070071;
        public static final int bnav_rg_remain_total_dist = 0x7f070060;
        public static final int end_image = 0x7f070032;
        public static final int route_desc_time = 0x7f070031;
        public static final int nsdk_rg_space_search_service_area_tv = 0x7f07004c;
        public static final int bnav_rg_turn_info_panel = 0x7f070054;
        public static final int bnav_rg_hud_enter = 0x7f070055;
        public static final int bnav_rg_turninfo_card_and_progress = 0x7f070056;
        public static final int bnav_rg_assist_top1_progressbar = 0x7f07007c;
        public static final int bnav_rg_enlargeroadmap_carpos_image = 0x7f070088;
        public static final int bnav_rg_enlargeroadmap_carpos_layout = 0x7f070087;
        public static final int tts_message = 0x7f070089;
    }
    public static final class drawable {
        public static final int nsdk_drawable_common_bg_card_projection_night_press = 0x7f020003;
        public static final int nsdk_drawable_common_bg_green_ellipse = 0x7f020006;
        public static final int nsdk_drawable_common_bg_red_ellipse = 0x7f020009;
        public static final int nsdk_drawable_common_btn_back_pressed = 0x7f02000c;
        public static final int nsdk_drawable_common_btn_white_normal = 0x7f020017;
        public static final int nsdk_drawable_common_ic_map_its_on = 0x7f020018;
        public static final int nsdk_drawable_common_ic_map_its_on_night = 0x7f020019;
        public static final int nsdk_drawable_common_ic_set_point_white = 0x7f02001b;
        public static final int nsdk_drawable_common_loading_drop = 0x7f020021;
        public static final int nsdk_drawable_rg_assist_blindbend_right = 0x7f020026;
        public static final int nsdk_drawable_rg_assist_limitcamera = 0x7f020030;
        public static final int nsdk_drawable_rg_assist_narrow_both = 0x7f020031;
        public static final int nsdk_drawable_rg_assist_narrow_left = 0x7f020032;
        public static final int nsdk_drawable_rg_assist_narrow_right = 0x7f020033;
        public static final int nsdk_drawable_rg_assist_overtakeforbidden = 0x7f020035;
        public static final int nsdk_drawable_rg_assist_trafficlightcamera = 0x7f02003c;
        public static final int nsdk_drawable_rg_assist_tunnel = 0x7f02003d;
        public static final int nsdk_drawable_rg_assist_turn_inferry = 0x7f02003e;
        public static final int nsdk_drawable_rg_assist_turn_outferry = 0x7f02003f;
        public static final int nsdk_drawable_rg_assist_viliage = 0x7f020041;
        public static final int nsdk_drawable_rg_bg_space_search_catalog_prj_pressed = 0x7f020050;
        public static final int nsdk_drawable_rg_bg_zoomout_prj_center_pressed = 0x7f02005a;
        public static final int nsdk_drawable_rg_bg_zoomout_prj_center_pressed_night = 0x7f02005b;
        public static final int nsdk_drawable_rg_bg_zoomout_prj_center_selector = 0x7f02005c;
        public static final int nsdk_drawable_rg_bg_zoomout_prj_center_selector_night = 0x7f02005d;
        public static final int nsdk_drawable_rg_btn_zoom_in_disabled = 0x7f02005e;
        public static final int nsdk_drawable_rg_btn_zoom_out_disabled = 0x7f020062;
        public static final int nsdk_drawable_rg_gps_progressbar_style = 0x7f02006e;
        public static final int nsdk_drawable_rg_ic_fullview_off = 0x7f02007a;
        public static final int nsdk_drawable_rg_ic_locate_car_point_night = 0x7f020092;
        public static final int nsdk_drawable_rg_ic_locate_loading = 0x7f020093;
        public static final int nsdk_drawable_rg_ic_net_refresh_newbie_close = 0x7f020098;
        public static final int nsdk_drawable_rg_ic_net_refresh_night = 0x7f020099;
        public static final int nsdk_drawable_rg_ic_north2d = 0x7f02009a;
        public static final int nsdk_drawable_rg_ic_north2d_night = 0x7f02009b;
        public static final int nsdk_drawable_rg_ic_quit_guidance = 0x7f02009c;
        public static final int nsdk_drawable_rg_ic_rem_time = 0x7f02009e;
        public static final int nsdk_drawable_rg_ic_route_detail = 0x7f02009f;
        public static final int nsdk_drawable_rg_ic_routedetail_horizontal = 0x7f0200a3;
        public static final int nsdk_drawable_rg_ic_routedetail_horizontal_night = 0x7f0200a4;
        public static final int nsdk_drawable_rg_ic_search_space_horizontal_night = 0x7f0200af;
        public static final int nsdk_drawable_rg_ic_search_space_night = 0x7f0200b0;
        public static final int nsdk_drawable_rg_ic_space_search_night = 0x7f0200b1;
        public static final int nsdk_drawable_rg_ic_speed_0 = 0x7f0200b2;
        public static final int nsdk_drawable_rg_ic_speed_1_night = 0x7f0200b4;
        public static final int nsdk_drawable_rg_ic_speed_2 = 0x7f0200b5;
        public static final int nsdk_drawable_rg_ic_speed_2_night = 0x7f0200b6;
        public static final int nsdk_drawable_rg_ic_speed_3 = 0x7f0200b7;
    }
}
