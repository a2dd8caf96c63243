package com.kwai.opensdk.kwaigame;

public final class R {
    private R() {}

    public static final class anim {
        public static final int allin_dialog_enter = 2130771980;
        public static final int allin_dialog_enter_bottom = 2130771981;
        public static final int allin_dialog_exit = 2130771982;
        public static final int allin_dialog_exit_bottom = 2130771983;
        public static final int kwai_fade_in = 2130771988;
        public static final int kwai_fade_out = 2130771989;
        public static final int kwai_pay_slide_in_from_bottom = 2130771990;
        public static final int kwai_pay_slide_out_to_bottom = 2130771991;
        public static final int kwai_slide_in_from_right = 2130771992;
        public static final int kwai_slide_out_to_right = 2130771993;
        public static final int sogame_dialog_enter = 2130772000;
        public static final int sogame_dialog_exit = 2130772001;

        private anim() {}
    }

    public static final class attr {
        public static final int font = 2130903249;
        public static final int fontProviderAuthority = 2130903251;
        public static final int fontProviderCerts = 2130903252;
        public static final int fontProviderFetchStrategy = 2130903253;
        public static final int fontProviderFetchTimeout = 2130903254;
        public static final int fontProviderPackage = 2130903255;
        public static final int fontProviderQuery = 2130903256;
        public static final int fontStyle = 2130903257;
        public static final int fontWeight = 2130903259;
        public static final int max_height_list_view = 2130903375;

        private attr() {}
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130968576;

        private bool() {}
    }

    public static final class color {
        public static final int kwai_sdk_resend_text_color = 2131034207;
        public static final int kwai_text_color_primary = 2131034208;
        public static final int notification_action_color_filter = 2131034270;
        public static final int notification_icon_bg_color = 2131034271;
        public static final int pay_action_bar_color = 2131034272;
        public static final int pay_background_light = 2131034273;
        public static final int pay_color_orange = 2131034274;
        public static final int pay_text_color_525252 = 2131034275;
        public static final int ripple_material_light = 2131034285;
        public static final int secondary_text_default_material_light = 2131034287;
        public static final int transparent = 2131034298;
        public static final int white = 2131034307;

        private color() {}
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131099727;
        public static final int compat_button_inset_vertical_material = 2131099728;
        public static final int compat_button_padding_horizontal_material = 2131099729;
        public static final int compat_button_padding_vertical_material = 2131099730;
        public static final int compat_control_corner_material = 2131099731;
        public static final int notification_action_icon_size = 2131099871;
        public static final int notification_action_text_size = 2131099872;
        public static final int notification_big_circle_margin = 2131099873;
        public static final int notification_content_margin_start = 2131099874;
        public static final int notification_large_icon_height = 2131099875;
        public static final int notification_large_icon_width = 2131099876;
        public static final int notification_main_column_padding_top = 2131099877;
        public static final int notification_media_narrow_margin = 2131099878;
        public static final int notification_right_icon_size = 2131099879;
        public static final int notification_right_side_padding_top = 2131099880;
        public static final int notification_small_icon_background_padding = 2131099881;
        public static final int notification_small_icon_size_as_large = 2131099882;
        public static final int notification_subtext_size = 2131099883;
        public static final int notification_top_pad = 2131099884;
        public static final int notification_top_pad_large_text = 2131099885;
        public static final int pay_common_padding = 2131099886;
        public static final int pay_text_18sp = 2131099887;
        public static final int pay_title_bar_height = 2131099888;

        private dimen() {}
    }

