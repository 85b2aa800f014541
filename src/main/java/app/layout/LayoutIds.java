/*
 * Maps layout names to integer resource ids as public static final constants, so callers can hand
 * a layout to methods that take an id. The class holds no state and no methods, and each constant
 * stands on its own. Because these fields are compile-time constants, Java copies their values
 * into any class that reads them, so a changed value takes effect there only after that code is
 * recompiled.
 */
package app.layout;

/**
 * A convenience class to expose resources of type layout.
 */
public final class LayoutIds {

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
    /**
     * Ids are not consecutive: no constant holds the value between abc_alert_dialog_material and
     * this one, so never derive one id from another by adding an offset.
     */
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
    /**
     * No two constants share a value, so an id read back at run time names at most one layout in
     * this class.
     */
    public static final int materialize = 0x7f0b004a;
    public static final int notification_media_action = 0x7f0b0052;
    public static final int notification_media_cancel_action = 0x7f0b0053;
    public static final int notification_template_big_media = 0x7f0b0054;
    public static final int notification_template_big_media_narrow = 0x7f0b0056;
    public static final int notification_template_media = 0x7f0b005b;
    public static final int notification_template_part_chronometer = 0x7f0b005d;
    public static final int notification_template_part_time = 0x7f0b005e;
    public static final int select_dialog_item_material = 0x7f0b0070;
    public static final int select_dialog_multichoice_material = 0x7f0b0071;
    public static final int select_dialog_singlechoice_material = 0x7f0b0072;
    public static final int support_simple_spinner_dropdown_item = 0x7f0b0074;
}
