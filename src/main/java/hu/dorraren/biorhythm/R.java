package hu.dorraren.biorhythm;

public final class R {
  private R() {
  }

  public static final class attr {
    public static int backgroundColor = 2130903124;

    private attr() {
    }
  }

  public static final class color {
    public static int black = 2131034145;

    public static int blue = 2131034146;

    public static int emotional_line = 2131034218;

    public static int error = 2131034219;

    public static int green = 2131034224;

    public static int ic_launcher_background = 2131034227;

    public static int intelectual_line = 2131034228;

    public static int labels_color = 2131034229;

    public static int light_line = 2131034230;

    public static int md_theme_dark_background = 2131034827;

    public static int md_theme_dark_error = 2131034828;

    public static int md_theme_dark_errorContainer = 2131034829;

    public static int md_theme_dark_inverseOnSurface = 2131034830;

    public static int md_theme_dark_inversePrimary = 2131034831;

    public static int md_theme_dark_inverseSurface = 2131034832;

    public static int md_theme_dark_onBackground = 2131034833;

    public static int md_theme_dark_onError = 2131034834;

    public static int md_theme_dark_onErrorContainer = 2131034835;

    public static int md_theme_dark_onPrimary = 2131034836;

    public static int md_theme_dark_onPrimaryContainer = 2131034837;

    public static int md_theme_dark_onSecondary = 2131034838;

    public static int md_theme_dark_onSecondaryContainer = 2131034839;

    public static int md_theme_dark_onSurface = 2131034840;

    public static int md_theme_dark_onSurfaceVariant = 2131034841;

    public static int md_theme_dark_onTertiary = 2131034842;

    public static int md_theme_dark_onTertiaryContainer = 2131034843;

    public static int md_theme_dark_outline = 2131034844;

    public static int md_theme_dark_outlineVariant = 2131034845;

    public static int md_theme_dark_primary = 2131034846;

    public static int md_theme_dark_primaryContainer = 2131034847;

    public static int md_theme_dark_scrim = 2131034848;

    public static int md_theme_dark_secondary = 2131034849;

    public static int md_theme_dark_secondaryContainer = 2131034850;

    public static int md_theme_dark_shadow = 2131034851;

    public static int md_theme_dark_surface = 2131034852;

    public static int md_theme_dark_surfaceTint = 2131034853;

    public static int md_theme_dark_surfaceVariant = 2131034854;

    public static int md_theme_dark_tertiary = 2131034855;

    public static int md_theme_dark_tertiaryContainer = 2131034856;

    public static int md_theme_light_background = 2131034857;

    public static int md_theme_light_error = 2131034858;

    public static int md_theme_light_errorContainer = 2131034859;

    public static int md_theme_light_inverseOnSurface = 2131034860;

    public static int md_theme_light_inversePrimary = 2131034861;

    public static int md_theme_light_inverseSurface = 2131034862;

    public static int md_theme_light_onBackground = 2131034863;

    public static int md_theme_light_onError = 2131034864;

    public static int md_theme_light_onErrorContainer = 2131034865;

    public static int md_theme_light_onPrimary = 2131034866;

    public static int md_theme_light_onPrimaryContainer = 2131034867;

    public static int md_theme_light_onSecondary = 2131034868;

    public static int md_theme_light_onSecondaryContainer = 2131034869;

    public static int md_theme_light_onSurface = 2131034870;

    public static int md_theme_light_onSurfaceVariant = 2131034871;

    public static int md_theme_light_onTertiary = 2131034872;

    public static int md_theme_light_onTertiaryContainer = 2131034873;

    public static int md_theme_light_outline = 2131034874;

    public static int md_theme_light_outlineVariant = 2131034875;

    public static int md_theme_light_primary = 2131034876;

    public static int md_theme_light_primaryContainer = 2131034877;

    public static int md_theme_light_scrim = 2131034878;

    public static int md_theme_light_secondary = 2131034879;

    public static int md_theme_light_secondaryContainer = 2131034880;

    public static int md_theme_light_shadow = 2131034881;

    public static int md_theme_light_surface = 2131034882;

    public static int md_theme_light_surfaceTint = 2131034883;

    public static int md_theme_light_surfaceVariant = 2131034884;

    public static int md_theme_light_tertiary = 2131034885;

    public static int md_theme_light_tertiaryContainer = 2131034886;

    public static int onSurfaceVariant = 2131034944;

    public static int outline = 2131034945;

    public static int physical_line = 2131034946;

    public static int purple_200 = 2131034956;

    public static int purple_500 = 2131034957;

    public static int purple_700 = 2131034958;

    public static int red = 2131034959;

    public static int secondary = 2131034962;

    public static int seed = 2131034967;

    public static int teal_200 = 2131034974;

    public static int teal_700 = 2131034975;

    public static int white = 2131034978;

    private color() {
    }
  }

  public static final class dimen {
    public static int activity_horizontal_margin = 2131099729;

    public static int activity_vertical_margin = 2131099730;

    public static int big_margin = 2131099732;

    public static int button_width = 2131099735;

    public static int fab_margin = 2131099798;

    public static int medium_margin = 2131100231;

    public static int nav_header_height = 2131100429;

    public static int nav_header_vertical_spacing = 2131100430;

    public static int small_margin = 2131100454;

    public static int touch_margin = 2131100463;

    private dimen() {
    }
  }

  public static final class drawable {
    public static int appicon = 2131165306;

    public static int baseline_arrow_drop_down_24 = 2131165309;

    public static int baseline_blur_off_24 = 2131165310;

