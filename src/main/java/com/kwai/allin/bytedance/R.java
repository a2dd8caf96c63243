package com.kwai.allin.bytedance;

public final class R {
    private R() {}

    public static final class xml {
        private xml() {}

        public static final int partner = 2131820550;
    }

    public static final class style {
        private style() {}

        public static final int tt_appdownloader_style_detail_download_progress_bar = 2131689991;
        public static final int tt_appdownloader_style_notification_text = 2131689992;
        public static final int tt_appdownloader_style_notification_title = 2131689993;
        public static final int tt_appdownloader_style_progress_bar = 2131689994;
        public static final int tt_appdownloader_style_progress_bar_new = 2131689995;
        public static final int ttdownloader_translucent_dialog = 2131689996;
    }

    public static final class string {
        private string() {}

        public static final int tt_appdownloader_button_cancel_download = 2131624340;
        public static final int tt_appdownloader_button_queue_for_wifi = 2131624341;
        public static final int tt_appdownloader_button_start_now = 2131624342;
        public static final int tt_appdownloader_download_percent = 2131624343;
        public static final int tt_appdownloader_download_remaining = 2131624344;
        public static final int tt_appdownloader_download_unknown_title = 2131624345;
        public static final int tt_appdownloader_duration_hours = 2131624346;
        public static final int tt_appdownloader_duration_minutes = 2131624347;
        public static final int tt_appdownloader_duration_seconds = 2131624348;
        public static final int tt_appdownloader_jump_unknown_source = 2131624349;
        public static final int tt_appdownloader_label_cancel = 2131624350;
        public static final int tt_appdownloader_label_cancel_directly = 2131624351;
        public static final int tt_appdownloader_label_ok = 2131624352;
        public static final int tt_appdownloader_label_reserve_wifi = 2131624353;
        public static final int tt_appdownloader_notification_download = 2131624354;
        public static final int tt_appdownloader_notification_download_complete_open = 2131624355;
        public static final int tt_appdownloader_notification_download_complete_with_install = 2131624356;
        public static final int tt_appdownloader_notification_download_complete_without_install = 2131624357;
        public static final int tt_appdownloader_notification_download_continue = 2131624358;
        public static final int tt_appdownloader_notification_download_delete = 2131624359;
        public static final int tt_appdownloader_notification_download_failed = 2131624360;
        public static final int tt_appdownloader_notification_download_install = 2131624361;
        public static final int tt_appdownloader_notification_download_open = 2131624362;
        public static final int tt_appdownloader_notification_download_pause = 2131624363;
        public static final int tt_appdownloader_notification_download_restart = 2131624364;
        public static final int tt_appdownloader_notification_download_resume = 2131624365;
        public static final int tt_appdownloader_notification_download_space_failed = 2131624366;
        public static final int tt_appdownloader_notification_download_waiting_net = 2131624367;
        public static final int tt_appdownloader_notification_download_waiting_wifi = 2131624368;
        public static final int tt_appdownloader_notification_downloading = 2131624369;
        public static final int tt_appdownloader_notification_install_finished_open = 2131624370;
        public static final int tt_appdownloader_notification_insufficient_space_error = 2131624371;
        public static final int tt_appdownloader_notification_need_wifi_for_size = 2131624372;
        public static final int tt_appdownloader_notification_no_internet_error = 2131624373;
        public static final int tt_appdownloader_notification_no_wifi_and_in_net = 2131624374;
        public static final int tt_appdownloader_notification_paused_in_background = 2131624375;
        public static final int tt_appdownloader_notification_pausing = 2131624376;
        public static final int tt_appdownloader_notification_prepare = 2131624377;
        public static final int tt_appdownloader_notification_request_btn_no = 2131624378;
        public static final int tt_appdownloader_notification_request_btn_yes = 2131624379;
        public static final int tt_appdownloader_notification_request_message = 2131624380;
        public static final int tt_appdownloader_notification_request_title = 2131624381;
        public static final int tt_appdownloader_notification_waiting_download_complete_handler = 2131624382;
        public static final int tt_appdownloader_resume_in_wifi = 2131624383;
        public static final int tt_appdownloader_tip = 2131624384;
        public static final int tt_appdownloader_wifi_recommended_body = 2131624385;
        public static final int tt_appdownloader_wifi_recommended_title = 2131624386;
        public static final int tt_appdownloader_wifi_required_body = 2131624387;
        public static final int tt_appdownloader_wifi_required_title = 2131624388;
    }

    public static final class layout {
        private layout() {}

        public static final int tt_appdownloader_notification_layout = 2131427534;

        public static final int ttdownloader_activity_app_detail_info = 2131427535;

        public static final int ttdownloader_activity_app_privacy_policy = 2131427536;

        public static final int ttdownloader_dialog_appinfo = 2131427537;

        public static final int ttdownloader_dialog_select_operation = 2131427538;

        public static final int ttdownloader_item_permission = 2131427539;
    }

    public static final class id {
        private id() {}

        public static final int cancel_tv = 2131230770;

        public static final int confirm_tv = 2131230785;