    public static final class drawable {
        public static final int allin_ctcc_logo = 2131165280;
        public static final int allin_game_webview_loading_line = 2131165281;
        public static final int allin_icon_close = 2131165282;
        public static final int allin_navi_back = 2131165283;
        public static final int allin_progressbar = 2131165284;
        public static final int allin_tip_bg = 2131165285;
        public static final int allin_webview_btn_back_normal = 2131165286;
        public static final int allin_webview_btn_backgame_normal = 2131165287;
        public static final int allin_webview_btn_go_forward_normal = 2131165288;
        public static final int allin_webview_btn_reload_normal = 2131165289;
        public static final int allin_webview_btn_share_normal = 2131165290;
        public static final int btn_privacy_agree = 2131165298;
        public static final int btn_privacy_cancel = 2131165299;
        public static final int divider_item_gift = 2131165310;
        public static final int divider_item_gift_name = 2131165311;
        public static final int global_pop_choose = 2131165341;
        public static final int global_pop_unchoose = 2131165342;
        public static final int icon_certification_close_btn = 2131165354;
        public static final int icon_certification_expand_btn = 2131165355;
        public static final int kwai_allin_quickjump_bottom_bg = 2131165457;
        public static final int kwai_allin_quickjump_check = 2131165458;
        public static final int kwai_allin_quickjump_check_bg = 2131165459;
        public static final int kwai_allin_quickjump_uncheck = 2131165460;
        public static final int kwai_btn_bg = 2131165465;
        public static final int kwai_btn_bg_disable = 2131165466;
        public static final int kwai_btn_color_bg = 2131165468;
        public static final int kwai_btn_disable_bg = 2131165469;
        public static final int kwai_btn_state_bg = 2131165470;
        public static final int kwai_cash_back_black_l_normal = 2131165472;
        public static final int kwai_certificaiton_gift_default_pic = 2131165474;
        public static final int kwai_circle_loading = 2131165476;
        public static final int kwai_dialog_title_icon = 2131165490;
        public static final int kwai_global_pop_close = 2131165497;
        public static final int kwai_guest_tips = 2131165498;
        public static final int kwai_icon_certification = 2131165499;
        public static final int kwai_icon_close = 2131165501;
        public static final int kwai_icon_close_white = 2131165502;
        public static final int kwai_icon_tips = 2131165504;
        public static final int kwai_icon_white_close = 2131165505;
        public static final int kwai_kwailogo = 2131165507;
        public static final int kwai_loading = 2131165508;
        public static final int kwai_loading01 = 2131165509;
        public static final int kwai_loading02 = 2131165510;
        public static final int kwai_loading03 = 2131165511;
        public static final int kwai_loading04 = 2131165512;
        public static final int kwai_loading05 = 2131165513;
        public static final int kwai_loading06 = 2131165514;
        public static final int kwai_loading07 = 2131165515;
        public static final int kwai_loading08 = 2131165516;
        public static final int kwai_loading09 = 2131165517;
        public static final int kwai_loading10 = 2131165518;
        public static final int kwai_loading11 = 2131165519;
        public static final int kwai_loading12 = 2131165520;
        public static final int kwai_login_icon_agreement = 2131165523;
        public static final int kwai_logo = 2131165524;
        public static final int kwai_navi_back = 2131165525;
        public static final int kwai_pay_alipay = 2131165527;
        public static final int kwai_pay_icon_close = 2131165534;
        public static final int kwai_pay_kwai = 2131165535;
        public static final int kwai_pay_wechat = 2131165540;
        public static final int kwai_permission_hint_bg = 2131165541;
        public static final int kwai_progressbar_loading = 2131165544;
        public static final int kwai_psd_eye_close = 2131165545;
        public static final int kwai_psd_eye_open = 2131165546;
        public static final int kwai_red_dot = 2131165548;
        public static final int kwai_remind_dialog_bg = 2131165549;
        public static final int kwai_sdk_default_failed = 2131165550;
        public static final int kwai_sdk_kuaishou_tip = 2131165551;
        public static final int kwai_sdk_persion_down_bg = 2131165552;
        public static final int kwai_sdk_person_icon = 2131165555;
        public static final int kwai_sdk_person_red = 2131165556;
        public static final int kwai_sdk_phone = 2131165557;
        public static final int kwai_sdk_phone_tip = 2131165564;
        public static final int kwai_sdk_third_qq = 2131165565;
        public static final int kwai_sdk_third_wechat = 2131165566;
        public static final int kwai_sdk_tourist = 2131165567;
        public static final int kwai_sdk_tourist_tip = 2131165569;
        public static final int kwai_sdkbtn_disable_bg = 2131165570;
        public static final int kwai_third_kwai = 2131165571;
        public static final int kwai_tip_bg = 2131165572;
        public static final int kwai_tip_dialog_window_bg = 2131165574;
        public static final int kwai_tip_dialog_window_bg_round_corner = 2131165575;
        public static final int kwai_tv_negative_bg = 2131165585;
        public static final int kwai_tv_positive_bg = 2131165586;
        public static final int kwai_webview_loading_line = 2131165587;
        public static final int notification_action_background = 2131165647;
        public static final int notification_bg = 2131165648;
        public static final int notification_bg_low = 2131165649;
        public static final int notification_bg_low_normal = 2131165650;
        public static final int notification_bg_low_pressed = 2131165651;
        public static final int notification_bg_normal = 2131165652;
        public static final int notification_bg_normal_pressed = 2131165653;
        public static final int notification_icon_background = 2131165654;
        public static final int notification_template_icon_bg = 2131165655;
        public static final int notification_template_icon_low_bg = 2131165656;
        public static final int notification_tile_bg = 2131165657;
        public static final int notify_panel_notification_icon_bg = 2131165658;
        public static final int shape_dialog_azeroth_sdk_upgrade = 2131165663;
        public static final int skd_trash = 2131165665;
        public static final int skd_trash_press = 2131165666;
        public static final int sogame_alert_dialog_bg = 2131165667;
        public static final int sogame_alert_select_check = 2131165668;
        public static final int sogame_dialog_btn_bg_only_cancel = 2131165669;
        public static final int sogame_dialog_btn_bg_shape_cancel = 2131165670;
        public static final int sogame_dialog_btn_bg_shape_cancel_press = 2131165671;
        public static final int sogame_dialog_item_bg_shape_bottom = 2131165672;
        public static final int sogame_dialog_item_bg_shape_middle = 2131165673;
        public static final int sogame_dialog_item_bg_shape_single = 2131165674;
        public static final int sogame_dialog_item_bg_shape_top = 2131165675;
        public static final int sogame_dialog_item_btn_bg_bottom = 2131165676;
        public static final int sogame_dialog_item_btn_bg_middle = 2131165677;
        public static final int sogame_dialog_item_btn_bg_single = 2131165678;
        public static final int sogame_dialog_item_btn_bg_top = 2131165679;
        public static final int sogame_dialog_item_btn_text = 2131165680;
        public static final int sogame_navi_backgame = 2131165681;
        public static final int sogame_navi_service = 2131165682;
        public static final int sogame_progressbar = 2131165683;
        public static final int sogame_union_pop_little_left = 2131165684;
        public static final int sogame_union_pop_little_right = 2131165685;
        public static final int sogame_union_pop_logo = 2131165686;
        public static final int sogame_white_solid_corner_6dp = 2131165687;
        public static final int union_pay_icon_choose = 2131165714;
        public static final int union_pay_icon_choose_no = 2131165715;
        public static final int webview_btn_shareks_narmal = 2131165716;
        public static final int webview_btn_sharepyq_narmal = 2131165717;
        public static final int webview_btn_shareqq_narmal = 2131165718;
        public static final int webview_btn_shareqzone_narmal = 2131165719;
        public static final int webview_btn_sharewb_narmal = 2131165720;
        public static final int webview_btn_sharewx_narmal = 2131165721;

