package com.nornelix.module_resources;

/**
 * Resource ids of the com.nornelix.module_resources module.
 */
public final class R {

    private R() {
    }

    /**
     * Android string resources.
     */
    public static final class string {
        public static final int about_us = 2131689500;
        public static final int alipay = 2131689520;
        public static final int already_18_years_old = 2131689521;
        public static final int auth_apply = 2131689525;
        public static final int auth_code_login = 2131689526;
        public static final int auth_identity_no_card = 2131689527;
        public static final int auth_identity_tip_content_1 = 2131689528;
        public static final int auth_identity_tip_content_2 = 2131689529;
        public static final int auth_identity_tip_content_3 = 2131689530;
        public static final int auth_identity_tip_title_1 = 2131689531;
        public static final int auth_identity_tip_title_2 = 2131689532;
        public static final int auth_identity_tip_title_3 = 2131689533;
        public static final int auth_identity_top_tip = 2131689534;
        public static final int auth_tag_text = 2131689535;
        public static final int blacklist = 2131689537;
        public static final int btn_tv_i_know = 2131689575;
        public static final int cellphone = 2131689603;
        public static final int clause = 2131689606;
        public static final int click_here = 2131689607;
        public static final int commit = 2131689608;
        public static final int commit_auth_application = 2131689609;
        public static final int deal_record = 2131689613;
        public static final int detail_infomation = 2131689614;
        public static final int dialog_cancel = 2131689615;
        public static final int dialog_open_album = 2131689616;
        public static final int dialog_open_camera = 2131689617;
        public static final int dynamic = 2131689618;
        public static final int dynamic_details = 2131689620;
        public static final int dynamic_message = 2131689621;
        public static final int dynamic_top_vip_title = 2131689624;
        public static final int dynamic_top_vip_title_right = 2131689625;
        public static final int dynamic_vip_tip = 2131689626;
        public static final int edit = 2131689627;
        public static final int edit_basic_infomation = 2131689628;
        public static final int edit_real_card_number = 2131689629;
        public static final int edit_real_name_name = 2131689630;
        public static final int edit_wechat = 2131689631;
        public static final int empty_default_text = 2131689632;
        public static final int example_diagram = 2131689633;
        public static final int feedback = 2131689636;
        public static final int forget_password = 2131689647;
        public static final int get_auth_code = 2131689648;
        public static final int get_gold_coin = 2131689649;
        public static final int had_account_to_login = 2131689650;
        public static final int head_audit_album = 2131689651;
        public static final int head_audit_cancel = 2131689652;
        public static final int head_audit_face_title = 2131689653;
        public static final int head_audit_take_photo = 2131689654;
        public static final int head_audit_title = 2131689655;
        public static final int head_tip_error_0 = 2131689656;
        public static final int head_tip_error_1 = 2131689657;
        public static final int head_tip_error_2 = 2131689658;
        public static final int head_tip_right_0 = 2131689659;
        public static final int head_tip_right_1 = 2131689660;
        public static final int head_tip_right_2 = 2131689661;
        public static final int hint_dynamic_details_reply = 2131689663;
        public static final int hint_dynamic_send = 2131689664;
        public static final int home = 2131689665;
        public static final int home_special_column_confirm_cert = 2131689668;
        public static final int home_special_column_confirm_other = 2131689669;
        public static final int home_special_column_dialog_cancel = 2131689670;
        public static final int home_special_column_dialog_title = 2131689671;
        public static final int home_special_column_que_cert_message = 2131689672;
        public static final int home_special_column_que_face_message = 2131689673;
        public static final int home_special_column_que_new_people_message = 2131689674;
        public static final int home_special_column_que_star_message = 2131689675;
        public static final int home_special_column_que_video_message = 2131689676;
        public static final int home_top_vip_title = 2131689678;
        public static final int home_top_vip_title_right = 2131689679;
        public static final int home_vip_tip = 2131689680;
        public static final int identity_auth = 2131689682;
        public static final int login = 2131689685;
        public static final int login_problem = 2131689686;
        public static final int logining = 2131689687;
        public static final int logout_reason = 2131689688;
        public static final int logout_tips = 2131689689;
        public static final int mine = 2131689691;
        public static final int mine_age = 2131689692;
        public static final int mine_already_num = 2131689693;
        public static final int mine_car_info = 2131689694;
        public static final int mine_choose_cp_title = 2131689695;
        public static final int mine_edu = 2131689696;
        public static final int mine_edu_info = 2131689697;
        public static final int mine_go_auth = 2131689698;
        public static final int mine_height = 2131689699;
        public static final int mine_house_info = 2131689700;
        public static final int mine_job_info = 2131689701;
        public static final int mine_look_over = 2131689702;
        public static final int mine_monthly_money = 2131689703;
        public static final int mine_upload = 2131689705;
        public static final int mine_user_info = 2131689706;
        public static final int modify_password = 2131689707;
        public static final int msg_error_video_play = 2131689709;
        public static final int msg_permission_denied = 2131689710;
        public static final int msg_permission_go_string = 2131689711;
        public static final int msg_re_upload_tip = 2131689712;
        public static final int msg_update_video_suc = 2131689713;
        public static final int msg_video_auth_error = 2131689714;
        public static final int msg_video_auth_loading = 2131689715;
        public static final int msg_video_change_tip = 2131689716;
        public static final int my_account = 2131689718;
        public static final int my_dynamic_list = 2131689719;
        public static final int my_gift = 2131689720;
        public static final int news = 2131689721;
        public static final int next_step = 2131689722;
        public static final int no_net_error = 2131689723;
        public static final int one_click_login = 2131689724;
        public static final int open_vip = 2131689725;
        public static final int other_way_login = 2131689726;
        public static final int pass_letter = 2131689727;
        public static final int password_login = 2131689728;
        public static final int please_confirm_clause_first = 2131689755;
        public static final int please_input_auth_code = 2131689756;
        public static final int please_input_cellphone = 2131689757;
        public static final int please_input_new_again_password = 2131689758;
        public static final int please_input_new_login_password = 2131689759;
        public static final int please_input_new_password = 2131689760;
        public static final int please_input_old_password = 2131689761;
        public static final int please_input_password = 2131689762;
        public static final int please_input_right_auth_code = 2131689763;
        public static final int please_input_right_cellphone = 2131689764;
        public static final int please_input_right_password = 2131689765;
        public static final int please_select_your_sex = 2131689766;
        public static final int please_set_6_to_20_bit_password = 2131689767;
        public static final int post_delete_tv_d = 2131689768;
        public static final int post_delete_tv_s = 2131689769;
        public static final int prompt = 2131689772;
        public static final int quick_send_messages = 2131689773;
        public static final int real_name_auth = 2131689774;
        public static final int real_name_auth_flag = 2131689775;
        public static final int real_name_auth_tag = 2131689776;
        public static final int real_name_card_number = 2131689777;
        public static final int real_name_system = 2131689778;
        public static final int register = 2131689779;
        public static final int register_account = 2131689780;
        public static final int register_or_login = 2131689781;
        public static final int report = 2131689782;
        public static final int save = 2131689783;
        public static final int say_hello = 2131689784;
        public static final int search = 2131689785;
        public static final int select_video_sure = 2131689795;
        public static final int set_letters_add_hint = 2131689797;
        public static final int set_letters_sample = 2131689798;
        public static final int set_password = 2131689799;
        public static final int set_sample_letter = 2131689800;
        public static final int setting = 2131689801;
        public static final int special_column = 2131689802;
        public static final int spouse_selection = 2131689803;
        public static final int stroll_around_first = 2131689822;
        public static final int stroll_around_second = 2131689823;
        public static final int sure_add = 2131689824;
        public static final int sure_save = 2131689825;
        public static final int to_pay = 2131689826;
        public static final int transaction_record = 2131689827;
        public static final int tv_auth_video_change = 2131689834;
        public static final int tv_dynamic_delete = 2131689835;
        public static final int tv_dynamic_details_reply_send = 2131689836;
        public static final int tv_dynamic_send_btn = 2131689837;
        public static final int tv_empty_data = 2131689839;
        public static final int tv_go_auth = 2131689840;
        public static final int tv_mine_video_auth_name = 2131689843;
        public static final int tv_real_name = 2131689846;
        public static final int tv_related_instructions = 2131689847;
        public static final int tv_special_column_title = 2131689855;
        public static final int tv_submit_certification = 2131689856;
        public static final int tv_unable_pay = 2131689857;
        public static final int tv_upload_video_btn = 2131689858;
        public static final int tv_upload_video_tip = 2131689859;
        public static final int tv_video_auth_tip_msg = 2131689860;
        public static final int tv_video_auth_tip_msg_1 = 2131689861;
        public static final int tv_video_auth_tip_msg_2 = 2131689862;
        public static final int tv_video_change_btn = 2131689863;
        public static final int tv_video_completion_tip = 2131689864;
        public static final int tv_video_preview = 2131689865;
        public static final int under_18_years_old = 2131689871;
        public static final int use_cellphone_login = 2131689872;
        public static final int video_auth = 2131689873;
        public static final int video_auth_tip_title = 2131689874;
        public static final int wechat_pay = 2131689876;