        public static final int dash_line = 2131230792;

        public static final int iv_app_icon = 2131230841;

        public static final int iv_detail_back = 2131230847;

        public static final int iv_privacy_back = 2131230856;

        public static final int line = 2131231099;

        public static final int ll_download = 2131231110;

        public static final int message_tv = 2131231132;

        public static final int permission_list = 2131231215;

        public static final int privacy_webview = 2131231231;

        public static final int title_bar = 2131231336;

        public static final int tt_appdownloader_action = 2131231349;

        public static final int tt_appdownloader_desc = 2131231350;

        public static final int tt_appdownloader_download_progress = 2131231351;

        public static final int tt_appdownloader_download_progress_new = 2131231352;

        public static final int tt_appdownloader_download_size = 2131231353;

        public static final int tt_appdownloader_download_status = 2131231354;

        public static final int tt_appdownloader_download_success = 2131231355;

        public static final int tt_appdownloader_download_success_size = 2131231356;

        public static final int tt_appdownloader_download_success_status = 2131231357;

        public static final int tt_appdownloader_download_text = 2131231358;

        public static final int tt_appdownloader_icon = 2131231359;

        public static final int tt_appdownloader_root = 2131231360;

        public static final int tv_app_detail = 2131231366;

        public static final int tv_app_developer = 2131231367;

        public static final int tv_app_name = 2131231368;

        public static final int tv_app_privacy = 2131231369;

        public static final int tv_app_version = 2131231370;

        public static final int tv_empty = 2131231386;

        public static final int tv_give_up = 2131231390;

        public static final int tv_permission_description = 2131231401;

        public static final int tv_permission_title = 2131231402;
    }

    public static final class drawable {
        private drawable() {}

        public static final int arrow_down = 2131165291;

        public static final int arrow_go_out = 2131165292;

        public static final int arrow_right = 2131165293;

        public static final int arrow_up = 2131165294;

        public static final int bg_et = 2131165297;

        public static final int clear_button_bg = 2131165300;

        public static final int clear_button_bg_enable = 2131165301;

        public static final int clear_button_bg_selector = 2131165302;

        public static final int clear_button_text_selector = 2131165303;

        public static final int ensure_button_bg = 2131165312;

        public static final int icon_ok = 2131165358;

        public static final int item_head = 2131165361;

        public static final int item_select = 2131165362;

        public static final int item_unselect = 2131165363;

        public static final int preview_dialog_header_bg = 2131165659;

        public static final int radio_checked = 2131165660;

        public static final int radio_selector = 2131165661;

        public static final int radio_unchecked = 2131165662;

        public static final int shape_dialog_header_bg = 2131165664;

        public static final int tt_ad_logo_new = 2131165690;

        public static final int tt_adx_logo_bg = 2131165691;

        public static final int tt_appdownloader_action_bg = 2131165692;

        public static final int tt_appdownloader_action_new_bg = 2131165693;

        public static final int tt_appdownloader_ad_detail_download_progress = 2131165694;

        public static final int tt_appdownloader_detail_download_success_bg = 2131165695;

        public static final int tt_appdownloader_download_progress_bar_horizontal = 2131165696;

        public static final int tt_appdownloader_download_progress_bar_horizontal_new = 2131165697;

        public static final int tt_appdownloader_download_progress_bar_horizontal_night = 2131165698;

        public static final int tt_custom_dialog_loading_bg = 2131165699;

        public static final int tt_play_again = 2131165700;

        public static final int ttdownloader_bg_appinfo_btn = 2131165701;

        public static final int ttdownloader_bg_appinfo_dialog = 2131165702;

        public static final int ttdownloader_bg_button_blue_corner = 2131165703;

        public static final int ttdownloader_bg_kllk_btn1 = 2131165704;

        public static final int ttdownloader_bg_kllk_btn2 = 2131165705;

        public static final int ttdownloader_bg_transparent = 2131165706;

        public static final int ttdownloader_bg_white_corner = 2131165707;

        public static final int ttdownloader_dash_line = 2131165708;

        public static final int ttdownloader_icon_back_arrow = 2131165709;

        public static final int ttdownloader_icon_download = 2131165710;

        public static final int ttdownloader_icon_yes = 2131165711;
    }

    public static final class dimen {
        private dimen() {}

        public static final int activity_horizontal_margin = 2131099723;
    }

    public static final class color {
        private color() {}

        public static final int tt_appdownloader_notification_material_background_color = 2131034299;

        public static final int tt_appdownloader_notification_title_color = 2131034300;

        public static final int tt_appdownloader_s1 = 2131034301;

        public static final int tt_appdownloader_s13 = 2131034302;

        public static final int tt_appdownloader_s18 = 2131034303;

        public static final int tt_appdownloader_s4 = 2131034304;

        public static final int tt_appdownloader_s8 = 2131034305;

        public static final int ttdownloader_transparent = 2131034306;
    }

    public static final class anim {
        private anim() {}

        public static final int push_bottom_in = 2130771996;

        public static final int push_up_out = 2130771997;
    }
}