        private drawable() {}
    }

    public static final class id {
        public static final int action_container = 2131230733;
        public static final int action_divider = 2131230735;
        public static final int action_image = 2131230736;
        public static final int action_text = 2131230742;
        public static final int actions = 2131230743;
        public static final int activity_kwai_wb = 2131230745;
        public static final int alertTitle = 2131230747;
        public static final int allin_default_webview = 2131230749;
        public static final int async = 2131230751;
        public static final int backArea = 2131230753;
        public static final int back_icon = 2131230755;
        public static final int back_iv = 2131230756;
        public static final int backgame = 2131230757;
        public static final int blocking = 2131230759;
        public static final int bottomBar = 2131230761;
        public static final int bottom_tv = 2131230763;
        public static final int btn_agree = 2131230764;
        public static final int btn_cancel = 2131230765;
        public static final int button1 = 2131230766;
        public static final int button2 = 2131230767;
        public static final int button3 = 2131230768;
        public static final int buttonPanel = 2131230769;
        public static final int cancel_tv = 2131230770;
        public static final int chronometer = 2131230778;
        public static final int close_btn = 2131230782;
        public static final int contentPanel = 2131230788;
        public static final int custom = 2131230790;
        public static final int customPanel = 2131230791;
        public static final int et_psd = 2131230809;
        public static final int forever = 2131230821;
        public static final int forwardArea = 2131230822;
        public static final int go_game_center_area = 2131230826;
        public static final int icon = 2131230830;
        public static final int icon_group = 2131230831;
        public static final int info = 2131230836;
        public static final int italic = 2131230837;
        public static final int item_azeroth_tv_upgrade_alert = 2131230838;
        public static final int item_azeroth_tv_upgrade_info = 2131230839;
        public static final int iv_check = 2131230843;
        public static final int iv_close = 2131230844;
        public static final int iv_eye = 2131230849;
        public static final int iv_image = 2131230853;
        public static final int kanas_debug_layout_page_info = 2131230860;
        public static final int kanas_debug_tv_copy_page_info = 2131230861;
        public static final int kanas_debug_tv_page_info = 2131230862;
        public static final int layout_mock_certification_btn = 2131231087;
        public static final int layout_mock_certification_name_et = 2131231088;
        public static final int layout_mock_certification_num_et = 2131231089;
        public static final int layout_mock_login_code_btn = 2131231090;
        public static final int layout_mock_login_code_et = 2131231091;
        public static final int layout_mock_login_login_btn = 2131231092;
        public static final int layout_mock_login_phone_et = 2131231093;
        public static final int line1 = 2131231100;
        public static final int line3 = 2131231101;
        public static final int ll_check_layout = 2131231106;
        public static final int login_container = 2131231119;
        public static final int message = 2131231131;
        public static final int normal = 2131231196;
        public static final int notification_background = 2131231197;
        public static final int notification_main_column = 2131231198;
        public static final int notification_main_column_container = 2131231199;
        public static final int parentPanel = 2131231206;
        public static final int place_holder_view = 2131231228;
        public static final int progressBar = 2131231233;
        public static final int progress_bar = 2131231235;
        public static final int progress_tv = 2131231238;
        public static final int red_dot_iv = 2131231251;
        public static final int reloadArea = 2131231252;
        public static final int right_icon = 2131231256;
        public static final int right_side = 2131231257;
        public static final int right_tv = 2131231258;
        public static final int root_layout = 2131231263;
        public static final int root_view = 2131231264;
        public static final int scrollView = 2131231272;
        public static final int select_dialog_listview = 2131231284;
        public static final int service_area = 2131231287;
        public static final int service_icon = 2131231288;
        public static final int shareArea = 2131231289;
        public static final int share_content = 2131231290;
        public static final int share_title_bar_iv = 2131231291;
        public static final int sogame_content_area = 2131231301;
        public static final int split_line = 2131231304;
        public static final int sv_scroll = 2131231314;
        public static final int text = 2131231319;
        public static final int text1 = 2131231320;
        public static final int text2 = 2131231321;
        public static final int time = 2131231330;
        public static final int tipDialog = 2131231331;
        public static final int tip_tv = 2131231332;
        public static final int title = 2131231333;
        public static final int titleBarArea = 2131231334;
        public static final int title_bar = 2131231336;
        public static final int title_template = 2131231337;
        public static final int title_tv = 2131231338;
        public static final int toolbar_area = 2131231339;
        public static final int topPanel = 2131231341;
        public static final int tv_desc = 2131231381;
        public static final int tv_dialog_cancel = 2131231382;
        public static final int tv_dialog_message = 2131231383;
        public static final int tv_dialog_ok = 2131231384;
        public static final int tv_dialog_title = 2131231385;
        public static final int tv_negative = 2131231397;
        public static final int tv_positive = 2131231403;
        public static final int tv_read = 2131231406;
        public static final int tv_title = 2131231411;
        public static final int webview = 2131231442;
        public static final int webview_area = 2131231443;

