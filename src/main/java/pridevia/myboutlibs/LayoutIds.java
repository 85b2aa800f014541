/*
 * Holds integer identifiers for layouts as public static final fields, one per name, for code that
 * needs a layout id. Most fields are initialized in place and are compile-time constants, so their
 * values are copied into the classes that read them. Four are blank finals set in the static block
 * below and are read from this class at run time. Values rise in step with the alphabetical order
 * of the names, with gaps between some neighbours.
 */
package pridevia.myboutlibs;

/**
 * Final, and every member is static, so it holds no instance state and cannot be extended with
 * more ids.
 */
public final class LayoutIds {
    /**
     * Initialized in place, so this is a compile-time constant: a new value here only reaches
     * other classes once they are recompiled.
     */
    public static final int abc_action_bar_title_item = 0x7f0b0000;
    public static final int abc_action_bar_up_container = 0x7f0b0001;
    public static final int abc_action_menu_item_layout = 0x7f0b0002;
    public static final int abc_action_menu_layout = 0x7f0b0003;
    public static final int abc_action_mode_bar = 0x7f0b0004;
    public static final int abc_action_mode_close_item_material = 0x7f0b0005;
    public static final int abc_activity_chooser_view = 0x7f0b0006;
    public static final int abc_activity_chooser_view_list_item = 0x7f0b0007;
    public static final int abc_alert_dialog_button_bar_material = 0x7f0b0008;
    public static final int abc_alert_dialog_material = 0x7f0b0009;
    public static final int abc_alert_dialog_title_material = 0x7f0b000a;
    public static final int abc_dialog_title_material = 0x7f0b000b;
    public static final int abc_expanded_menu_layout = 0x7f0b000c;
    public static final int abc_list_menu_item_checkbox = 0x7f0b000d;
    public static final int abc_list_menu_item_icon = 0x7f0b000e;
    public static final int abc_list_menu_item_layout = 0x7f0b000f;
    public static final int abc_list_menu_item_radio = 0x7f0b0010;
    public static final int abc_popup_menu_header_item_layout = 0x7f0b0011;
    public static final int abc_popup_menu_item_layout = 0x7f0b0012;
    public static final int abc_screen_content_include = 0x7f0b0013;
    public static final int abc_screen_simple = 0x7f0b0014;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f0b0015;
    public static final int abc_screen_toolbar = 0x7f0b0016;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f0b0017;
    public static final int abc_search_view = 0x7f0b0018;
    public static final int abc_select_dialog_material = 0x7f0b0019;
    public static final int abc_tooltip = 0x7f0b001a;
    /**
     * Declared without a value, so the static block must assign it exactly once; because it is not
     * a compile-time constant, it cannot serve as a switch case label.
     */
    public static final int activity_license;
    public static final int design_bottom_navigation_item = 0x7f0b0022;
    public static final int design_bottom_sheet_dialog = 0x7f0b0023;
    public static final int design_layout_snackbar = 0x7f0b0024;
    public static final int design_layout_snackbar_include = 0x7f0b0025;
    public static final int design_layout_tab_icon = 0x7f0b0026;
    public static final int design_layout_tab_text = 0x7f0b0027;
    public static final int design_menu_item_action_area = 0x7f0b0028;
    public static final int design_navigation_item = 0x7f0b0029;
    public static final int design_navigation_item_header = 0x7f0b002a;
    public static final int design_navigation_item_separator = 0x7f0b002b;
    public static final int design_navigation_item_subheader = 0x7f0b002c;
    public static final int design_navigation_menu = 0x7f0b002d;
    public static final int design_navigation_menu_item = 0x7f0b002e;
    public static final int design_text_input_password_icon = 0x7f0b002f;
    /**
     * Like activity_license, these three get their values in the static block; a blank final added
     * here but not assigned there fails compilation.
     */
    public static final int myboutlibs_activity;
    public static final int myboutlibs_recyclerview_item;
    public static final int myboutlibs_recyclerview_item_lib;
    public static final int notification_action = 0x7f0b0050;
    public static final int notification_action_tombstone = 0x7f0b0051;
    public static final int notification_media_action = 0x7f0b0052;
    public static final int notification_media_cancel_action = 0x7f0b0053;
    public static final int notification_template_big_media = 0x7f0b0054;
    public static final int notification_template_big_media_custom = 0x7f0b0055;
    public static final int notification_template_big_media_narrow = 0x7f0b0056;
    public static final int notification_template_big_media_narrow_custom = 0x7f0b0057;
    public static final int notification_template_custom_big = 0x7f0b0058;
    public static final int notification_template_icon_group = 0x7f0b0059;
    public static final int notification_template_lines_media = 0x7f0b005a;
    public static final int notification_template_media = 0x7f0b005b;
    public static final int notification_template_media_custom = 0x7f0b005c;
    public static final int notification_template_part_chronometer = 0x7f0b005d;
    public static final int notification_template_part_time = 0x7f0b005e;
    public static final int select_dialog_item_material = 0x7f0b0070;
    public static final int select_dialog_multichoice_material = 0x7f0b0071;
    public static final int select_dialog_singlechoice_material = 0x7f0b0072;
    public static final int support_simple_spinner_dropdown_item = 0x7f0b0074;

    static {
        // Runs once when the class is initialized, before outside code can read these four fields;
        // activity_license gets 0x7f0b001e, between abc_tooltip at 0x7f0b001a and
        // design_bottom_navigation_item at 0x7f0b0022, which keeps the ascending order.
        activity_license = 0x7f0b001e;
        // The three myboutlibs values 0x7f0b004b to 0x7f0b004d are consecutive and fall between
        // design_text_input_password_icon at 0x7f0b002f and notification_action at 0x7f0b0050,
        // matching where they are declared.
        myboutlibs_activity = 0x7f0b004b;
        myboutlibs_recyclerview_item = 0x7f0b004c;
        myboutlibs_recyclerview_item_lib = 0x7f0b004d;
    }
}
