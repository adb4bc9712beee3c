package com.cylerex.antiwithdraw;

/**
 * Every field here is a public static final int with a constant initializer, so the Java compiler
 * copies the value into each class that reads it. Changing a number here does not reach callers
 * that were already compiled. Rebuild every user of this class after an edit, or old and new
 * values will both be in use.
 */
public final class R2 {
    /**
     * Values in this class run from 2131689472 to 2131689629. That range does not overlap
     * LayoutRes, IdRes or DrawableRes, so no int in this file belongs to two nested classes.
     */
    public static final class StringRes2 {
        public static final int abc_action_bar_home_description = 2131689472;
        public static final int abc_action_bar_home_description_format = 2131689473;
        public static final int abc_action_bar_home_subtitle_description_format = 2131689474;
        public static final int abc_action_bar_up_description = 2131689475;
        public static final int abc_action_menu_overflow_description = 2131689476;
        public static final int abc_action_mode_done = 2131689477;
        public static final int abc_activity_chooser_view_see_all = 2131689478;
        public static final int abc_activitychooserview_choose_application = 2131689479;
        public static final int abc_capital_off = 2131689480;
        public static final int abc_capital_on = 2131689481;
        public static final int abc_font_family_body_1_material = 2131689482;
        public static final int abc_font_family_body_2_material = 2131689483;
        public static final int abc_font_family_button_material = 2131689484;
        public static final int abc_font_family_caption_material = 2131689485;
        public static final int abc_font_family_display_1_material = 2131689486;
        public static final int abc_font_family_display_2_material = 2131689487;
        public static final int abc_font_family_display_3_material = 2131689488;
        public static final int abc_font_family_display_4_material = 2131689489;
        public static final int abc_font_family_headline_material = 2131689490;
        public static final int abc_font_family_menu_material = 2131689491;
        public static final int abc_font_family_subhead_material = 2131689492;
        public static final int abc_font_family_title_material = 2131689493;
        public static final int abc_search_hint = 2131689494;
        public static final int abc_searchview_description_clear = 2131689495;
        public static final int abc_searchview_description_query = 2131689496;
        public static final int abc_searchview_description_search = 2131689497;
        public static final int abc_searchview_description_submit = 2131689498;
        public static final int abc_searchview_description_voice = 2131689499;
        public static final int abc_shareactionprovider_share_with = 2131689500;
        public static final int abc_shareactionprovider_share_with_application = 2131689501;
        public static final int abc_toolbar_collapse_description = 2131689502;
        /**
         * The numbering is not contiguous. abc_toolbar_collapse_description is 2131689502 and
         * access_label is 2131689504, so 2131689503 is not assigned here. Look up a name rather
         * than working out a value from its neighbours, because adding one to the previous value
         * can land on a number no field holds.
         */
        public static final int access_label = 2131689504;
        public static final int accessibility_service_description = 2131689505;
        public static final int app_name = 2131689508;
        /**
         * The spelling of this name is used as it stands, and references must match it exactly.
         */
        public static final int dialog_close_whatsall = 2131689530;
        public static final int dialog_delete_content = 2131689531;
        public static final int dialog_keep = 2131689532;
        public static final int dialog_keeplive = 2131689533;
        public static final int dialog_view_detail = 2131689534;
        /**
         * The name empty_withdraw also appears in DrawableRes, as 2131230824. The two fields are
         * unrelated ints, so always qualify the name with its nested class. Using the wrong one
         * passes an int from the wrong range.
         */
        public static final int empty_withdraw = 2131689536;
        public static final int not_find_message_toast = 2131689577;
        public static final int not_support_group_chat = 2131689579;
        public static final int notification_start_content = 2131689580;
        public static final int notification_start_ticker = 2131689581;
        public static final int notification_stop_content = 2131689582;
        public static final int notification_stop_ticker = 2131689583;
        public static final int notification_title = 2131689584;
        public static final int notservice_label = 2131689585;
        public static final int revoked_msg_incoming = 2131689597;
        public static final int revoked_msg_outgoing = 2131689598;
        public static final int search_menu_title = 2131689601;
        public static final int status_bar_notification_info_overflow = 2131689604;
        public static final int today = 2131689606;
        /**
         * The spelling of this name is used as it stands. Code that refers to it must use exactly
         * this spelling.
         */
        public static final int unkown_placehold = 2131689607;
        public static final int video_call = 2131689622;
        public static final int withdraw_label = 2131689628;
        /**
         * yesterday closes this class at 2131689629. The step from the field above is 2131689629 −
         * 2131689628 = 1, but many other steps are larger, so a gap of one between two fields is
         * not a rule here.
         */
        public static final int yesterday = 2131689629;
    }