    public static int baseline_calendar_month_24 = 2131165311;

    public static int baseline_edit_calendar_24 = 2131165312;

    public static int baseline_info_24 = 2131165313;

    public static int baseline_share_24 = 2131165314;

    public static int baseline_waves_24 = 2131165315;

    public static int ic_action_delete = 2131165350;

    public static int ic_action_person_add = 2131165351;

    public static int ic_menu_camera = 2131165366;

    public static int ic_menu_gallery = 2131165367;

    public static int ic_menu_slideshow = 2131165368;

    public static int side_nav_bar = 2131165449;

    private drawable() {
    }
  }

  public static final class id {
    public static int about_back_button = 2131230734;

    public static int adView_small = 2131230791;

    public static int addicon = 2131230793;

    public static int app_bar_main = 2131230806;

    public static int bars = 2131230815;

    public static int barsCard = 2131230816;

    public static int birthday_button = 2131230821;

    public static int birthday_text = 2131230822;

    public static int copyright = 2131230866;

    public static int darkmodeswitch = 2131230875;

    public static int deleteicon = 2131230882;

    public static int drawer_layout = 2131230906;

    public static int godate_button = 2131230943;

    public static int graph = 2131230945;

    public static int graphCard = 2131230946;

    public static int greetTextView = 2131230948;

    public static int imageView = 2131230967;

    public static int mobile_navigation = 2131231020;

    public static int moonswitch = 2131231027;

    public static int name_input_layout = 2131231053;

    public static int nav_gallery = 2131231055;

    public static int nav_home = 2131231056;

    public static int nav_host_fragment_content_main = 2131231058;

    public static int nav_slideshow = 2131231059;

    public static int nav_view = 2131231060;

    public static int person_spinner = 2131231115;

    public static int share_button = 2131231163;

    public static int text_bio_one = 2131231228;

    public static int text_bio_two = 2131231229;

    public static int text_slideshow = 2131231233;

    public static int toolbar = 2131231245;

    private id() {
    }
  }

  public static final class layout {
    public static int activity_main = 2131427356;

    public static int app_bar_main = 2131427358;

    public static int content_main = 2131427361;

    public static int fragment_about = 2131427379;

    public static int fragment_home = 2131427380;

    public static int fragment_slideshow = 2131427381;

    public static int name_input_dialog = 2131427436;

    public static int nav_header_main = 2131427437;

    private layout() {
    }
  }

  public static final class menu {
    public static int activity_main_drawer = 2131558400;

    private menu() {
    }
  }

  public static final class mipmap {
    public static int ic_launcher = 2131623936;

    public static int ic_launcher_foreground = 2131623937;

    public static int ic_launcher_round = 2131623938;

    private mipmap() {
    }
  }

  public static final class navigation {
    public static int mobile_navigation = 2131689472;

    private navigation() {
    }
  }

  public static final class string {
    public static int about = 2131886107;

    public static int action_settings = 2131886108;

    public static int add_person = 2131886109;

    public static int app_name = 2131886111;

    public static int areyous = 2131886113;

    public static int back = 2131886114;

    public static int biotext1 = 2131886115;

    public static int biotext2 = 2131886116;

    public static int birthday = 2131886117;

    public static int cancel = 2131886131;

    public static int critikal = 2131886156;

    public static int dark_mode = 2131886157;

    public static int delete_persom = 2131886158;

    public static int drawerfooter = 2131886160;

    public static int emotional = 2131886161;

    public static int gcm_defaultSenderId = 2131886171;

    public static int go_to_date = 2131886172;

    public static int google_api_key = 2131886173;

    public static int google_app_id = 2131886174;

    public static int google_crash_reporting_api_key = 2131886175;

    public static int google_storage_bucket = 2131886176;

    public static int got_it = 2131886177;

    public static int hide_ads = 2131886178;

    public static int intelectual = 2131886181;

    public static int me = 2131886221;

    public static int menu_gallery = 2131886222;

    public static int menu_home = 2131886223;

    public static int menu_slideshow = 2131886224;

    public static int moon_phase = 2131886225;

    public static int nav_header_desc = 2131886293;

    public static int nav_header_subtitle = 2131886294;

    public static int nav_header_title = 2131886295;

    public static int navigation_drawer_close = 2131886296;

    public static int navigation_drawer_open = 2131886297;

    public static int physical = 2131886314;

    public static int please_select_your_birthday = 2131886315;

    public static int proceed = 2131886317;

    public static int project_id = 2131886318;

    public static int set_birthday = 2131886330;

    public static int share_this_app = 2131886331;

    public static int update_1 = 2131886336;

    public static int updated = 2131886337;

    public static int versionName = 2131886340;

    public static int welcome = 2131886342;

    public static int xs_birthday = 2131886343;

    public static int your_birthday = 2131886344;

    private string() {
    }
  }

  public static final class style {
    public static int Base_Theme_Biorhythm = 2131951705;

    public static int ThemeOverlay_App_Toolbar = 2131952277;

    public static int Theme_Biorhythm = 2131952194;

    public static int Widget_App_Toolbar = 2131952392;

    private style() {
    }
  }

  public static final class styleable {
    public static int[] BioBarsView = new int[] {  2130903124};

    public static int BioBarsView_backgroundColor = 0;

    public static int[] BioGraphView = new int[] {  2130903124};

    public static int BioGraphView_backgroundColor = 0;

    private styleable() {
    }
  }

  public static final class xml {
    public static int backup_rules = 2132082688;

    public static int data_extraction_rules = 2132082689;

    private xml() {
    }
  }
}
