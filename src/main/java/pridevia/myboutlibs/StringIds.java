/*
 * Maps string resource names to integer identifiers through public static final fields that code
 * reads wherever a string id is needed. Fields given a value in place are compile-time constants
 * copied into the classes that read them. The nine myboutlibs fields are blank finals filled by
 * the static block and read from this class at run time. As in the field order, values increase
 * with the names, with gaps where no name is declared.
 */
package pridevia.myboutlibs;

public final class StringIds {
    public static final int abc_action_bar_home_description = 0x7f0e0000;
    public static final int abc_action_bar_up_description = 0x7f0e0001;
    public static final int abc_action_menu_overflow_description = 0x7f0e0002;
    public static final int abc_action_mode_done = 0x7f0e0003;
    public static final int abc_activity_chooser_view_see_all = 0x7f0e0004;
    public static final int abc_activitychooserview_choose_application = 0x7f0e0005;
    public static final int abc_capital_off = 0x7f0e0006;
    public static final int abc_capital_on = 0x7f0e0007;
    public static final int abc_font_family_body_1_material = 0x7f0e0008;
    public static final int abc_font_family_body_2_material = 0x7f0e0009;
    public static final int abc_font_family_button_material = 0x7f0e000a;
    public static final int abc_font_family_caption_material = 0x7f0e000b;
    public static final int abc_font_family_display_1_material = 0x7f0e000c;
    public static final int abc_font_family_display_2_material = 0x7f0e000d;
    public static final int abc_font_family_display_3_material = 0x7f0e000e;
    public static final int abc_font_family_display_4_material = 0x7f0e000f;
    public static final int abc_font_family_headline_material = 0x7f0e0010;
    public static final int abc_font_family_menu_material = 0x7f0e0011;
    public static final int abc_font_family_subhead_material = 0x7f0e0012;
    public static final int abc_font_family_title_material = 0x7f0e0013;
    public static final int abc_search_hint = 0x7f0e0014;
    public static final int abc_searchview_description_clear = 0x7f0e0015;
    public static final int abc_searchview_description_query = 0x7f0e0016;
    public static final int abc_searchview_description_search = 0x7f0e0017;
    public static final int abc_searchview_description_submit = 0x7f0e0018;
    public static final int abc_searchview_description_voice = 0x7f0e0019;
    public static final int abc_shareactionprovider_share_with = 0x7f0e001a;
    public static final int abc_shareactionprovider_share_with_application = 0x7f0e001b;
    public static final int abc_toolbar_collapse_description = 0x7f0e001c;
    public static final int action_settings = 0x7f0e001d;
    /**
     * Values jump from 0x7f0e001d to 0x7f0e0020 and then to 0x7f0e0023, so ids are not dense and
     * cannot be found by adding an offset to a neighbour.
     */
    public static final int app_name = 0x7f0e0020;
    public static final int appbar_scrolling_view_behavior = 0x7f0e0023;
    public static final int bottom_sheet_behavior = 0x7f0e0024;
    public static final int character_counter_pattern = 0x7f0e0026;
    /**
     * Blank final: its value comes from the static block, so it is not a constant expression and
     * cannot be used in annotations or switch labels.
     */
    public static final int myboutlibs_activity_title;
    public static final int myboutlibs_default_title;
    /**
     * Each license has a _full and a _name id that differ by one, _full first; for apache_2 these
     * are 0x7f0e0061 and 0x7f0e0062. Look each one up by name, not by that offset.
     */
    public static final int myboutlibs_license_apache_2_full;
    public static final int myboutlibs_license_apache_2_name;
    public static final int myboutlibs_license_mit_full;
    public static final int myboutlibs_license_mit_name;
    public static final int myboutlibs_license_unlicense_full;
    public static final int myboutlibs_license_unlicense_name;
    public static final int myboutlibs_missing_lib;
    public static final int password_toggle_content_description = 0x7f0e006e;
    public static final int path_password_eye = 0x7f0e006f;
    public static final int path_password_eye_mask_strike_through = 0x7f0e0070;
    public static final int path_password_eye_mask_visible = 0x7f0e0071;
    public static final int path_password_strike_through = 0x7f0e0072;
    public static final int search_menu_title = 0x7f0e00b4;
    public static final int status_bar_notification_info_overflow = 0x7f0e00b7;

    static {
        // Assigns all nine blank finals in one pass when the class is initialized; from
        // myboutlibs_activity_title at 0x7f0e005f to myboutlibs_missing_lib at 0x7f0e0067 the
        // values run without gaps.
        myboutlibs_activity_title = 0x7f0e005f;
        myboutlibs_default_title = 0x7f0e0060;
        myboutlibs_license_apache_2_full = 0x7f0e0061;
        myboutlibs_license_apache_2_name = 0x7f0e0062;
        myboutlibs_license_mit_full = 0x7f0e0063;
        myboutlibs_license_mit_name = 0x7f0e0064;
        myboutlibs_license_unlicense_full = 0x7f0e0065;
        myboutlibs_license_unlicense_name = 0x7f0e0066;
        myboutlibs_missing_lib = 0x7f0e0067;
    }
}
