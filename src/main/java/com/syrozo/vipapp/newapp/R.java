package com.syrozo.vipapp.newapp;

public final class R {
  private R() {}
  public static final class array {
    private array() {}
    public static final int theme_string = 2130903040;
    public static final int theme_value = 2130903041;
  }
  public static final class color {
    private color() {}
    /**
     * View of key color
     */
    public static final int colorControlNormal = 2131099697;
    /**
     * View of key color
     */
    public static final int colorControlNormalMD3 = 2131099698;
    /**
     * Text and/or ImageView, imageTint on primary colored views
     */
    public static final int colorOnPrimary = 2131099699;
    /**
     * Text and/or ImageView, imageTint on primary colored views
     */
    public static final int colorOnPrimaryMD3 = 2131099700;
    /**
     * Text and/or ImageView, imageTint on secondary colored views
     */
    public static final int colorOnSecondary = 2131099701;
    /**
     * Text and/or ImageView, imageTint on secondary colored views
     */
    public static final int colorOnSecondaryMD3 = 2131099702;
    /**
     * Color Toolbar, tabs, buttons, status bar
     */
    public static final int colorPrimary = 2131099703;
    /**
     * Color Toolbar, tabs, buttons, status bar
     */
    public static final int colorPrimaryMD3 = 2131099704;
    /**
     * Color Toolbar, tabs, buttons
     */
    public static final int colorPrimaryVariant = 2131099705;
    /**
     * Color Toolbar, tabs, buttons
     */
    public static final int colorPrimaryVariantMD3 = 2131099706;
    /**
     * Search color container
     */
    public static final int colorSearchContainer = 2131099707;
    /**
     * Search text color
     */
    public static final int colorSearchText = 2131099708;
    /**
     * Search text hint color
     */
    public static final int colorSearchTextHint = 2131099709;
    /**
     * Checkbox, ImageView imageTint, Text, Button
     */
    public static final int colorSecondary = 2131099710;
    /**
     * Checkbox, ImageView imageTint, Text, Button
     */
    public static final int colorSecondaryMD3 = 2131099711;
    /**
     * ImageView imageTint, Text, Button Dark theme
     */
    public static final int colorSecondaryVariant = 2131099712;
    /**
     * ImageView imageTint, Text, Button Dark theme
     */
    public static final int colorSecondaryVariantMD3 = 2131099713;
    /**
     * Text error color
     */
    public static final int consoleError = 2131099725;
    /**
     * Text error color
     */
    public static final int consoleErrorAlpha = 2131099726;
    /**
     * Text log color
     */
    public static final int consoleLog = 2131099727;
    /**
     * Text log color
     */
    public static final int consoleLogAlpha = 2131099728;
    /**
     * Text none color
     */
    public static final int consoleNone = 2131099729;
    /**
     * Text warning color
     */
    public static final int consoleWarning = 2131099730;
    /**
     * Text warning color
     */
    public static final int consoleWarningAlpha = 2131099731;
    /**
     * View or Canvas of other key color
     */
    public static final int dividerColor = 2131099774;
    /**
     * Background color launcher icon
     */
    public static final int ic_launcher_background = 2131099781;
    /**
     * Window background
     */
    public static final int windowBackground = 2131100327;
    /**
     * Window background
     */
    public static final int windowBackgroundAlert = 2131100328;
    /**
     * Window background
     */
    public static final int windowBackgroundMD3 = 2131100329;
  }
  public static final class dimen {
    private dimen() {}
    /**
     * Action bar size
     */
    public static final int actionBarSize = 2131165265;
    /**
     * Bottom bar size
     */
    public static final int bottomBarSize = 2131165267;
    /**
     * View corner BottomSheetDialog size
     */
    public static final int bottomSheetDialogCornerSize = 2131165268;
    /**
     * View corner dialog size
     */
    public static final int dialogCornerSize = 2131165331;
    /**
     * Row spacing
     */
    public static final int rowSpacing = 2131165895;
    /**
     * Bar spacing
     */
    public static final int spacingBar = 2131165896;
    /**
     * Spacing between bottom bar items
     */
    public static final int spacingBottomBarItem = 2131165897;
  }
  public static final class drawable {
    private drawable() {}
    /**
     * Drawable image Add element
     */
    public static final int baseline_add_24 = 2131230844;
    /**
     * Drawable image App app_registration
     */
    public static final int baseline_app_registration_24 = 2131230845;
    /**
     * Drawable image Arrow right
     */
    public static final int baseline_arrow_right_24 = 2131230846;
    /**
     * Drawable image View or ImageView brush
     */
    public static final int baseline_brush_24 = 2131230847;
    /**
     * Drawable image Bug report
     */
    public static final int baseline_bug_report_24 = 2131230848;
    /**
     * Drawable image Call missed
     */
    public static final int baseline_call_missed_24 = 2131230849;
    /**
     * Drawable image Call missed outgoing
     */
    public static final int baseline_call_missed_outgoing_24 = 2131230850;
    /**
     * Drawable image Call split
     */
    public static final int baseline_call_split_24 = 2131230851;
    /**
     * Drawable image View or ImageView Close
     */
    public static final int baseline_close_24 = 2131230852;
    /**
     * Drawable image Code
     */
    public static final int baseline_code_24 = 2131230853;
    /**
     * Drawable image Content cut
     */
    public static final int baseline_content_cut_24 = 2131230854;
    /**
     * Drawable image Edit note
     */
    public static final int baseline_edit_note_24 = 2131230855;
    /**
     * Drawable image Error
     */
    public static final int baseline_error_24 = 2131230856;
    /**
     * Drawable image App exit to app
     */
    public static final int baseline_exit_to_app_24 = 2131230857;
    /**
     * Drawable image App feedback
     */
    public static final int baseline_feedback_24 = 2131230858;
    /**
     * Drawable image File download done
     */
    public static final int baseline_file_download_done_24 = 2131230859;
    /**
     * Drawable image Find in page
     */
    public static final int baseline_find_in_page_24 = 2131230860;
    /**
     * Drawable image Fullscreen
     */
    public static final int baseline_fullscreen_24 = 2131230861;
    /**
     * Drawable image Highlight alt
     */
    public static final int baseline_highlight_alt_24 = 2131230862;
    /**
     * Drawable image Home
     */
    public static final int baseline_home_24 = 2131230863;
    /**
     * Drawable image Info
     */
    public static final int baseline_info_24 = 2131230864;
    /**
     * Drawable image Keyboard arrow down
     */
    public static final int baseline_keyboard_arrow_down_24 = 2131230865;
    /**
     * Drawable image Keyboard arrow left
     */
    public static final int baseline_keyboard_arrow_left_24 = 2131230866;
    /**
     * Drawable image Keyboard arrow right
     */
    public static final int baseline_keyboard_arrow_right_24 = 2131230867;
    /**
     * Drawable image Keyboard arrow up
     */
    public static final int baseline_keyboard_arrow_up_24 = 2131230868;
    /**
     * Drawable image Keyboard backspace
     */
    public static final int baseline_keyboard_backspace_24 = 2131230869;
    /**
     * Drawable image Laptop chromebook
     */
    public static final int baseline_laptop_chromebook_24 = 2131230870;
    /**
     * Drawable image Lock
     */
    public static final int baseline_lock_24 = 2131230871;
    /**
     * Drawable image More menu
     */
    public static final int baseline_menu_24 = 2131230872;
    /**
     * Drawable image View or ImageView More vert
     */
    public static final int baseline_more_vert_24 = 2131230873;
    /**
     * Drawable image Padding
     */
    public static final int baseline_padding_24 = 2131230874;
    /**
     * Drawable image Palette
     */
    public static final int baseline_palette_24 = 2131230875;
    /**
     * Drawable image Public
     */
    public static final int baseline_public_24 = 2131230876;
    /**
     * Drawable image View or ImageView Redo
     */
    public static final int baseline_redo_24 = 2131230877;
    /**
     * Drawable image Refresh
     */
    public static final int baseline_refresh_24 = 2131230878;
    /**
     * Drawable image View or ImageView Search
     */
    public static final int baseline_search_24 = 2131230879;
    /**
     * Drawable image Send
     */
    public static final int baseline_send_24 = 2131230880;
    /**
     * Drawable image Settings
     */
    public static final int baseline_settings_24 = 2131230881;
    /**
     * Drawable image View or ImageView Undo
     */
    public static final int baseline_undo_24 = 2131230882;
    /**
     * Drawable image Information warning
     */
    public static final int baseline_warning_24 = 2131230883;
    /**
     * Drawable background launcher icon
     */
    public static final int ic_launcher_background = 2131230923;
    /**
     * Drawable foreground launcher icon
     */
    public static final int ic_launcher_foreground = 2131230924;
    public static final int user_agent_chrome = 2131231008;
    public static final int user_agent_edge = 2131231009;
    public static final int user_agent_firefox = 2131231010;
    public static final int user_agent_opera = 2131231011;
    public static final int user_agent_safari = 2131231012;
    public static final int user_agent_ya = 2131231013;
  }
  public static final class font {
    private font() {}
    /**
     * Default font name JetBrains mono regular
     */
    public static final int jbm_regular = 2131296256;
  }
  public static final class id {
    private id() {}
    public static final int actionAddUserAgent = 2131361840;
    public static final int actionConsoleRun = 2131361841;
    public static final int actionCut = 2131361842;
    public static final int actionFindInPageClose = 2131361845;
    public static final int actionFindInPageDown = 2131361846;
    public static final int actionFindInPageUp = 2131361847;
    public static final int actionMoreBack = 2131361848;
    public static final int actionMoreForward = 2131361849;
    public static final int actionMoreHome = 2131361850;
    public static final int actionMoreMenu = 2131361851;
    public static final int actionMoreRefresh = 2131361852;
    public static final int actionRedo = 2131361853;
    public static final int actionSaveOther = 2131361854;
    public static final int actionUndo = 2131361855;
    public static final int appbarContainer = 2131361889;
    public static final int bottomSheetConsole = 2131361904;
    public static final int btnClosePro = 2131361914;
    public static final int btnDownload = 2131361915;
    public static final int btnParent = 2131361916;
    public static final int btnSave = 2131361917;
    public static final int buttonApply = 2131361918;
    public static final int buttonCancel = 2131361919;
    public static final int buttonGo = 2131361920;
    public static final int buttonInner = 2131361921;
    public static final int buttonSave = 2131361923;
    public static final int checkBox = 2131361936;
    public static final int checkBoxMenu = 2131361937;
    public static final int content = 2131361952;
    public static final int editCode = 2131361998;
    public static final int editGroup = 2131361999;
    public static final int editName = 2131362000;
    public static final int editScreenSize = 2131362001;
    public static final int editText = 2131362002;
    public static final int editTextConsole = 2131362003;
    public static final int editTextFindInPageContainer = 2131362004;
    public static final int editTextHome = 2131362005;
    public static final int editTextSearch = 2131362006;
    public static final int editTextSearchContainer = 2131362007;
    public static final int editTextUrl = 2131362008;
    public static final int editUri = 2131362009;
    public static final int editValue = 2131362010;
    public static final int frameSettings = 2131362036;
    public static final int hintMenu = 2131362049;
    public static final int iconActionCertificate = 2131362055;
    public static final int iconActionDetails = 2131362056;
    public static final int iconActionWhois = 2131362057;
    public static final int iconConsole = 2131362058;
    public static final int iconConsoleNotify = 2131362059;
    public static final int iconMenu = 2131362060;
    public static final int imageFavicon = 2131362068;
    public static final int imageGroup = 2131362069;
    public static final int imagePREVIEW = 2131362070;
    public static final int imageSSL = 2131362071;
    public static final int ivClose = 2131362080;
    public static final int ivRedo = 2131362081;
    public static final int ivSearch = 2131362082;
    public static final int ivUndo = 2131362083;
    public static final int layoutConsole = 2131362088;
    /**
     * Action console notify
     */
    public static final int layoutConsoleNotify = 2131362089;
    public static final int layoutFindInPage = 2131362090;
    public static final int layoutOtherSearchEngine = 2131362091;
    public static final int layoutSearch = 2131362092;
    public static final int linearAction = 2131362104;
    public static final int linearActionCertificate = 2131362105;
    public static final int linearActionDetails = 2131362106;
    public static final int linearActionWhois = 2131362107;
    public static final int linearContentCertificate = 2131362108;
    public static final int linearContentDetails = 2131362109;
    public static final int linearProVersion = 2131362110;
    public static final int linearSearch = 2131362111;
    public static final int linearUndoRedo = 2131362112;
    public static final int progressBar = 2131362220;
    public static final int radioBing = 2131362224;
    public static final int radioDuckduckgo = 2131362225;
    public static final int radioGoogle = 2131362226;
    public static final int radioGroup = 2131362227;
    public static final int radioOther = 2131362228;
    /**
     * Search engine
     */
    public static final int radioYandex = 2131362229;
    public static final int recyclerView = 2131362232;
    public static final int recyclerViewConsole = 2131362233;
    public static final int seekBar = 2131362277;
    /**
     * ID error text view console
     */
    public static final int textConsoleError = 2131362339;
    /**
     * ID log text view console
     */
    public static final int textConsoleLog = 2131362340;
    /**
     * ID notify text view console
     */
    public static final int textConsoleNotify = 2131362341;
    /**
     * ID warning text view console
     */
    public static final int textConsoleWarning = 2131362342;
    public static final int textContentCertificate = 2131362343;
    public static final int textContentDetails = 2131362344;
    public static final int textHelp = 2131362346;
    public static final int textID = 2131362347;
    public static final int textMessage = 2131362348;
    public static final int textName = 2131362349;
    public static final int textProMessage = 2131362350;
    public static final int textProTitle = 2131362351;
    public static final int textResultFindInPage = 2131362352;
    public static final int textSize = 2131362353;
    public static final int textTitle = 2131362357;
    public static final int textType = 2131362359;
    public static final int textUrl = 2131362360;
    public static final int textValue = 2131362361;
    public static final int textWhois = 2131362362;
    public static final int toolbar = 2131362377;
    public static final int toolbarContainer = 2131362378;
    public static final int viewDivider = 2131362396;
    public static final int webContainer = 2131362405;
  }
  public static final class layout {
    private layout() {}
    public static final int activity_editor_css = 2131558428;
    public static final int activity_main = 2131558429;
    public static final int activity_settings = 2131558430;
    public static final int activity_whois = 2131558431;
    public static final int dialog_code = 2131558451;
    public static final int dialog_code_css = 2131558452;
    public static final int dialog_download_file = 2131558453;
    public static final int dialog_layout_screen_width = 2131558454;
    public static final int dialog_layouts = 2131558455;
    public static final int dialog_menu = 2131558456;
    public static final int dialog_request_send = 2131558457;
    public static final int dialog_requests = 2131558458;
    public static final int dialog_site_details = 2131558459;
    public static final int dialog_user_agent_set = 2131558460;
    public static final int dialog_web_anchor = 2131558461;
    public static final int dialog_web_anchor_image = 2131558462;
    public static final int include_bottom_console = 2131558465;
    public static final int include_bottom_main = 2131558466;
    public static final int include_find_in_page_main = 2131558467;
    public static final int include_search_main = 2131558468;
    public static final int prefs_search_engine = 2131558548;
    public static final int prefs_user_agent = 2131558549;
    public static final int row_console = 2131558550;
    public static final int row_menu = 2131558551;
    public static final int row_user_agent = 2131558552;
  }
  public static final class menu {
    private menu() {}
    public static final int editor_menu = 2131689472;
  }
  public static final class mipmap {
    private mipmap() {}
    /**
     * Icon launcher application default
     */
    public static final int ic_launcher = 2131755008;
    /**
     * Icon foreground launcher application default
     */
    public static final int ic_launcher_foreground = 2131755009;
    /**
     * System or default Round Icon launcher application
     */
    public static final int ic_launcher_round = 2131755010;
  }
  public static final class raw {
    private raw() {}
    public static final int adblockserverlist = 2131886080;
    public static final int third_party_license_metadata = 2131886082;
    public static final int third_party_licenses = 2131886083;
  }
  public static final class string {
    private string() {}
    /**
     * Action add user agent
     */
    public static final int action_add_user_agent = 2131951643;
    /**
     * Action apply dialog
     */
    public static final int action_apply = 2131951644;
    /**
     * Action cancel dialog
     */
    public static final int action_cancel = 2131951645;
    /**
     * Action copy URL
     */
    public static final int action_copy_url = 2131951646;
    /**
     * Action copy value
     */
    public static final int action_copy_value = 2131951647;
    /**
     * Action desktop mode
     */
    public static final int action_desktop_mode = 2131951648;
    /**
     * Action console app
     */
    public static final int action_dev_console_app = 2131951649;
    /**
     * Action console eruda
     */
    public static final int action_dev_console_eruda = 2131951650;
    /**
     * Action content editable
     */
    public static final int action_dev_content_editable = 2131951651;
    /**
     * Action css element editor
     */
    public static final int action_dev_css_element_editor = 2131951652;
    /**
     * Action element editor
     */
    public static final int action_dev_element_editor = 2131951653;
    /**
     * Action highlight border
     */
    public static final int action_dev_highlight_border = 2131951654;
    /**
     * Action debug layout
     */
    public static final int action_dev_layout = 2131951655;
    /**
     * Action dev process HTML
     */
    public static final int action_dev_process_html = 2131951656;
    /**
     * Action view source page
     */
    public static final int action_dev_view_source = 2131951657;
    /**
     * Action download
     */
    public static final int action_download = 2131951658;
    /**
     * Action exit app
     */
    public static final int action_exit = 2131951659;
    /**
     * Action feedback
     */
    public static final int action_feedback = 2131951660;
    /**
     * Action find in page
     */
    public static final int action_find_in_page = 2131951661;
    /**
     * Action {@code inner} context menu
     */
    public static final int action_inner = 2131951662;
    /**
     * Action screen width layout
     */
    public static final int action_layout_screen_width = 2131951663;
    /**
     * Action ok
     */
    public static final int action_ok = 2131951664;
    /**
     * Action open
     */
    public static final int action_open = 2131951665;
    /**
     * Action open in
     */
    public static final int action_open_in = 2131951666;
    /**
     * Action {@code parent} context menu
     */
    public static final int action_parent = 2131951667;
    /**
     * Action remove
     */
    public static final int action_remove = 2131951668;
    /**
     * Action request get dialog
     */
    public static final int action_request_get = 2131951669;
    /**
     * Action request post dialog
     */
    public static final int action_request_post = 2131951670;
    /**
     * Action send, button
     */
    public static final int action_request_send = 2131951671;
    /**
     * Action requests
     */
    public static final int action_requests = 2131951672;
    /**
     * Action restart
     */
    public static final int action_restart = 2131951673;
    /**
     * Action save
     */
    public static final int action_save = 2131951674;
    /**
     * Action send report bug
     */
    public static final int action_send_report = 2131951675;
    /**
     * Action settings
     */
    public static final int action_settings = 2131951676;
    /**
     * Action share web page
     */
    public static final int action_share = 2131951677;
    /**
     * Application name
     */
    public static final int app_name = 2131951679;
    /**
     * Full application name
     */
    public static final int app_name_full = 2131951680;
    /**
     * Application name Pro version
     */
    public static final int app_name_pro = 2131951681;
    /**
     * Content description close
     */
    public static final int content_description_code_close = 2131951711;
    /**
     * Content description redo
     */
    public static final int content_description_code_redo = 2131951712;
    /**
     * Content description search
     */
    public static final int content_description_code_search = 2131951713;
    /**
     * Content description undo
     */
    public static final int content_description_code_undo = 2131951714;
    /**
     * Content description ImageButton arrow left
     */
    public static final int content_description_more_back = 2131951715;
    /**
     * Content description ImageButton arrow right
     */
    public static final int content_description_more_forward = 2131951716;
    /**
     * Content description ImageButton home
     */
    public static final int content_description_more_home = 2131951717;
    /**
     * Content description ImageButton menu
     */
    public static final int content_description_more_menu = 2131951718;
    /**
     * Content description ImageButton refresh
     */
    public static final int content_description_more_refresh = 2131951719;
    /**
     * Content site details ssl certificate
     */
    public static final int content_site_details_certificate = 2131951720;
    /**
     * Content site details details
     */
    public static final int content_site_details_details = 2131951721;
    /**
     * Default document text editor
     */
    public static final int default_document = 2131951724;
    /**
     * Default url home
     */
    public static final int default_url = 2131951725;
    /**
     * Error text delete chars
     */
    public static final int error_text_delete_chars = 2131951728;
    /**
     * Error text delete char start
     */
    public static final int error_text_delete_chars_start = 2131951729;
    /**
     * Error text delete enter start end
     */
    public static final int error_text_delete_enter_start_end = 2131951730;
    /**
     * Error text not empty
     */
    public static final int error_text_not_empty = 2131951731;
    /**
     * Error user agent group max symbols
     */
    public static final int error_user_agent_group_max_symbols = 2131951732;
    /**
     * Error user agent group min symbols
     */
    public static final int error_user_agent_group_min_symbols = 2131951733;
    /**
     * Error user agent name max symbols
     */
    public static final int error_user_agent_name_max_symbols = 2131951734;
    /**
     * Error user agent name min symbols
     */
    public static final int error_user_agent_name_min_symbols = 2131951735;
    /**
     * Error user agent value max symbols
     */
    public static final int error_user_agent_value_max_symbols = 2131951736;
    /**
     * Error user agent value min symbols
     */
    public static final int error_user_agent_value_min_symbols = 2131951737;
    /**
     * Hint enter a text
     */
    public static final int hint_enter_a_text = 2131951746;
    /**
     * Hint enter domain for whois
     */
    public static final int hint_enter_domain_whois = 2131951747;
    /**
     * Hint enter name for file
     */
    public static final int hint_enter_name_file = 2131951748;
    /**
     * Hint enter screen width
     */
    public static final int hint_enter_screen_width = 2131951749;
    /**
     * Hint enter text for find
     */
    public static final int hint_enter_text_for_find = 2131951750;
    /**
     * Hint function
     */
    public static final int hint_function_console = 2131951751;
    /**
     * Hint function
     */
    public static final int hint_function_content_editable = 2131951752;
    /**
     * Hint function
     */
    public static final int hint_function_css_editor = 2131951753;
    /**
     * Hint function
     */
    public static final int hint_function_desktop_mode = 2131951754;
    /**
     * Hint function
     */
    public static final int hint_function_element_editor = 2131951755;
    /**
     * Hint function
     */
    public static final int hint_function_find_in_page = 2131951756;
    /**
     * Hint function highlight border
     */
    public static final int hint_function_highlight_border = 2131951757;
    /**
     * Hint function layout
     */
    public static final int hint_function_layout = 2131951758;
    /**
     * Hint function
     */
    public static final int hint_function_process_html = 2131951759;
    /**
     * Hint user agent group
     */
    public static final int hint_user_agent_group = 2131951760;
    /**
     * Hint user agent name
     */
    public static final int hint_user_agent_name = 2131951761;
    /**
     * Hint user agent value
     */
    public static final int hint_user_agent_value = 2131951762;
    /**
     * Label debug
     */
    public static final int label_debug = 2131951765;
    /**
     * Label editor text
     */
    public static final int label_editor = 2131951766;
    /**
     * Label main
     */
    public static final int label_main = 2131951767;
    /**
     * Label open license software
     */
    public static final int label_open_license_software = 2131951768;
    /**
     * Label search engine
     */
    public static final int label_search_engine = 2131951769;
    /**
     * Label settings
     */
    public static final int label_settings = 2131951770;
    /**
     * Label user agent
     */
    public static final int label_user_agent = 2131951771;
    /**
     * Label whois domain
     */
    public static final int label_whois = 2131951772;
    /**
     * Message application name Pro
     */
    public static final int message_app_name_pro = 2131951809;
    /**
     * Message download description
     */
    public static final int message_download_description = 2131951810;
    /**
     * Message enter your search engine url 1
     */
    public static final int message_enter_your_search_engine_1 = 2131951811;
    /**
     * Message enter your search engine url 2
     */
    public static final int message_enter_your_search_engine_2 = 2131951812;
    /**
     * Message UMP show error
     */
    public static final int message_error_ump = 2131951813;
    /**
     * Message function layouts screen width
     */
    public static final int message_function_layouts_screen_width = 2131951814;
    /**
     * Message hint hold function
     */
    public static final int message_hint_hold_function_menu = 2131951815;
    /**
     * Message info requests
     */
    public static final int message_info_requests = 2131951816;
    /**
     * Message no data
     */
    public static final int message_no_data = 2131951817;
    /**
     * Message changed preferences
     */
    public static final int message_prefs_changed = 2131951818;
    /**
     * Message request help
     */
    public static final int message_request_help = 2131951819;
    /**
     * Message layout screen width min 10
     */
    public static final int message_screen_width_min_10 = 2131951820;
    /**
     * Message sub title dialog user agent group
     */
    public static final int message_user_agent_group = 2131951821;
    /**
     * Message sub title dialog user agent set
     */
    public static final int message_user_agent_set = 2131951822;
    /**
     * Message whois interval
     */
    public static final int message_whois_interval = 2131951823;
    /**
     * Param file size
     */
    public static final int param_file_size = 2131951899;
    /**
     * Param MIME type file
     */
    public static final int param_mime_type_file = 2131951900;
    /**
     * Prefs category addition
     */
    public static final int prefs_category_addition = 2131951908;
    /**
     * Prefs category app, title
     */
    public static final int prefs_category_app = 2131951909;
    /**
     * Prefs category other, title
     */
    public static final int prefs_category_other = 2131951910;
    /**
     * Prefs category web
     */
    public static final int prefs_category_web = 2131951911;
    /**
     * Prefs adblock summary
     */
    public static final int prefs_summary_adblock = 2131951912;
    /**
     * Prefs summary App pro
     */
    public static final int prefs_summary_app_pro = 2131951913;
    /**
     * Prefs summary open other
     */
    public static final int prefs_summary_open_other = 2131951914;
    /**
     * Prefs saved summary data
     */
    public static final int prefs_summary_save_data = 2131951915;
    /**
     * Prefs summary save session
     */
    public static final int prefs_summary_save_session = 2131951916;
    /**
     * Prefs about app title
     */
    public static final int prefs_title_about_app = 2131951917;
    /**
     * Prefs title adblock
     */
    public static final int prefs_title_adblock = 2131951918;
    /**
     * Prefs app pro title, title
     */
    public static final int prefs_title_app_pro = 2131951919;
    /**
     * Prefs open license software title, title
     */
    public static final int prefs_title_open_license_software = 2131951920;
    /**
     * Prefs open other title, title
     */
    public static final int prefs_title_open_other = 2131951921;
    /**
     * Prefs privacy policy title
     */
    public static final int prefs_title_privacy_policy = 2131951922;
    /**
     * Prefs saved title data
     */
    public static final int prefs_title_save_data = 2131951923;
    /**
     * Prefs save session title
     */
    public static final int prefs_title_save_session = 2131951924;
    /**
     * Prefs title search engine
     */
    public static final int prefs_title_search_engine = 2131951925;
    /**
     * Prefs title theme app
     */
    public static final int prefs_title_theme_app = 2131951926;
    /**
     * Prefs title user agent
     */
    public static final int prefs_title_user_agent = 2131951927;
    /**
     * Text loading
     */
    public static final int text_loading = 2131951943;
    /**
     * Text site details ssl certificate
     */
    public static final int text_site_details_certificate = 2131951944;
    /**
     * Text site details details
     */
    public static final int text_site_details_details = 2131951945;
    /**
     * Text site details whois
     */
    public static final int text_site_details_whois = 2131951946;
    /**
     * Text theme light
     */
    public static final int text_theme_light = 2131951947;
    /**
     * Text theme night
     */
    public static final int text_theme_night = 2131951948;
    /**
     * Text theme system app
     */
    public static final int text_theme_system_app = 2131951949;
    /**
     * Text theme system os
     */
    public static final int text_theme_system_os = 2131951950;
    /**
     * Title dialog code
     */
    public static final int title_code = 2131951951;
    public static final int title_console = 2131951952;
    /**
     * Title debug
     */
    public static final int title_debug = 2131951953;
    /**
     * Title dialog download file
     */
    public static final int title_download = 2131951954;
    /**
     * Title dsp
     */
    public static final int title_dsp = 2131951955;
    /**
     * Title enter your search engine
     */
    public static final int title_enter_your_search_engine = 2131951956;
    /**
     * Title menu action cut
     */
    public static final int title_menu_action_cut = 2131951957;
    /**
     * Title menu action redo
     */
    public static final int title_menu_action_redo = 2131951958;
    /**
     * Title menu action undo
     */
    public static final int title_menu_action_undo = 2131951959;
    public static final int title_prefs_changed = 2131951960;
    /**
     * Title dialog request GET
     */
    public static final int title_request_get = 2131951961;
    /**
     * Title dialog request POST
     */
    public static final int title_request_post = 2131951962;
    /**
     * Title dialog site details
     */
    public static final int title_site_details = 2131951963;
    /**
     * Title whois interval
     */
    public static final int title_whois_interval = 2131951964;
    /**
     * Toast clipboard
     */
    public static final int toast_clipboard = 2131951965;
    /**
     * Toast error request send
     */
    public static final int toast_error_request_send = 2131951966;
    /**
     * Toast invalid URL
     */
    public static final int toast_invalid_url = 2131951967;
    /**
     * Toast no connect internet
     */
    public static final int toast_no_connect_internet = 2131951968;
    /**
     * Toast not supported
     */
    public static final int toast_not_supported = 2131951969;
    /**
     * Toast source page download success
     */
    public static final int toast_source_page_download_success = 2131951970;
    /**
     * Toast TRUE Content Editable
     */
    public static final int toast_true_content_editable = 2131951971;
    /**
     * Toast TRUE css element editor
     */
    public static final int toast_true_css_element_editor = 2131951972;
    /**
     * Toast TRUE element editor
     */
    public static final int toast_true_element_editor = 2131951973;
    /**
     * Toast user agent added
     */
    public static final int toast_user_agent_added = 2131951974;
    /**
     * Toast user agent removed
     */
    public static final int toast_user_agent_removed = 2131951975;
    /**
     * Tool tip dialog cancel
     */
    public static final int tooltip_dialog_cancel = 2131951976;
    /**
     * Tool tip dialog close
     */
    public static final int tooltip_dialog_close = 2131951977;
    /**
     * Tool tip dialog redo
     */
    public static final int tooltip_dialog_redo = 2131951978;
    /**
     * Tool tip dialog search
     */
    public static final int tooltip_dialog_search = 2131951979;
    /**
     * Tool tip dialog undo
     */
    public static final int tooltip_dialog_undo = 2131951980;
  }
  public static final class style {
    private style() {}
    public static final int AlertDialogTheme = 2132017154;
    public static final int ShapeAppearanceOverlay_MaterialAlertDialog_Rounded = 2132017566;
    public static final int ShapeAppearance_App_BottomSheet = 2132017520;
    public static final int ThemeOverlay_Demo_BottomSheetDialog = 2132017808;
    public static final int Theme_EI2 = 2132017723;
    public static final int Theme_OSS = 2132017911;
    public static final int Widget_App_BottomSheet_Modal = 2132017912;
  }
  public static final class xml {
    private xml() {}
    public static final int backup_rules = 2132148224;
    public static final int data_extraction_rules = 2132148225;
    public static final int network_security_config = 2132148227;
    public static final int preferences = 2132148228;
  }
}