        private string() {
        }
    }

    /**
     * Android style resources.
     */
    public static final class style {
        public static final int Animation = 2131755010;
        public static final int BottomDialogAnimation = 2131755207;
        public static final int LoadingDialogStyle = 2131755212;
        public static final int PreViewImageTheme = 2131755238;
        public static final int SendDynamicDialogAnimation = 2131755256;
        public static final int btn_style = 2131755545;
        public static final int checkboxStyle = 2131755546;
        public static final int letterCheckboxTheme = 2131755548;
        public static final int passLetterCheckboxStyle = 2131755550;
        public static final int style_btn_shape_radius_26 = 2131755553;
        public static final int uploadDialogTheme = 2131755561;

        private style() {
        }
    }

    /**
     * Android attribute resources.
     */
    public static final class attr {
        public static final int circle = 2130968782;
        public static final int circleColor = 2130968783;
        public static final int circleRradius = 2130968784;
        public static final int expandText = 2130968876;
        public static final int foldText = 2130968915;
        public static final int isSetParentClick = 2130968974;
        public static final int leftDrawable = 2130969058;
        public static final int leftText = 2130969060;
        public static final int leftTextColor = 2130969061;
        public static final int leftTextSize = 2130969062;
        public static final int radius = 2130969138;
        public static final int rightDrawable = 2130969144;
        public static final int rightText = 2130969145;
        public static final int rightTextColor = 2130969146;
        public static final int rightTextSize = 2130969147;
        public static final int ringBgColor = 2130969148;
        public static final int ringColor = 2130969149;
        public static final int showMaxLine = 2130969170;
        public static final int showTipAfterExpand = 2130969173;
        public static final int strokeWidth = 2130969262;
        public static final int tipClickable = 2130969341;
        public static final int tipColor = 2130969342;
        public static final int tipGravity = 2130969343;
        public static final int titleDrawable = 2130969345;
        public static final int titleText = 2130969353;
        public static final int titleTextColor = 2130969355;
        public static final int titleTextSize = 2130969356;
        public static final int titleViewHeight = 2130969358;