    /**
     * Values in this class run from 2131427328 to 2131427426. Entries are sorted by name, and each
     * value is larger than the one above it.
     */
    public static final class LayoutRes {
        public static final int abc_action_bar_title_item = 2131427328;
        public static final int abc_action_bar_up_container = 2131427329;
        public static final int abc_action_bar_view_list_nav_layout = 2131427330;
        public static final int abc_action_menu_item_layout = 2131427331;
        public static final int abc_action_menu_layout = 2131427332;
        public static final int abc_action_mode_bar = 2131427333;
        public static final int abc_action_mode_close_item_material = 2131427334;
        public static final int abc_activity_chooser_view = 2131427335;
        public static final int abc_activity_chooser_view_list_item = 2131427336;
        public static final int abc_alert_dialog_button_bar_material = 2131427337;
        public static final int abc_alert_dialog_material = 2131427338;
        public static final int abc_alert_dialog_title_material = 2131427339;
        public static final int abc_dialog_title_material = 2131427340;
        public static final int abc_expanded_menu_layout = 2131427341;
        public static final int abc_list_menu_item_checkbox = 2131427342;
        public static final int abc_list_menu_item_icon = 2131427343;
        public static final int abc_list_menu_item_layout = 2131427344;
        public static final int abc_list_menu_item_radio = 2131427345;
        public static final int abc_popup_menu_header_item_layout = 2131427346;
        public static final int abc_popup_menu_item_layout = 2131427347;
        public static final int abc_screen_content_include = 2131427348;
        public static final int abc_screen_simple = 2131427349;
        public static final int abc_screen_simple_overlay_action_mode = 2131427350;
        public static final int abc_screen_toolbar = 2131427351;
        public static final int abc_search_dropdown_item_icons_2line = 2131427352;
        public static final int abc_search_view = 2131427353;
        public static final int abc_select_dialog_material = 2131427354;
        /**
         * There is a jump here from 2131427354 to 2131427365. When inserting a field, keep the
         * name order and the value order in step, or later entries stop ascending.
         */
        public static final int activity_withdraw_message = 2131427365;
        public static final int custom_actionbar_view = 2131427371;
        public static final int layout_confirm = 2131427394;
        /**
         * The name layout_empty_content also appears in IdRes, as 2131296423. The two values
         * differ, so the nested class decides which one a bare name means at the call site.
         */
        public static final int layout_empty_content = 2131427395;
        public static final int layout_main_content = 2131427396;
        public static final int layout_popupwindow_feedback = 2131427398;
        public static final int notification_action = 2131427406;
        public static final int notification_action_tombstone = 2131427407;
        public static final int notification_media_action = 2131427408;
        public static final int notification_media_cancel_action = 2131427409;
        public static final int notification_template_big_media = 2131427410;
        public static final int notification_template_big_media_custom = 2131427411;
        public static final int notification_template_big_media_narrow = 2131427412;
        public static final int notification_template_big_media_narrow_custom = 2131427413;
        public static final int notification_template_custom_big = 2131427414;
        public static final int notification_template_icon_group = 2131427415;
        public static final int notification_template_lines_media = 2131427416;
        public static final int notification_template_media = 2131427417;
        public static final int notification_template_media_custom = 2131427418;
        public static final int notification_template_part_chronometer = 2131427419;
        public static final int notification_template_part_time = 2131427420;
        public static final int select_dialog_item_material = 2131427422;
        public static final int select_dialog_multichoice_material = 2131427423;
        public static final int select_dialog_singlechoice_material = 2131427424;
        public static final int support_simple_spinner_dropdown_item = 2131427425;
        /**
         * tooltip is the last entry and the highest value in this class. An entry added after it
         * in name order must use a larger value to keep the order ascending.
         */
        public static final int tooltip = 2131427426;
    }

