/*
 * Holds int constants, one public static final field per name, with values ascending in
 * declaration order and no value repeated. Because each field is a compile-time constant, Java
 * copies its value into every class that reads it, so a changed value reaches those classes only
 * after they are recompiled. Distinct values also let the fields serve as case labels in a single
 * switch.
 */
package pridevia.mymediaplayer;

public final class LayoutIds {
    /**
     * The abc_* entries take 27 consecutive values, from abc_action_bar_title_item to abc_tooltip;
     * the sequence then jumps before mymediaplayer_controls.
     */
    public static final int abc_action_bar_title_item = 2131427328;
    public static final int abc_action_bar_up_container = 2131427329;
    public static final int abc_action_menu_item_layout = 2131427330;
    public static final int abc_action_menu_layout = 2131427331;
    public static final int abc_action_mode_bar = 2131427332;
    public static final int abc_action_mode_close_item_material = 2131427333;
    public static final int abc_activity_chooser_view = 2131427334;
    public static final int abc_activity_chooser_view_list_item = 2131427335;
    public static final int abc_alert_dialog_button_bar_material = 2131427336;
    public static final int abc_alert_dialog_material = 2131427337;
    public static final int abc_alert_dialog_title_material = 2131427338;
    public static final int abc_dialog_title_material = 2131427339;
    public static final int abc_expanded_menu_layout = 2131427340;
    public static final int abc_list_menu_item_checkbox = 2131427341;
    public static final int abc_list_menu_item_icon = 2131427342;
    public static final int abc_list_menu_item_layout = 2131427343;
    public static final int abc_list_menu_item_radio = 2131427344;
    public static final int abc_popup_menu_header_item_layout = 2131427345;
    public static final int abc_popup_menu_item_layout = 2131427346;
    public static final int abc_screen_content_include = 2131427347;
    public static final int abc_screen_simple = 2131427348;
    public static final int abc_screen_simple_overlay_action_mode = 2131427349;
    public static final int abc_screen_toolbar = 2131427350;
    public static final int abc_search_dropdown_item_icons_2line = 2131427351;
    public static final int abc_search_view = 2131427352;
    public static final int abc_select_dialog_material = 2131427353;
    public static final int abc_tooltip = 2131427354;
    /**
     * Same name as ViewIds.mymediaplayer_controls but a different number; both are plain int, so
     * the compiler does not catch one used in place of the other.
     */
    public static final int mymediaplayer_controls = 2131427406;
    public static final int mymediaplayer_mediaplayer = 2131427407;
    /**
     * From here the values skip irregularly, for example from notification_action_tombstone to
     * notification_template_custom_big, so a position in this list does not predict a value.
     */
    public static final int notification_action = 2131427408;
    public static final int notification_action_tombstone = 2131427409;
    public static final int notification_template_custom_big = 2131427416;
    public static final int notification_template_icon_group = 2131427417;
    public static final int notification_template_part_chronometer = 2131427421;
    public static final int notification_template_part_time = 2131427422;
    public static final int select_dialog_item_material = 2131427440;
    public static final int select_dialog_multichoice_material = 2131427441;
    public static final int select_dialog_singlechoice_material = 2131427442;
    public static final int support_simple_spinner_dropdown_item = 2131427444;
}