        private id() {}
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131296270;

        private integer() {}
    }

    public static final class layout {
        public static final int activity_kwai_dialog_tip = 2131427357;
        public static final int activity_kwai_login_h5 = 2131427359;
        public static final int activity_kwai_web = 2131427363;
        public static final int ad_dialog_privacy_protection = 2131427366;
        public static final int allin_default_webview = 2131427369;
        public static final int allin_downloading_dialog = 2131427370;
        public static final int allin_game_float_webview = 2131427371;
        public static final int allin_game_webview = 2131427372;
        public static final int allin_kwai_simple_tip = 2131427373;
        public static final int allin_update_tip_alert_dialog = 2131427374;
        public static final int allin_webview_share_dialog = 2131427375;
        public static final int dialog_kwai = 2131427391;
        public static final int dialog_kwai_simple_tip = 2131427392;
        public static final int dialog_kwai_simple_tip_withouticon = 2131427393;
        public static final int dialog_kwai_tip = 2131427394;
        public static final int item_azeroth_sdk_upgarde = 2131427407;
        public static final int kwai_dialog_permission_tip = 2131427482;
        public static final int kwai_permission_hint_layout = 2131427484;
        public static final int kwai_psd_view = 2131427486;
        public static final int kwai_quick_jump_dialog = 2131427487;
        public static final int kwai_remind_dialog_layout = 2131427488;
        public static final int kwai_simple_tip_withouticon = 2131427489;
        public static final int layout_mock_certification = 2131427496;
        public static final int layout_mock_login = 2131427497;
        public static final int notification_action = 2131427517;
        public static final int notification_action_tombstone = 2131427518;
        public static final int notification_template_custom_big = 2131427519;
        public static final int notification_template_icon_group = 2131427520;
        public static final int notification_template_part_chronometer = 2131427521;
        public static final int notification_template_part_time = 2131427522;
        public static final int sogame_alert_dialog = 2131427526;
        public static final int sogame_download_dialog = 2131427527;
        public static final int sogame_float_view = 2131427528;
        public static final int sogame_select_dialog = 2131427529;
        public static final int sogame_select_dialog_item = 2131427530;
        public static final int sogame_select_dialog_multichoice = 2131427531;
        public static final int sogame_select_dialog_singlechoice = 2131427532;
        public static final int view_page_info = 2131427555;