    /**
     * Values in this class run from 2131296256 to 2131296571. Names are ordered by character code,
     * so the upper-case names come before every lower-case one.
     */
    public static final class IdRes {
        /**
         * The upper-case names are not numbered one after another. ALT is 2131296256 and CTRL is
         * 2131296259, and neither of the two values between them appears in this class.
         */
        public static final int ALT = 2131296256;
        public static final int CTRL = 2131296259;
        public static final int FUNCTION = 2131296260;
        public static final int META = 2131296261;
        public static final int SHIFT = 2131296262;
        public static final int SYM = 2131296263;
        public static final int action0 = 2131296268;
        public static final int action_bar = 2131296270;
        public static final int action_bar_activity_content = 2131296271;
        public static final int action_bar_container = 2131296272;
        public static final int action_bar_root = 2131296273;
        public static final int action_bar_spinner = 2131296274;
        public static final int action_bar_subtitle = 2131296275;
        public static final int action_bar_title = 2131296276;
        public static final int action_container = 2131296279;
        public static final int action_context_bar = 2131296280;
        public static final int action_divider = 2131296283;
        public static final int action_image = 2131296284;
        public static final int action_menu_divider = 2131296285;
        public static final int action_menu_presenter = 2131296286;
        public static final int action_mode_bar = 2131296287;
        public static final int action_mode_bar_stub = 2131296288;
        public static final int action_mode_close_button = 2131296289;
        public static final int action_text = 2131296291;
        public static final int actionbar_back_iv = 2131296292;
        public static final int actionbar_end_iv = 2131296293;
        public static final int actionbar_title_tv = 2131296294;
        public static final int actionbar_view = 2131296295;
        public static final int actions = 2131296296;
        public static final int activity_chooser_view_content = 2131296297;
        public static final int add = 2131296299;
        public static final int alertTitle = 2131296301;
        public static final int always = 2131296303;
        /**
         * Names like beginning, end, middle, always, never, top and bottom are ordinary fields of
         * this class. Each holds its own value in this class's range and is not tied to any field
         * of the same word elsewhere.
         */
        public static final int beginning = 2131296310;
        public static final int bottom = 2131296311;
        public static final int buttonPanel = 2131296345;
        public static final int cancel_action = 2131296347;
        public static final int checkbox = 2131296353;
        public static final int chronometer = 2131296354;
        public static final int collapseActionView = 2131296362;
        public static final int contentPanel = 2131296364;
        public static final int content_tv = 2131296365;
        public static final int custom = 2131296368;
        public static final int customPanel = 2131296369;
        public static final int decor_content_parent = 2131296371;
        public static final int default_activity_button = 2131296372;
        public static final int disableHome = 2131296379;
        public static final int edit_query = 2131296382;
        public static final int end = 2131296383;
        public static final int end_padder = 2131296384;
        public static final int expand_activities_button = 2131296388;
        public static final int expanded_menu = 2131296389;
        public static final int home = 2131296406;
        public static final int homeAsUp = 2131296407;
        public static final int icon = 2131296409;
        public static final int icon_group = 2131296410;
        public static final int ifRoom = 2131296411;
        public static final int image = 2131296413;
        public static final int info = 2131296414;
        public static final int italic = 2131296415;
        public static final int iv_keeplive_guide = 2131296421;
        /**
         * This id shares its name with LayoutRes.layout_empty_content (2131427395), and
         * ll_main_container sits nearby with its own value. A view id and a layout reference are
         * different ints, so passing one where the other is expected compiles fine but points at
         * something else.
         */
        public static final int layout_empty_content = 2131296423;
        /**
         * layout_main_content likewise exists in LayoutRes as 2131427396. The value here is
         * 2131296424, which is a different int.
         */
        public static final int layout_main_content = 2131296424;
        public static final int line1 = 2131296426;
        public static final int line3 = 2131296427;
        public static final int listMode = 2131296428;
        public static final int list_item = 2131296429;
        public static final int ll_closeconfirm_container = 2131296430;
        public static final int ll_main_container = 2131296431;
        public static final int main = 2131296433;
        public static final int media_actions = 2131296436;
        public static final int message = 2131296438;
        public static final int middle = 2131296439;
        public static final int multiply = 2131296441;
        public static final int name_tv = 2131296442;
        public static final int never = 2131296444;
        public static final int none = 2131296445;
        public static final int normal = 2131296446;
        public static final int notification_background = 2131296447;
        public static final int notification_main_column = 2131296448;
        public static final int notification_main_column_container = 2131296449;
        public static final int parentPanel = 2131296454;
        public static final int progress_circular = 2131296466;
        public static final int progress_horizontal = 2131296467;
        public static final int radio = 2131296473;
        public static final int right_icon = 2131296475;
        public static final int right_side = 2131296476;
        public static final int screen = 2131296480;
        public static final int scrollIndicatorDown = 2131296482;
        public static final int scrollIndicatorUp = 2131296483;
        public static final int scrollView = 2131296484;
        public static final int search_badge = 2131296486;
        public static final int search_bar = 2131296487;
        public static final int search_button = 2131296488;
        public static final int search_close_btn = 2131296489;
        public static final int search_edit_frame = 2131296490;
        public static final int search_go_btn = 2131296491;
        public static final int search_mag_icon = 2131296492;
        public static final int search_plate = 2131296493;
        public static final int search_src_text = 2131296494;
        public static final int search_voice_btn = 2131296495;
        public static final int select_dialog_listview = 2131296499;
        public static final int shortcut = 2131296500;
        public static final int showCustom = 2131296501;
        public static final int showHome = 2131296502;
        public static final int showTitle = 2131296503;
        public static final int spacer = 2131296508;
        public static final int split_action_bar = 2131296509;
        public static final int src_atop = 2131296512;
        public static final int src_in = 2131296513;
        public static final int src_over = 2131296514;
        public static final int status_bar_latest_event_content = 2131296517;
        public static final int submenuarrow = 2131296518;
        public static final int submit_area = 2131296519;
        public static final int tabMode = 2131296520;
        public static final int text = 2131296522;
        public static final int text2 = 2131296524;
        public static final int textSpacerNoButtons = 2131296525;
        public static final int textSpacerNoTitle = 2131296526;
        public static final int time = 2131296530;
        public static final int title = 2131296531;
        public static final int titleDividerNoCustom = 2131296532;
        public static final int title_template = 2131296533;
        public static final int top = 2131296534;
        public static final int topPanel = 2131296535;
        public static final int tv_close = 2131296543;
        public static final int tv_confirm_close = 2131296544;
        public static final int tv_confirm_keep = 2131296545;
        public static final int tv_content = 2131296546;
        public static final int tv_show_suggest = 2131296548;
        public static final int tv_view_detail = 2131296550;
        public static final int uniform = 2131296551;
        public static final int up = 2131296552;
        public static final int useLogo = 2131296553;
        public static final int withText = 2131296567;
        /**
         * wrap_content is the last entry and the highest value in this class. A new name that
         * sorts after it needs a value above 2131296571.
         */
        public static final int wrap_content = 2131296571;
    }

