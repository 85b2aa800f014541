/*
 * Holds int constants, one public static final field per name, with values ascending in
 * declaration order and gaps between some of them. Each field is a compile-time constant that Java
 * copies into every class that reads it, so a changed value only takes effect after those classes
 * are recompiled. No two fields share a value, so any of them can appear together as case labels
 * in one switch. Values are unrelated to LayoutIds even where a name matches.
 */
package pridevia.mymediaplayer;

public final class ViewIds {
    /**
     * action_bar through alertTitle take 21 consecutive values; after alertTitle the sequence
     * starts skipping, so a new constant cannot be assumed to fit the next integer.
     */
    public static final int action_bar = 2131296263;
    public static final int action_bar_activity_content = 2131296264;
    public static final int action_bar_container = 2131296265;
    public static final int action_bar_root = 2131296266;
    public static final int action_bar_spinner = 2131296267;
    public static final int action_bar_subtitle = 2131296268;
    public static final int action_bar_title = 2131296269;
    public static final int action_container = 2131296270;
    public static final int action_context_bar = 2131296271;
    public static final int action_divider = 2131296272;
    public static final int action_image = 2131296273;
    public static final int action_menu_divider = 2131296274;
    public static final int action_menu_presenter = 2131296275;
    public static final int action_mode_bar = 2131296276;
    public static final int action_mode_bar_stub = 2131296277;
    public static final int action_mode_close_button = 2131296278;
    public static final int action_text = 2131296279;
    public static final int actions = 2131296280;
    public static final int activity_chooser_view_content = 2131296281;
    public static final int add = 2131296282;
    public static final int alertTitle = 2131296283;
    public static final int async = 2131296286;
    public static final int blocking = 2131296289;
    public static final int bottom = 2131296290;
    public static final int buttonPanel = 2131296307;
    public static final int checkbox = 2131296312;
    public static final int chronometer = 2131296315;
    public static final int contentPanel = 2131296321;
    public static final int custom = 2131296324;
    public static final int customPanel = 2131296325;
    public static final int decor_content_parent = 2131296326;
    public static final int default_activity_button = 2131296327;
    public static final int edit_query = 2131296362;
    public static final int end = 2131296363;
    public static final int expand_activities_button = 2131296368;
    public static final int expanded_menu = 2131296369;
    public static final int forever = 2131296374;
    public static final int home = 2131296381;
    public static final int icon = 2131296383;
    public static final int icon_group = 2131296385;
    public static final int image = 2131296387;
    public static final int info = 2131296391;
    public static final int italic = 2131296392;
    public static final int left = 2131296411;
    public static final int line1 = 2131296412;
    public static final int line3 = 2131296413;
    public static final int listMode = 2131296415;
    public static final int list_item = 2131296416;
    public static final int message = 2131296421;
    public static final int multiply = 2131296424;
    /**
     * The mymediaplayer_* names form one contiguous run of twelve values, from mymediaplayer_audio
     * to mymediaplayer_video_thumbnail.
     */
    public static final int mymediaplayer_audio = 2131296445;
    public static final int mymediaplayer_close = 2131296446;
    public static final int mymediaplayer_control_container = 2131296447;
    /**
     * Differs in value from LayoutIds.mymediaplayer_controls; ViewFinder.findView accepts any int,
     * so passing the LayoutIds constant compiles and the mistake only shows at run time, when the
     * lookup finds nothing.
     */
    public static final int mymediaplayer_controls = 2131296448;
    public static final int mymediaplayer_menu = 2131296449;
    public static final int mymediaplayer_playpause = 2131296450;
    public static final int mymediaplayer_seekbar = 2131296451;
    public static final int mymediaplayer_sticky_progress = 2131296452;
    public static final int mymediaplayer_surface = 2131296453;
    public static final int mymediaplayer_text_current = 2131296454;
    public static final int mymediaplayer_text_total = 2131296455;
    public static final int mymediaplayer_video_thumbnail = 2131296456;
    public static final int none = 2131296459;
    public static final int normal = 2131296460;
    public static final int notification_background = 2131296461;
    public static final int notification_main_column = 2131296462;
    public static final int notification_main_column_container = 2131296463;
    public static final int parentPanel = 2131296466;
    public static final int progress_circular = 2131296471;
    public static final int progress_horizontal = 2131296472;
    public static final int radio = 2131296473;
    public static final int right = 2131296475;
    public static final int right_icon = 2131296476;
    public static final int right_side = 2131296477;
    public static final int screen = 2131296481;
    public static final int scrollIndicatorDown = 2131296483;
    public static final int scrollIndicatorUp = 2131296484;
    public static final int scrollView = 2131296485;
    /**
     * search_badge through search_voice_btn take ten consecutive values.
     */
    public static final int search_badge = 2131296487;
    public static final int search_bar = 2131296488;
    public static final int search_button = 2131296489;
    public static final int search_close_btn = 2131296490;
    public static final int search_edit_frame = 2131296491;
    public static final int search_go_btn = 2131296492;
    public static final int search_mag_icon = 2131296493;
    public static final int search_plate = 2131296494;
    public static final int search_src_text = 2131296495;
    public static final int search_voice_btn = 2131296496;
    public static final int select_dialog_listview = 2131296499;
    public static final int shortcut = 2131296501;
    public static final int spacer = 2131296509;
    public static final int split_action_bar = 2131296512;
    public static final int src_atop = 2131296513;
    public static final int src_in = 2131296514;
    public static final int src_over = 2131296515;
    public static final int start = 2131296516;
    /**
     * state_muted through state_volume take four consecutive values.
     */
    public static final int state_muted = 2131296517;
    public static final int state_pause = 2131296518;
    public static final int state_play = 2131296519;
    public static final int state_volume = 2131296520;
    public static final int submenuarrow = 2131296522;
    public static final int submit_area = 2131296523;
    public static final int tabMode = 2131296525;
    public static final int tag_transition_group = 2131296526;
    public static final int text = 2131296527;
    public static final int text2 = 2131296528;
    public static final int textSpacerNoButtons = 2131296529;
    public static final int textSpacerNoTitle = 2131296530;
    public static final int time = 2131296534;
    public static final int title = 2131296535;
    public static final int titleDividerNoCustom = 2131296536;
    public static final int title_template = 2131296537;
    public static final int top = 2131296540;
    public static final int topPanel = 2131296541;
    public static final int uniform = 2131296557;
    public static final int up = 2131296558;
    /**
     * Largest value in the class; keeping the ascending order makes a repeated value easy to spot
     * when an entry is added.
     */
    public static final int wrap_content = 2131296567;
}