        private attr() {
        }
    }

    /**
     * Android styleable definitions.
     *
     * <p>Each {@code int[]} array lists the attributes of a {@code <declare-styleable>} block, and
     * the companion index constants point into it.
     */
    public static final class styleable {
        public static final int CircleProgressView_circleColor = 0;
        public static final int CircleProgressView_circleRradius = 1;
        public static final int CircleProgressView_ringBgColor = 2;
        public static final int CircleProgressView_ringColor = 3;
        public static final int CircleProgressView_strokeWidth = 4;
        public static final int FoldTextView_expandText = 0;
        public static final int FoldTextView_foldText = 1;
        public static final int FoldTextView_isSetParentClick = 2;
        public static final int FoldTextView_showMaxLine = 3;
        public static final int FoldTextView_showTipAfterExpand = 4;
        public static final int FoldTextView_tipClickable = 5;
        public static final int FoldTextView_tipColor = 6;
        public static final int FoldTextView_tipGravity = 7;
        public static final int RoundImageView_circle = 0;
        public static final int RoundImageView_radius = 1;
        public static final int TitleView_leftDrawable = 0;
        public static final int TitleView_leftText = 1;
        public static final int TitleView_leftTextColor = 2;
        public static final int TitleView_leftTextSize = 3;
        public static final int TitleView_rightDrawable = 4;
        public static final int TitleView_rightText = 5;
        public static final int TitleView_rightTextColor = 6;
        public static final int TitleView_rightTextSize = 7;
        public static final int TitleView_titleDrawable = 8;
        public static final int TitleView_titleText = 9;
        public static final int TitleView_titleTextColor = 10;
        public static final int TitleView_titleTextSize = 11;
        public static final int TitleView_titleViewHeight = 12;
        public static final int[] CircleProgressView = new int[]{
                2130968783, 2130968784, 2130969148, 2130969149, 2130969262
        };
        public static final int[] FoldTextView = new int[]{
                2130968876, 2130968915, 2130968974, 2130969170, 2130969173,
                2130969341, 2130969342, 2130969343
        };
        public static final int[] RoundImageView = new int[]{2130968782, 2130969138};
        public static final int[] TitleView = new int[]{
                2130969058, 2130969060, 2130969061, 2130969062, 2130969144,
                2130969145, 2130969146, 2130969147, 2130969345, 2130969353,
                2130969355, 2130969356, 2130969358
        };

        private styleable() {
        }
    }

    /**
     * Android string array resources.
     */
    public static final class array {
        public static final int carHouse = 2130903042;
        public static final int childSituation = 2130903043;
        public static final int constellation = 2130903044;
        public static final int datingMode = 2130903045;
        public static final int drinking = 2130903046;
        public static final int education = 2130903047;
        public static final int emojiKey = 2130903048;
        public static final int emojiValue = 2130903049;
        public static final int familyRank = 2130903050;
        public static final int maritalSituation = 2130903051;
        public static final int parentSituation = 2130903052;
        public static final int reportType = 2130903053;
        public static final int smokingStatus = 2130903054;

        private array() {
        }
    }

    /**
     * Android {@code anim} resources.
     */
    public static final class anim {
        public static final int anim_down_to_up = 2130771980;
        public static final int anim_up_to_down = 2130771981;
        public static final int bottom_in = 2130771983;
        public static final int bottom_out = 2130771984;

        private anim() {
        }
    }