    /**
     * Values in this class run from 2131230726 to 2131230881. The first value is not the lowest in
     * its range, so nothing in this class corresponds to an offset of zero.
     */
    public static final class DrawableRes {
        public static final int abc_ab_share_pack_mtrl_alpha = 2131230726;
        public static final int abc_action_bar_item_background_material = 2131230727;
        public static final int abc_btn_borderless_material = 2131230728;
        public static final int abc_btn_check_material = 2131230729;
        public static final int abc_btn_check_to_on_mtrl_000 = 2131230730;
        public static final int abc_btn_check_to_on_mtrl_015 = 2131230731;
        public static final int abc_btn_colored_material = 2131230732;
        public static final int abc_btn_default_mtrl_shape = 2131230733;
        public static final int abc_btn_radio_material = 2131230734;
        public static final int abc_btn_radio_to_on_mtrl_000 = 2131230735;
        public static final int abc_btn_radio_to_on_mtrl_015 = 2131230736;
        public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230737;
        public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230738;
        public static final int abc_cab_background_internal_bg = 2131230739;
        public static final int abc_cab_background_top_material = 2131230740;
        public static final int abc_cab_background_top_mtrl_alpha = 2131230741;
        public static final int abc_control_background_material = 2131230742;
        public static final int abc_dialog_material_background = 2131230743;
        public static final int abc_edit_text_material = 2131230744;
        public static final int abc_ic_ab_back_material = 2131230745;
        public static final int abc_ic_arrow_drop_right_black_24dp = 2131230746;
        public static final int abc_ic_clear_material = 2131230747;
        public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230748;
        public static final int abc_ic_go_search_api_material = 2131230749;
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230750;
        public static final int abc_ic_menu_cut_mtrl_alpha = 2131230751;
        public static final int abc_ic_menu_overflow_material = 2131230752;
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230753;
        public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230754;
        public static final int abc_ic_menu_share_mtrl_alpha = 2131230755;
        public static final int abc_ic_search_api_material = 2131230756;
        public static final int abc_ic_star_black_16dp = 2131230757;
        public static final int abc_ic_star_black_36dp = 2131230758;
        public static final int abc_ic_star_black_48dp = 2131230759;
        public static final int abc_ic_star_half_black_16dp = 2131230760;
        public static final int abc_ic_star_half_black_36dp = 2131230761;
        public static final int abc_ic_star_half_black_48dp = 2131230762;
        public static final int abc_ic_voice_search_api_material = 2131230763;
        public static final int abc_item_background_holo_dark = 2131230764;
        public static final int abc_item_background_holo_light = 2131230765;
        public static final int abc_list_divider_mtrl_alpha = 2131230766;
        public static final int abc_list_focused_holo = 2131230767;
        public static final int abc_list_longpressed_holo = 2131230768;
        public static final int abc_list_pressed_holo_dark = 2131230769;
        public static final int abc_list_pressed_holo_light = 2131230770;
        public static final int abc_list_selector_background_transition_holo_dark = 2131230771;
        public static final int abc_list_selector_background_transition_holo_light = 2131230772;
        public static final int abc_list_selector_disabled_holo_dark = 2131230773;
        public static final int abc_list_selector_disabled_holo_light = 2131230774;
        public static final int abc_list_selector_holo_dark = 2131230775;
        public static final int abc_list_selector_holo_light = 2131230776;
        public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230777;
        public static final int abc_popup_background_mtrl_mult = 2131230778;
        public static final int abc_ratingbar_indicator_material = 2131230779;
        public static final int abc_ratingbar_material = 2131230780;
        public static final int abc_ratingbar_small_material = 2131230781;
        public static final int abc_scrubber_control_off_mtrl_alpha = 2131230782;
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230783;
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230784;
        public static final int abc_scrubber_primary_mtrl_alpha = 2131230785;
        public static final int abc_scrubber_track_mtrl_alpha = 2131230786;
        public static final int abc_seekbar_thumb_material = 2131230787;
        public static final int abc_seekbar_tick_mark_material = 2131230788;
        public static final int abc_seekbar_track_material = 2131230789;
        public static final int abc_spinner_mtrl_am_alpha = 2131230790;
        public static final int abc_spinner_textfield_background_material = 2131230791;
        public static final int abc_switch_thumb_material = 2131230792;
        public static final int abc_switch_track_mtrl_alpha = 2131230793;
        public static final int abc_tab_indicator_material = 2131230794;
        public static final int abc_tab_indicator_mtrl_alpha = 2131230795;
        public static final int abc_text_cursor_material = 2131230796;
        public static final int abc_text_select_handle_left_mtrl_dark = 2131230797;
        public static final int abc_text_select_handle_left_mtrl_light = 2131230798;
        public static final int abc_text_select_handle_middle_mtrl_dark = 2131230799;
        public static final int abc_text_select_handle_middle_mtrl_light = 2131230800;
        public static final int abc_text_select_handle_right_mtrl_dark = 2131230801;
        public static final int abc_text_select_handle_right_mtrl_light = 2131230802;
        public static final int abc_textfield_activated_mtrl_alpha = 2131230803;
        public static final int abc_textfield_default_mtrl_alpha = 2131230804;
        public static final int abc_textfield_search_activated_mtrl_alpha = 2131230805;
        public static final int abc_textfield_search_default_mtrl_alpha = 2131230806;
        public static final int abc_textfield_search_material = 2131230807;
        /**
         * The spelling of this name is used as it stands, and references must match it exactly.
         */
        public static final int abc_vector_test = 2131230808;
        public static final int actionbar_userguide_icon = 2131230809;
        public static final int bg = 2131230812;
        public static final int black_ic_back_arrow = 2131230813;
        public static final int confirm_dialog_btn_bg = 2131230816;
        public static final int confirm_layout_bg = 2131230817;
        /**
         * This field shares its name with StringRes2.empty_withdraw (2131689536). The values
         * differ, and only the enclosing class tells them apart.
         */
        public static final int empty_withdraw = 2131230824;
        public static final int feedback_toggle_btn_bg = 2131230828;
        public static final int feedback_toggle_btn_normal_bg = 2131230829;
        /**
         * The spelling of this name is used as it stands. Code that refers to it must use exactly
         * this spelling, or the reference will not compile.
         */
        public static final int feedback_toogle_btn_pressed_bg = 2131230830;
        public static final int guide_btn_bg = 2131230832;
        public static final int ic_back_arrow = 2131230834;
        public static final int ic_keep_live_guide = 2131230837;
        public static final int ic_more = 2131230839;
        public static final int notification_action_background = 2131230853;
        public static final int notification_bg = 2131230854;
        public static final int notification_bg_low = 2131230855;
        public static final int notification_bg_low_normal = 2131230856;
        public static final int notification_bg_low_pressed = 2131230857;
        public static final int notification_bg_normal = 2131230858;
        public static final int notification_bg_normal_pressed = 2131230859;
        public static final int notification_icon_background = 2131230860;
        public static final int notification_template_icon_bg = 2131230861;
        public static final int notification_template_icon_low_bg = 2131230862;
        public static final int notification_tile_bg = 2131230863;
        public static final int notify_panel_notification_icon_bg = 2131230864;
        public static final int popupwindow_feedback_bg = 2131230865;
        public static final int popupwindow_item_bg = 2131230866;
        public static final int ripple_bg = 2131230870;
        public static final int set_item_selector = 2131230873;
        public static final int state_disable = 2131230877;
        public static final int state_enable = 2131230878;
        public static final int tooltip_frame_dark = 2131230880;
        /**
         * tooltip_frame_light is the last entry and the highest value in this class. A new name
         * that sorts after it needs a value above 2131230881.
         */
        public static final int tooltip_frame_light = 2131230881;
    }
}