        private layout() {}
    }

    public static final class raw {
        public static final int in_ca = 2131558400;
        public static final int out_ca = 2131558403;
        public static final int root_ca = 2131558404;

        private raw() {}
    }

    public static final class string {
        public static final int allin_continue_download = 2131623986;
        public static final int allin_continue_upload = 2131623987;
        public static final int allin_download_fail = 2131623988;
        public static final int allin_download_pendding = 2131623989;
        public static final int allin_download_success = 2131623990;
        public static final int allin_downloading_process = 2131623991;
        public static final int allin_goto_download = 2131623992;
        public static final int allin_goto_install = 2131623993;
        public static final int allin_hint_confirm = 2131623994;
        public static final int allin_install_tip_message = 2131623995;
        public static final int allin_login_write_permission_tip = 2131623996;
        public static final int allin_no_storage_permission = 2131623997;
        public static final int allin_pay_retry_toast = 2131623998;
        public static final int allin_permission_requested = 2131623999;
        public static final int allin_quick_jump_check_hint = 2131624000;
        public static final int allin_quick_jump_market_cancel = 2131624001;
        public static final int allin_quick_jump_market_confirm = 2131624002;
        public static final int allin_quick_jump_market_msg = 2131624003;
        public static final int allin_quick_jump_market_title = 2131624004;
        public static final int allin_sdcard_space_i_know = 2131624005;
        public static final int allin_sdcard_space_i_know_quit = 2131624006;
        public static final int allin_sdcard_space_notenough = 2131624007;
        public static final int allin_uitip_dialog_kwai_cancel = 2131624008;
        public static final int allin_uitip_dialog_kwai_exitapp = 2131624009;
        public static final int allin_uitip_dialog_kwai_sure = 2131624010;
        public static final int allin_uitip_dialog_kwai_title = 2131624011;
        public static final int allin_update_permission_i_known = 2131624012;
        public static final int allin_update_permission_i_set = 2131624013;
        public static final int allin_update_permission_need = 2131624014;
        public static final int allin_update_tip_message = 2131624015;
        public static final int allin_upload_fail = 2131624016;
        public static final int allin_uploading_process = 2131624017;
        public static final int allin_webview_backgame = 2131624018;
        public static final int allin_webview_cancel_share = 2131624019;
        public static final int allin_webview_kwai_friend = 2131624020;
        public static final int allin_webview_kwai_qq = 2131624021;
        public static final int allin_webview_kwai_qzone = 2131624022;
        public static final int allin_webview_kwai_share = 2131624023;
        public static final int allin_webview_kwai_wechat = 2131624024;
        public static final int allin_webview_kwai_weibo = 2131624025;
        public static final int dialog_agree = 2131624031;
        public static final int dialog_cancel = 2131624032;
        public static final int dialog_device_desc = 2131624033;
        public static final int dialog_network_desc = 2131624034;
        public static final int dialog_permission_device = 2131624035;
        public static final int dialog_permission_network = 2131624036;
        public static final int dialog_permission_readwrite = 2131624037;
        public static final int dialog_privacy_content = 2131624038;
        public static final int dialog_privacy_declare = 2131624039;
        public static final int dialog_privacy_read = 2131624040;
        public static final int dialog_privacy_title = 2131624041;
        public static final int dialog_product_privacy = 2131624042;
        public static final int dialog_readwrite_desc = 2131624043;
        public static final int dialog_user_protocol = 2131624044;
        public static final int kwai_certification_bind_fail = 2131624119;
        public static final int kwai_certification_bind_success = 2131624120;
        public static final int kwai_certification_error_no_network = 2131624121;
        public static final int kwai_certification_error_no_param = 2131624122;
        public static final int kwai_certification_error_timeout = 2131624123;
        public static final int kwai_certification_game_play_time_title = 2131624124;
        public static final int kwai_certification_login_fail = 2131624125;
        public static final int kwai_certification_relax_tip_logout_real_name = 2131624126;
        public static final int kwai_certification_relax_tip_logout_unreal_name = 2131624127;
        public static final int kwai_certification_relax_tip_one_day_real_name = 2131624128;
        public static final int kwai_certification_relax_tip_one_day_unreal_name = 2131624129;
        public static final int kwai_certification_relax_tip_real_name = 2131624130;
        public static final int kwai_certification_relax_tip_unreal_name = 2131624131;
        public static final int kwai_certification_sure = 2131624132;
        public static final int kwai_error_input_id = 2131624136;
        public static final int kwai_error_input_name = 2131624137;
        public static final int kwai_error_network = 2131624138;
        public static final int kwai_error_verify_failed = 2131624139;
        public static final int kwai_opensdk_bind_account_not_certification = 2131624149;
        public static final int kwai_opensdk_bind_by_kwai = 2131624150;
        public static final int kwai_opensdk_bind_by_phone = 2131624151;
        public static final int kwai_opensdk_bind_fail_has_bind_ther_account = 2131624152;
        public static final int kwai_opensdk_bind_fail_this_account_has_bind = 2131624153;
        public static final int kwai_opensdk_bind_faild = 2131624154;
        public static final int kwai_opensdk_bind_success = 2131624156;
        public static final int kwai_opensdk_binding = 2131624157;
        public static final int kwai_opensdk_certification_faild_not_login = 2131624159;
        public static final int kwai_opensdk_certification_faild_not_need_auto_check = 2131624160;
        public static final int kwai_opensdk_certification_faild_not_spport_tourist = 2131624161;
        public static final int kwai_opensdk_check_network = 2131624162;
        public static final int kwai_opensdk_choose_login_account = 2131624165;
        public static final int kwai_opensdk_cmcc = 2131624166;
        public static final int kwai_opensdk_ctcc = 2131624168;
        public static final int kwai_opensdk_ctcc_info = 2131624169;
        public static final int kwai_opensdk_cucc = 2131624170;
        public static final int kwai_opensdk_download_success = 2131624171;
        public static final int kwai_opensdk_downloding = 2131624172;
        public static final int kwai_opensdk_game_update_message = 2131624173;
        public static final int kwai_opensdk_game_update_tip = 2131624174;
        public static final int kwai_opensdk_goto_download = 2131624175;
        public static final int kwai_opensdk_http_error_param = 2131624176;
        public static final int kwai_opensdk_http_timeout = 2131624177;
        public static final int kwai_opensdk_kwai_phone_login = 2131624179;
        public static final int kwai_opensdk_kwai_sms_send_error = 2131624180;
        public static final int kwai_opensdk_live_by_kwai = 2131624181;
        public static final int kwai_opensdk_live_by_phone = 2131624182;
        public static final int kwai_opensdk_live_grant_fail = 2131624184;
        public static final int kwai_opensdk_live_grant_type = 2131624185;
        public static final int kwai_opensdk_live_granting = 2131624186;
        public static final int kwai_opensdk_login_error = 2131624187;
        public static final int kwai_opensdk_login_fail = 2131624188;
        public static final int kwai_opensdk_login_fail_need_certification = 2131624189;
        public static final int kwai_opensdk_login_user_banned = 2131624191;
        public static final int kwai_opensdk_login_user_error = 2131624192;
        public static final int kwai_opensdk_login_user_expired = 2131624193;
        public static final int kwai_opensdk_logining = 2131624194;
        public static final int kwai_opensdk_no_token = 2131624196;
        public static final int kwai_opensdk_phone_input_num = 2131624198;
        public static final int kwai_opensdk_phone_login_next = 2131624199;
        public static final int kwai_opensdk_phone_quick_login = 2131624202;
        public static final int kwai_opensdk_please_input_sms_code = 2131624209;
        public static final int kwai_opensdk_please_resend_sms_code = 2131624210;
        public static final int kwai_opensdk_please_resend_sms_code_now = 2131624211;
        public static final int kwai_opensdk_please_send_sms_code_success = 2131624212;
        public static final int kwai_opensdk_please_sms_verify_error = 2131624213;
        public static final int kwai_opensdk_pwfree_has_release = 2131624215;
        public static final int kwai_opensdk_pwfree_param_invalid = 2131624216;
        public static final int kwai_opensdk_pwfree_reponse_is_null = 2131624217;
        public static final int kwai_opensdk_server_bind_error = 2131624218;
        public static final int kwai_opensdk_server_error = 2131624219;
        public static final int kwai_opensdk_server_error_param = 2131624220;
        public static final int kwai_opensdk_server_inner_error = 2131624221;
        public static final int kwai_opensdk_server_login_expired = 2131624222;
        public static final int kwai_opensdk_sure = 2131624227;
        public static final int kwai_opensdk_switch_login_fail_need_certification = 2131624228;
        public static final int kwai_opensdk_tip = 2131624229;
        public static final int kwai_opensdk_tip_account = 2131624230;
        public static final int kwai_opensdk_tip_tourist = 2131624231;
        public static final int kwai_opensdk_token_expired = 2131624232;
        public static final int kwai_opensdk_tourist_tip_des = 2131624233;
        public static final int kwai_opensdk_user_center = 2131624234;
        public static final int kwai_opensdk_user_proto = 2131624235;
        public static final int kwai_opensdk_watch_live_grant_fail = 2131624236;
        public static final int kwai_opensdk_watch_live_grant_type = 2131624237;
        public static final int kwai_opensdk_watch_live_granting = 2131624238;
        public static final int kwai_opensdk_welcome = 2131624239;
        public static final int kwai_opensdk_welcome_user = 2131624240;
        public static final int kwai_permission_cammera_hint = 2131624241;
        public static final int kwai_permission_remind = 2131624242;
        public static final int kwai_phone_protocol_title = 2131624243;
        public static final int kwai_qr_error_msg = 2131624245;
        public static final int kwai_tip_addiction_bind_account = 2131624248;
        public static final int kwai_tip_addiction_sure = 2131624249;
        public static final int kwai_tip_addiction_title = 2131624250;
        public static final int kwai_tip_certification_id_is_empty = 2131624252;
        public static final int kwai_tip_certification_input_id = 2131624253;
        public static final int kwai_tip_certification_input_is_empty = 2131624254;
        public static final int kwai_tip_certification_input_name = 2131624255;
        public static final int kwai_tip_certification_msg = 2131624257;
        public static final int kwai_tip_certification_name_is_empty = 2131624258;
        public static final int kwai_tip_certification_submit = 2131624262;
        public static final int kwai_tip_certification_submit_no_gift = 2131624263;
        public static final int kwai_tip_certification_title = 2131624264;
        public static final int kwai_tip_game_gift = 2131624267;
        public static final int kwai_tip_normal_i_know = 2131624268;
        public static final int kwai_tip_normal_title = 2131624269;
        public static final int kwai_tourists_no_rest_game_time = 2131624276;
        public static final int kwai_tourists_real_name_hint = 2131624279;
        public static final int scheme_debug_logger_activity = 2131624318;
        public static final int sogame_back_to_game_center = 2131624320;
        public static final int sogame_back_to_user_service = 2131624321;
        public static final int sogame_cancel_install = 2131624322;
        public static final int sogame_download_success = 2131624323;
        public static final int sogame_downloading_new_apk = 2131624324;
        public static final int sogame_downloading_process = 2131624325;
        public static final int sogame_find_new_apk = 2131624326;
        public static final int sogame_force_update_message = 2131624327;
        public static final int sogame_goto_user_service = 2131624328;
        public static final int sogame_install_now = 2131624329;
        public static final int sogame_new_apk_has_downlaod = 2131624330;
        public static final int sogame_please_install_sogame = 2131624331;
        public static final int sogame_please_install_sogame_tip = 2131624332;
        public static final int sogame_please_update_sogame = 2131624333;
        public static final int sogame_update_apk_force = 2131624334;
        public static final int sogame_update_apk_force_message = 2131624335;
        public static final int sogame_update_now = 2131624336;
        public static final int sogame_user_certi_cancel_when_login = 2131624337;
        public static final int sogame_user_certi_faild_user_not_login = 2131624338;
        public static final int status_bar_notification_info_overflow = 2131624339;
        public static final int url_product_privacy = 2131624389;
        public static final int url_user_info = 2131624390;