    /**
     * Android {@code drawable} resources.
     */
    public static final class drawable {
        public static final int anim_mic = 2131230813;
        public static final int audio_animation_left_list = 2131230815;
        public static final int audio_animation_list_left_1 = 2131230816;
        public static final int audio_animation_list_left_2 = 2131230817;
        public static final int audio_animation_list_left_3 = 2131230818;
        public static final int audio_animation_list_right_1 = 2131230819;
        public static final int audio_animation_list_right_2 = 2131230820;
        public static final int audio_animation_list_right_3 = 2131230821;
        public static final int audio_animation_right_list = 2131230822;
        public static final int auth_apply_border_shape = 2131230823;
        public static final int auth_bg_shape = 2131230824;
        public static final int auth_normal_bg_dda658 = 2131230825;
        public static final int auth_success_bg_shape = 2131230826;
        public static final int back = 2131230837;
        public static final int bank_card = 2131230838;
        public static final int bg_app_splash = 2131230839;
        public static final int bg_download_dialog = 2131230840;
        public static final int bg_dynamic_vip_user_header = 2131230843;
        public static final int bg_my_account = 2131230846;
        public static final int bg_shadows = 2131230847;
        public static final int bg_video_auth_tip = 2131230848;
        public static final int bg_video_auth_tip_message = 2131230849;
        public static final int bg_voice_popup = 2131230850;
        public static final int black_bg_with_radius_shape = 2131230852;
        public static final int black_shape = 2131230853;
        public static final int btn_black_shape = 2131230929;
        public static final int btn_black_shape_24 = 2131230930;
        public static final int btn_f0dbb8_bg_shape = 2131230935;
        public static final int btn_login_shape_selector = 2131230937;
        public static final int btn_login_shape_with_3radius_selector = 2131230938;
        public static final int certified_bg_shape = 2131230945;
        public static final int change_avatar_shape = 2131230946;
        public static final int chat_tips_shape = 2131230947;
        public static final int checkbox_selector = 2131230948;
        public static final int color_dda658_border_shape = 2131230950;
        public static final int color_e5e5e5_border_shape = 2131230951;
        public static final int color_faf4e8_shape = 2131230952;
        public static final int copy_bg_shape = 2131230953;
        public static final int cursor_shape = 2131230954;
        public static final int cutover = 2131230955;
        public static final int dialog_confirm_shape = 2131230962;
        public static final int dialog_prompt_bottom_left_shape = 2131230963;
        public static final int dialog_prompt_bottom_right_shape = 2131230964;
        public static final int dialog_prompt_shape = 2131230965;
        public static final int dialog_prompt_shape_white = 2131230966;
        public static final int dialog_send_message_bg = 2131230967;
        public static final int divider_line = 2131230968;
        public static final int edit_custom_style = 2131230970;
        public static final int edit_infomation_bg = 2131230971;
        public static final int edittext_shape = 2131230972;
        public static final int eye_selector = 2131230973;
        public static final int f_static_000 = 2131230974;
        public static final int f_static_001 = 2131230975;
        public static final int f_static_002 = 2131230976;
        public static final int f_static_003 = 2131230977;
        public static final int f_static_004 = 2131230978;
        public static final int f_static_005 = 2131230979;
        public static final int f_static_006 = 2131230980;
        public static final int f_static_007 = 2131230981;
        public static final int f_static_008 = 2131230982;
        public static final int f_static_009 = 2131230983;
        public static final int f_static_010 = 2131230984;
        public static final int f_static_011 = 2131230985;
        public static final int f_static_012 = 2131230986;
        public static final int f_static_013 = 2131230987;
        public static final int f_static_014 = 2131230988;
        public static final int f_static_015 = 2131230989;
        public static final int f_static_016 = 2131230990;
        public static final int f_static_017 = 2131230991;
        public static final int f_static_018 = 2131230992;
        public static final int f_static_019 = 2131230993;
        public static final int f_static_020 = 2131230994;
        public static final int f_static_021 = 2131230995;
        public static final int f_static_022 = 2131230996;
        public static final int f_static_023 = 2131230997;
        public static final int f_static_024 = 2131230998;
        public static final int f_static_025 = 2131230999;
        public static final int f_static_026 = 2131231000;
        public static final int f_static_027 = 2131231001;
        public static final int f_static_028 = 2131231002;
        public static final int f_static_029 = 2131231003;
        public static final int f_static_030 = 2131231004;
        public static final int f_static_031 = 2131231005;
        public static final int f_static_032 = 2131231006;
        public static final int f_static_033 = 2131231007;
        public static final int f_static_034 = 2131231008;
        public static final int f_static_035 = 2131231009;
        public static final int f_static_036 = 2131231010;
        public static final int f_static_037 = 2131231011;
        public static final int f_static_038 = 2131231012;
        public static final int f_static_039 = 2131231013;
        public static final int f_static_040 = 2131231014;
        public static final int f_static_041 = 2131231015;
        public static final int f_static_042 = 2131231016;
        public static final int f_static_043 = 2131231017;
        public static final int f_static_044 = 2131231018;
        public static final int f_static_045 = 2131231019;
        public static final int f_static_046 = 2131231020;
        public static final int f_static_047 = 2131231021;
        public static final int f_static_048 = 2131231022;
        public static final int f_static_049 = 2131231023;
        public static final int f_static_050 = 2131231024;
        public static final int f_static_051 = 2131231025;
        public static final int f_static_052 = 2131231026;
        public static final int f_static_053 = 2131231027;
        public static final int f_static_054 = 2131231028;
        public static final int f_static_055 = 2131231029;
        public static final int f_static_056 = 2131231030;
        public static final int f_static_057 = 2131231031;
        public static final int f_static_058 = 2131231032;
        public static final int f_static_059 = 2131231033;
        public static final int f_static_060 = 2131231034;
        public static final int f_static_061 = 2131231035;
        public static final int f_static_062 = 2131231036;
        public static final int f_static_063 = 2131231037;
        public static final int f_static_064 = 2131231038;
        public static final int f_static_065 = 2131231039;
        public static final int f_static_066 = 2131231040;
        public static final int f_static_067 = 2131231041;
        public static final int f_static_068 = 2131231042;
        public static final int f_static_069 = 2131231043;
        public static final int f_static_070 = 2131231044;
        public static final int f_static_071 = 2131231045;
        public static final int f_static_072 = 2131231046;
        public static final int f_static_073 = 2131231047;
        public static final int f_static_074 = 2131231048;
        public static final int f_static_075 = 2131231049;
        public static final int f_static_076 = 2131231050;
        public static final int f_static_077 = 2131231051;
        public static final int f_static_078 = 2131231052;
        public static final int f_static_079 = 2131231053;
        public static final int f_static_080 = 2131231054;
        public static final int f_static_081 = 2131231055;
        public static final int f_static_082 = 2131231056;
        public static final int f_static_083 = 2131231057;
        public static final int f_static_084 = 2131231058;
        public static final int f_static_085 = 2131231059;
        public static final int f_static_086 = 2131231060;
        public static final int f_static_087 = 2131231061;
        public static final int f_static_088 = 2131231062;
        public static final int f_static_089 = 2131231063;
        public static final int f_static_090 = 2131231064;
        public static final int f_static_091 = 2131231065;
        public static final int f_static_092 = 2131231066;
        public static final int f_static_093 = 2131231067;
        public static final int f_static_094 = 2131231068;
        public static final int f_static_095 = 2131231069;
        public static final int f_static_096 = 2131231070;
        public static final int f_static_097 = 2131231071;
        public static final int f_static_098 = 2131231072;
        public static final int f_static_099 = 2131231073;
        public static final int f_static_100 = 2131231074;
        public static final int f_static_101 = 2131231075;
        public static final int f_static_102 = 2131231076;
        public static final int f_static_103 = 2131231077;
        public static final int f_static_104 = 2131231078;
        public static final int f_static_105 = 2131231079;
        public static final int f_static_106 = 2131231080;
        public static final int failed = 2131231081;
        public static final int flash_close = 2131231082;
        public static final int flash_open = 2131231083;
        public static final int grey_bash_shape = 2131231085;
        public static final int grey_bg_shape = 2131231086;
        public static final int hk_macao_taiwan_passes_negative = 2131231087;
        public static final int hk_macao_taiwan_passes_positive = 2131231088;
        public static final int ic_about_us_bg = 2131231089;
        public static final int ic_added_wechat = 2131231090;
        public static final int ic_age = 2131231091;
        public static final int ic_alipay = 2131231092;
        public static final int ic_app_logo = 2131231093;
        public static final int ic_auth_apply_header_bg = 2131231096;
        public static final int ic_auth_code = 2131231097;
        public static final int ic_auth_layout_bg = 2131231098;
        public static final int ic_black_im_right_bg = 2131231099;
        public static final int ic_black_left_arrow = 2131231100;
        public static final int ic_black_more = 2131231101;
        public static final int ic_black_right_arrow = 2131231102;
        public static final int ic_black_sex_lady = 2131231103;
        public static final int ic_black_sex_man = 2131231104;
        public static final int ic_boy = 2131231105;
        public static final int ic_camera = 2131231106;
        public static final int ic_camera_auth = 2131231107;
        public static final int ic_camera_white_circle_bg = 2131231108;
        public static final int ic_cancel_pay_dialog = 2131231109;
        public static final int ic_car = 2131231110;
        public static final int ic_car1 = 2131231111;
        public static final int ic_car2 = 2131231112;
        public static final int ic_car_authed = 2131231113;
        public static final int ic_cellphone = 2131231114;
        public static final int ic_chat = 2131231115;
        public static final int ic_check_box_normal = 2131231116;
        public static final int ic_check_box_pressed = 2131231117;
        public static final int ic_checked_checkbox = 2131231118;
        public static final int ic_circle_add = 2131231119;
        public static final int ic_commit_auth_application_bg = 2131231121;
        public static final int ic_diamond = 2131231122;
        public static final int ic_drop_down = 2131231123;
        public static final int ic_dynamic_checked = 2131231124;
        public static final int ic_dynamic_unchecked = 2131231125;
        public static final int ic_dynamic_vip_tag = 2131231126;
        public static final int ic_edit_basic_select_man_bg = 2131231127;
        public static final int ic_edit_basic_select_woman_bg = 2131231128;
        public static final int ic_edu1 = 2131231129;
        public static final int ic_edu1_authed = 2131231130;
        public static final int ic_edu2 = 2131231131;
        public static final int ic_example_wechat = 2131231132;
        public static final int ic_eye_off = 2131231133;
        public static final int ic_eye_on = 2131231134;
        public static final int ic_face_auth_state = 2131231135;
        public static final int ic_get_gold_coin_header_bg = 2131231139;
        public static final int ic_gift_white_circle_bg = 2131231140;
        public static final int ic_girl = 2131231141;
        public static final int ic_graduation_cert = 2131231142;
        public static final int ic_green_right = 2131231143;
        public static final int ic_grey_add = 2131231144;
        public static final int ic_grey_rectange = 2131231145;
        public static final int ic_grey_search = 2131231146;
        public static final int ic_height1 = 2131231147;
        public static final int ic_home_checked = 2131231148;
        public static final int ic_home_top_flag = 2131231149;
        public static final int ic_home_top_vip = 2131231150;
        public static final int ic_home_unchecked = 2131231151;
        public static final int ic_home_vip_tag = 2131231152;
        public static final int ic_hometown1 = 2131231153;
        public static final int ic_hometown1_authed = 2131231154;
        public static final int ic_hometown2 = 2131231155;
        public static final int ic_house_cert_example = 2131231156;
        public static final int ic_i_like = 2131231157;
        public static final int ic_id = 2131231158;
        public static final int ic_identity_auth_front_bg = 2131231159;
        public static final int ic_identity_auth_tag = 2131231160;
        public static final int ic_identity_auth_tips = 2131231161;
        public static final int ic_identity_logo = 2131231162;
        public static final int ic_image_background = 2131231163;
        public static final int ic_invited_me = 2131231164;
        public static final int ic_job_example = 2131231165;
        public static final int ic_job_info = 2131231166;
        public static final int ic_job_info_authed = 2131231167;
        public static final int ic_left_privileges = 2131231168;
        public static final int ic_letter = 2131231169;
        public static final int ic_letter_detail_tab = 2131231170;
        public static final int ic_letter_record_bg = 2131231171;
        public static final int ic_letter_record_bottom = 2131231172;
        public static final int ic_letter_record_tab_checked = 2131231173;
        public static final int ic_letter_record_tab_unchecked = 2131231174;
        public static final int ic_like = 2131231175;
        public static final int ic_like_me = 2131231176;
        public static final int ic_login_bg = 2131231177;
        public static final int ic_login_icon = 2131231178;
        public static final int ic_man_head_tip_error_0 = 2131231179;
        public static final int ic_man_head_tip_error_1 = 2131231180;
        public static final int ic_man_head_tip_error_2 = 2131231181;
        public static final int ic_man_head_tip_right_0 = 2131231182;
        public static final int ic_man_head_tip_right_1 = 2131231183;
        public static final int ic_man_head_tip_right_2 = 2131231184;
        public static final int ic_mine_arrow_down = 2131231185;
        public static final int ic_mine_arrow_left = 2131231186;
        public static final int ic_mine_arrow_up = 2131231187;
        public static final int ic_mine_checked = 2131231188;
        public static final int ic_mine_header_bg = 2131231189;
        public static final int ic_mine_unchecked = 2131231190;
        public static final int ic_mine_video_auth_tag = 2131231191;
        public static final int ic_new = 2131231195;
        public static final int ic_news_checked = 2131231196;
        public static final int ic_news_unchecked = 2131231197;
        public static final int ic_no_data = 2131231198;
        public static final int ic_no_received_gift = 2131231199;
        public static final int ic_no_user = 2131231200;
        public static final int ic_one_click_login_bg = 2131231201;
        public static final int ic_open_vip_header = 2131231202;
        public static final int ic_open_vip_header_bg = 2131231203;
        public static final int ic_other_auth_error = 2131231204;
        public static final int ic_other_auth_success = 2131231205;
        public static final int ic_pass = 2131231206;
        public static final int ic_pass_letter_bg = 2131231207;
        public static final int ic_pass_letter_checkbox_checked = 2131231208;
        public static final int ic_pass_letter_checkbox_unchecked = 2131231209;
        public static final int ic_password = 2131231210;
        public static final int ic_pay_checked = 2131231211;
        public static final int ic_pay_success = 2131231212;
        public static final int ic_pay_unchecked = 2131231213;
        public static final int ic_permission_camera = 2131231214;
        public static final int ic_permission_file = 2131231215;
        public static final int ic_permission_internet = 2131231216;
        public static final int ic_permission_phone = 2131231217;
        public static final int ic_pig2 = 2131231219;
        public static final int ic_posture_bg = 2131231220;
        public static final int ic_posture_tag = 2131231221;
        public static final int ic_rain_bg = 2131231223;
        public static final int ic_read_me = 2131231224;
        public static final int ic_recharge_bg = 2131231225;
        public static final int ic_recharge_header_bg = 2131231226;
        public static final int ic_red_error = 2131231230;
        public static final int ic_right_privileges = 2131231231;
        public static final int ic_scholar_cert = 2131231232;
        public static final int ic_search_not_much = 2131231233;
        public static final int ic_search_right = 2131231234;
        public static final int ic_search_vip_tag = 2131231235;
        public static final int ic_send_letter = 2131231236;
        public static final int ic_session_camera = 2131231237;
        public static final int ic_session_common_language = 2131231238;
        public static final int ic_session_gift = 2131231239;
        public static final int ic_session_picture = 2131231240;
        public static final int ic_setting = 2131231241;
        public static final int ic_setup_about_bg = 2131231242;
        public static final int ic_sex_selected_flag = 2131231243;
        public static final int ic_small_letter = 2131231244;
        public static final int ic_smile = 2131231245;
        public static final int ic_special_clumn_free = 2131231246;
        public static final int ic_special_column_tip = 2131231247;
        public static final int ic_speical_column_checked = 2131231248;
        public static final int ic_speical_column_unchecked = 2131231249;
        public static final int ic_star = 2131231250;
        public static final int ic_unable_pay = 2131231253;
        public static final int ic_unchecked_checkbox = 2131231254;
        public static final int ic_unread_count = 2131231255;
        public static final int ic_user_auth_error = 2131231256;
        public static final int ic_user_auth_not_tag = 2131231257;
        public static final int ic_user_auth_state_success = 2131231258;
        public static final int ic_user_auth_success_tag = 2131231259;
        public static final int ic_user_authing_state = 2131231260;
        public static final int ic_video_pause = 2131231261;
        public static final int ic_video_play_18 = 2131231263;
        public static final int ic_video_upload_tag = 2131231265;
        public static final int ic_vip = 2131231267;
        public static final int ic_voice = 2131231268;
        public static final int ic_volume_0 = 2131231269;
        public static final int ic_volume_1 = 2131231270;
        public static final int ic_volume_2 = 2131231271;
        public static final int ic_volume_3 = 2131231272;
        public static final int ic_volume_4 = 2131231273;
        public static final int ic_volume_5 = 2131231274;
        public static final int ic_volume_6 = 2131231275;
        public static final int ic_volume_7 = 2131231276;
        public static final int ic_volume_8 = 2131231277;
        public static final int ic_volume_cancel = 2131231278;
        public static final int ic_volume_wraning = 2131231279;
        public static final int ic_website_bg = 2131231280;
        public static final int ic_website_btn_bg = 2131231281;
        public static final int ic_website_white_left = 2131231282;
        public static final int ic_website_white_right = 2131231283;
        public static final int ic_wechat_auth_header_bg = 2131231284;
        public static final int ic_wechat_pay = 2131231285;
        public static final int ic_white_delete = 2131231286;
        public static final int ic_white_im_left_bg = 2131231287;
        public static final int ic_white_left_arrow = 2131231288;
        public static final int ic_white_more = 2131231289;
        public static final int ic_white_question_mark = 2131231290;
        public static final int ic_white_rectangle_bg = 2131231291;
        public static final int ic_white_sex_lady = 2131231292;
        public static final int ic_white_sex_man = 2131231293;
        public static final int ic_white_x = 2131231294;
        public static final int ic_white_zhencheng = 2131231295;
        public static final int ic_woman_head_tip_error_0 = 2131231296;
        public static final int ic_woman_head_tip_error_1 = 2131231297;
        public static final int ic_woman_head_tip_error_2 = 2131231298;
        public static final int ic_woman_head_tip_right_0 = 2131231299;
        public static final int ic_woman_head_tip_right_1 = 2131231300;
        public static final int ic_woman_head_tip_right_2 = 2131231301;
        public static final int icon_dynamic_comment = 2131231302;
        public static final int icon_dynamic_issue = 2131231303;
        public static final int icon_dynamic_look = 2131231304;
        public static final int icon_dynamic_notify = 2131231305;
        public static final int icon_dynamic_support_normal = 2131231306;
        public static final int icon_dynamic_support_selected = 2131231307;
        public static final int idcard_negative = 2131231309;
        public static final int idcard_positive = 2131231310;
        public static final int img_auth_face_tag = 2131231311;
        public static final int img_head_audit_title = 2131231312;
        public static final int img_man_send_message_title = 2131231313;
        public static final int img_woman_send_message_title = 2131231314;
        public static final int item_home_shape = 2131231315;
        public static final int item_white_rectangle_bg = 2131231318;
        public static final int item_yellow_border_rectangle_bg = 2131231319;
        public static final int lady_selector = 2131231320;
        public static final int letter_checkbox_style = 2131231321;
        public static final int letter_detail_1_shape = 2131231322;
        public static final int letter_detail_2_shape = 2131231323;
        public static final int letter_record_tab_selector = 2131231324;
        public static final int man_selector = 2131231325;
        public static final int pass_letter_checkbox_selector = 2131231342;
        public static final int pass_letter_shape = 2131231343;
        public static final int passport_entry_and_exit = 2131231344;
        public static final int passport_person_info = 2131231345;
        public static final int radiobutton_checked = 2131231348;
        public static final int radiobutton_pay_selector = 2131231349;
        public static final int radiobutton_style_selector = 2131231350;
        public static final int radiobutton_unchecked = 2131231351;
        public static final int search_condition_bg_shape = 2131231352;
        public static final int session_input_shape = 2131231356;
        public static final int sex_select_bg_shape = 2131231357;
        public static final int sex_shape_selector = 2131231358;
        public static final int shape_session_btn_voice = 2131231361;
        public static final int shape_session_btn_voice_normal = 2131231362;
        public static final int shape_session_btn_voice_press = 2131231363;
        public static final int square_box_line_3radius = 2131231365;
        public static final int success = 2131231366;
        public static final int switch_thumb = 2131231367;
        public static final int switch_track = 2131231368;
        public static final int switch_track_off = 2131231369;
        public static final int switch_track_on = 2131231370;
        public static final int take_button = 2131231371;
        public static final int tip_layout_shape = 2131231373;
        public static final int toast_shape = 2131231374;
        public static final int toast_with_grey_bg_shape = 2131231375;
        public static final int transaction_record_selector = 2131231378;
        public static final int transaction_record_shape = 2131231379;
        public static final int white_bg_shape = 2131231406;
        public static final int white_bg_with_border_shape = 2131231407;
        public static final int white_bg_with_grey_border_1_shape = 2131231408;
        public static final int white_bg_with_grey_border_shape = 2131231409;

        private drawable() {
        }
    }

    /**
     * Android {@code mipmap} resources.
     */
    public static final class mipmap {
        public static final int ic_app_logo = 2131623936;

        private mipmap() {
        }
    }

    /**
     * Android {@code color} resources.
     */
    public static final class color {
        public static final int black = 2131099680;
        public static final int colorPrimary = 2131099708;
        public static final int color_040404 = 2131099713;
        public static final int color_252525 = 2131099714;
        public static final int color_464646 = 2131099715;
        public static final int color_4a4a4a = 2131099716;
        public static final int color_4cd964 = 2131099717;
        public static final int color_515151 = 2131099718;
        public static final int color_595959 = 2131099719;
        public static final int color_666666 = 2131099720;
        public static final int color_66767676 = 2131099721;
        public static final int color_6c5128 = 2131099722;
        public static final int color_767676 = 2131099723;
        public static final int color_786444 = 2131099724;
        public static final int color_80000000 = 2131099725;
        public static final int color_9B9B9B = 2131099726;
        public static final int color_9b9b9b = 2131099727;
        public static final int color_ADADAD = 2131099728;
        public static final int color_BC9051 = 2131099729;
        public static final int color_C09555 = 2131099730;
        public static final int color_D9A666 = 2131099731;
        public static final int color_E4B97C = 2131099732;
        public static final int color_E4BE73 = 2131099733;
        public static final int color_EAEAEA = 2131099734;
        public static final int color_F4EDDF = 2131099735;
        public static final int color_F4F4F4 = 2131099736;
        public static final int color_F5F5F5 = 2131099737;
        public static final int color_FFF5EC = 2131099738;
        public static final int color_b5b5b5 = 2131099739;
        public static final int color_c0c0c0 = 2131099740;
        public static final int color_c7c7c7 = 2131099741;
        public static final int color_d0b587 = 2131099744;
        public static final int color_dda658 = 2131099745;
        public static final int color_e0ccac = 2131099747;
        public static final int color_e4002a = 2131099748;
        public static final int color_e4be73 = 2131099749;
        public static final int color_e5e5e5 = 2131099750;
        public static final int color_e9e9e9 = 2131099751;
        public static final int color_ededed = 2131099752;
        public static final int color_f0dbb8 = 2131099753;
        public static final int color_f5f4f4 = 2131099754;
        public static final int color_f7f7f7 = 2131099755;
        public static final int color_f9f9f9 = 2131099756;
        public static final int color_faf4e8 = 2131099757;
        public static final int color_ff000000 = 2131099758;
        public static final int color_ff4b2d = 2131099759;
        public static final int holo_red_dark = 2131099784;
        public static final int holo_red_light = 2131099785;
        public static final int transparent = 2131099866;
        public static final int white = 2131099881;