        private string() {}
    }

    public static final class style {
        public static final int Kwai_Theme_CustomTranslucent = 2131689674;
        public static final int PrivacyDialog = 2131689695;
        public static final int SogameAlertDialog = 2131689713;
        public static final int TextAppearance_Compat_Notification = 2131689762;
        public static final int TextAppearance_Compat_Notification_Info = 2131689763;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131689764;
        public static final int TextAppearance_Compat_Notification_Time = 2131689765;
        public static final int TextAppearance_Compat_Notification_Title = 2131689766;
        public static final int Widget_Compat_NotificationActionContainer = 2131689936;
        public static final int Widget_Compat_NotificationActionText = 2131689937;
        public static final int kwai_dialog = 2131689987;
        public static final int share_webview_anim = 2131689990;

        private style() {}
    }

    public static final class styleable {
        public static final int AzerothMaxHeightListView_max_height_list_view = 0;
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] AzerothMaxHeightListView = {2130903375};
        public static final int[] FontFamily = {2130903251, 2130903252, 2130903253, 2130903254, 2130903255, 2130903256};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903249, 2130903257, 2130903258, 2130903259, 2130903541};

        private styleable() {}
    }

    public static final class xml {
        public static final int allin_file_paths = 2131820544;

        private xml() {}
    }
}