        private color() {
        }
    }

    /**
     * Android {@code dimen} resources.
     */
    public static final class dimen {
        public static final int _0_5dp = 2131165184;
        public static final int _100dp = 2131165185;
        public static final int _105dp = 2131165186;
        public static final int _108dp = 2131165187;
        public static final int _10dp = 2131165188;
        public static final int _10sp = 2131165189;
        public static final int _112dp = 2131165190;
        public static final int _116dp = 2131165191;
        public static final int _125dp = 2131165192;
        public static final int _12dp = 2131165193;
        public static final int _12sp = 2131165194;
        public static final int _130dp = 2131165195;
        public static final int _13dp = 2131165196;
        public static final int _13sp = 2131165197;
        public static final int _140dp = 2131165198;
        public static final int _14dp = 2131165199;
        public static final int _14sp = 2131165200;
        public static final int _150dp = 2131165201;
        public static final int _15dp = 2131165202;
        public static final int _160dp = 2131165203;
        public static final int _169dp = 2131165204;
        public static final int _16dp = 2131165205;
        public static final int _16sp = 2131165206;
        public static final int _17dp = 2131165207;
        public static final int _18dp = 2131165208;
        public static final int _18sp = 2131165209;
        public static final int _1dp = 2131165210;
        public static final int _200dp = 2131165211;
        public static final int _20dp = 2131165212;
        public static final int _20sp = 2131165213;
        public static final int _22dp = 2131165214;
        public static final int _22sp = 2131165215;
        public static final int _23dp = 2131165216;
        public static final int _24dp = 2131165217;
        public static final int _250dp = 2131165218;
        public static final int _25dp = 2131165219;
        public static final int _26dp = 2131165220;
        public static final int _27dp = 2131165221;
        public static final int _286dp = 2131165222;
        public static final int _28dp = 2131165223;
        public static final int _2dp = 2131165224;
        public static final int _30dp = 2131165225;
        public static final int _32dp = 2131165226;
        public static final int _34dp = 2131165227;
        public static final int _350dp = 2131165228;
        public static final int _35dp = 2131165229;
        public static final int _38dp = 2131165230;
        public static final int _3dp = 2131165231;
        public static final int _40dp = 2131165232;
        public static final int _42dp = 2131165233;
        public static final int _43dp = 2131165234;
        public static final int _44dp = 2131165235;
        public static final int _45dp = 2131165236;
        public static final int _48dp = 2131165237;
        public static final int _49dp = 2131165238;
        public static final int _4dp = 2131165239;
        public static final int _50dp = 2131165240;
        public static final int _53dp = 2131165241;
        public static final int _54dp = 2131165242;
        public static final int _55dp = 2131165243;
        public static final int _58dp = 2131165244;
        public static final int _5dp = 2131165245;
        public static final int _60dp = 2131165246;
        public static final int _67dp = 2131165247;
        public static final int _6dp = 2131165248;
        public static final int _70dp = 2131165249;
        public static final int _79dp = 2131165250;
        public static final int _7dp = 2131165251;
        public static final int _80dp = 2131165252;
        public static final int _87dp = 2131165253;
        public static final int _88dp = 2131165254;
        public static final int _89dp = 2131165255;
        public static final int _8dp = 2131165256;
        public static final int _90dp = 2131165257;
        public static final int _9dp = 2131165258;

        private dimen() {
        }
    }
}
