package com.drasavan.legacyphotoframe;

/** Application-specific resources. */
public final class R {
  private R() {}

  /** Color resources. */
  public static final class color {
    private color() {}

    public static int black = 0x7f050021;
    public static int blue = 0x7f050022;
    public static int darkGrey = 0x7f050031;
    public static int darkerGrey = 0x7f050032;
    public static int darkestGrey = 0x7f050033;
    public static int ic_launcher_background = 0x7f050064;
    public static int white = 0x7f0502ed;
    public static int yetDarkerGrey = 0x7f0502ee;
  }

  /** Drawable resources. */
  public static final class drawable {
    private drawable() {}

    public static int baseline_home_24 = 0x7f07007a;
    public static int baseline_settings_24 = 0x7f07007b;
    public static int gradient_top = 0x7f070089;
    public static int ic_arrow_back = 0x7f07008a;
    public static int ic_gear_dark = 0x7f070094;
    public static int ic_info_dark = 0x7f070095;
    public static int ic_info_outline_dark = 0x7f070096;
    public static int ic_launcher_background = 0x7f070098;
    public static int ic_launcher_foreground = 0x7f070099;
    public static int ic_moon_light = 0x7f07009d;
    public static int ic_sun_light = 0x7f0700a3;
    public static int outline_code_xml_24 = 0x7f0700ed;
    public static int outline_data_table_24 = 0x7f0700ee;
    public static int outline_delete_24 = 0x7f0700ef;
    public static int outline_image_search_24 = 0x7f0700f0;
    public static int outline_nest_clock_farsight_analog_24 = 0x7f0700f1;
    public static int sharp_arrow_back_24 = 0x7f0700f2;
    public static int sharp_arrow_forward_24 = 0x7f0700f3;
  }

  /** Id resources. */
  public static final class id {
    private id() {}

    public static int acAnimationType = 0x7f08000e;
    public static int acClockPosition = 0x7f08000f;
    public static int acInfoPosition = 0x7f080010;
    public static int acPhotoAlbum = 0x7f080011;
    public static int appBar = 0x7f080054;
    public static int btnCenter = 0x7f080067;
    public static int btnClockSizeLarge = 0x7f080068;
    public static int btnClockSizeMedium = 0x7f080069;
    public static int btnClockSizeSmall = 0x7f08006a;
    public static int btnDelete = 0x7f08006b;
    public static int btnGroupClockSize = 0x7f08006c;
    public static int btnGroupInfoSize = 0x7f08006d;
    public static int btnInfo = 0x7f08006e;
    public static int btnInfoSizeLarge = 0x7f08006f;
    public static int btnInfoSizeMedium = 0x7f080070;
    public static int btnInfoSizeSmall = 0x7f080071;
    public static int btnLeft = 0x7f080072;
    public static int btnPermissionGrantRead = 0x7f080073;
    public static int btnRight = 0x7f080074;
    public static int cbPermissionGrantRead = 0x7f08007a;
    public static int clAlbumPhotos = 0x7f080087;
    public static int clAnimationType = 0x7f080088;
    public static int clClockPosition = 0x7f080089;
    public static int clDayNightScheduler = 0x7f08008a;
    public static int clInfoPosition = 0x7f08008b;
    public static int clPermissionGrantRead = 0x7f08008c;
    public static int clSettings = 0x7f08008d;
    public static int clSortingDirection = 0x7f08008e;
    public static int clUserButtons = 0x7f08008f;
    public static int drawerLayout = 0x7f0800c2;
    public static int flFragment = 0x7f0800df;
    public static int glVerticalMidline = 0x7f0800e8;
    public static int ivEndTime = 0x7f080105;
    public static int ivPhoto = 0x7f080106;
    public static int ivStartTime = 0x7f080107;
    public static int main = 0x7f080115;
    public static int mdPermissionDivider = 0x7f08012f;
    public static int mdSortingDirection = 0x7f080130;
    public static int rbAlbumPhotos = 0x7f08018c;
    public static int rbAllPhotos = 0x7f08018d;
    public static int rbAscending = 0x7f08018e;
    public static int rbDescending = 0x7f08018f;
    public static int rbRandomizeOrder = 0x7f080190;
    public static int rbSortByDate = 0x7f080191;
    public static int rbSortByName = 0x7f080192;
    public static int rgPhotosToUse = 0x7f080196;
    public static int rgSortingDirection = 0x7f080197;
    public static int rgSortingType = 0x7f080198;
    public static int rvFolders = 0x7f08019f;
    public static int slSlideDuration = 0x7f0801c0;
    public static int svSettings = 0x7f0801de;
    public static int swDayNightEnable = 0x7f0801df;
    public static int swKeepAppRunning = 0x7f0801e0;
    public static int swShowClock = 0x7f0801e1;
    public static int swShowInfo = 0x7f0801e2;
    public static int tcClockBottomLeft = 0x7f0801f1;
    public static int tcClockBottomRight = 0x7f0801f2;
    public static int tcClockTopLeft = 0x7f0801f3;
    public static int tcClockTopRight = 0x7f0801f4;
    public static int tiAnimationType = 0x7f080205;
    public static int tiClockPosition = 0x7f080206;
    public static int tiInfoPosition = 0x7f080207;
    public static int tiPhotoAlbum = 0x7f080208;
    public static int tvEndTime = 0x7f080219;
    public static int tvEndTimeLabel = 0x7f08021a;
    public static int tvInfoBottomLeft = 0x7f08021b;
    public static int tvInfoBottomRight = 0x7f08021c;
    public static int tvInfoTopLeft = 0x7f08021d;
    public static int tvInfoTopRight = 0x7f08021e;
    public static int tvPermissionGrantRead = 0x7f08021f;
    public static int tvPermissionHeader = 0x7f080220;
    public static int tvSortingDirection = 0x7f080221;
    public static int tvStartTime = 0x7f080222;
    public static int tvStartTimeLabel = 0x7f080223;
    public static int tvText = 0x7f080224;
    public static int tvVersion = 0x7f080225;
  }

  /** Layout resources. */
  public static final class layout {
    private layout() {}

    public static int activity_main = 0x7f0b001c;
    public static int fragment_display = 0x7f0b002d;
    public static int fragment_settings = 0x7f0b002e;
    public static int item_format = 0x7f0b0031;
  }

  /** Mipmap resources. */
  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f0d0000;
    public static int ic_launcher_foreground = 0x7f0d0001;
    public static int ic_launcher_monochrome = 0x7f0d0002;
    public static int ic_launcher_round = 0x7f0d0003;
  }

  /** String resources. */
  public static final class string {
    private string() {}

    public static int app_name = 0x7f0f001c;
    public static int app_name_short = 0x7f0f001d;
    public static int button_description_info = 0x7f0f0025;
    public static int button_description_left = 0x7f0f0026;
    public static int button_description_open_settings = 0x7f0f0027;
    public static int button_description_right = 0x7f0f0028;
    public static int button_label_granted = 0x7f0f0029;
    public static int button_label_not_granted = 0x7f0f002a;
    public static int button_label_select_more = 0x7f0f002b;
    public static int content_description__delete_folder_from_list = 0x7f0f0037;
    public static int date_info_string_prefix = 0x7f0f0038;
    public static int display_photo_content_description = 0x7f0f0039;
    public static int fragment_title_settings = 0x7f0f003f;
    public static int longestPossibleInfo = 0x7f0f0043;
    public static int longestPossibleTime = 0x7f0f0044;
    public static int month1 = 0x7f0f006b;
    public static int month10 = 0x7f0f006c;
    public static int month11 = 0x7f0f006d;
    public static int month12 = 0x7f0f006e;
    public static int month2 = 0x7f0f006f;
    public static int month3 = 0x7f0f0070;
    public static int month4 = 0x7f0f0071;
    public static int month5 = 0x7f0f0072;
    public static int month6 = 0x7f0f0073;
    public static int month7 = 0x7f0f0074;
    public static int month8 = 0x7f0f0075;
    public static int month9 = 0x7f0f0076;
    public static int popup_title_notifications = 0x7f0f00ba;
    public static int rationale_notifications = 0x7f0f00bb;
    public static int rationale_read_files = 0x7f0f00bc;
    public static int settings_content_description_night_icon = 0x7f0f00c1;
    public static int settings_dropdown_hint_select_album = 0x7f0f00c2;
    public static int settings_header_android = 0x7f0f00c3;
    public static int settings_header_animation = 0x7f0f00c4;
    public static int settings_header_app_info = 0x7f0f00c5;
    public static int settings_header_clock = 0x7f0f00c6;
    public static int settings_header_permissions = 0x7f0f00c7;
    public static int settings_header_photo_info = 0x7f0f00c8;
    public static int settings_header_schedule = 0x7f0f00c9;
    public static int settings_header_slide_duration = 0x7f0f00ca;
    public static int settings_header_sorting_direction = 0x7f0f00cb;
    public static int settings_header_sorting_type = 0x7f0f00cc;
    public static int settings_header_version = 0x7f0f00cd;
    public static int settings_icon_description_end_time = 0x7f0f00ce;
    public static int settings_icon_description_start_time = 0x7f0f00cf;
    public static int settings_item_permission_alarms = 0x7f0f00d0;
    public static int settings_item_permission_read = 0x7f0f00d1;
    public static int settings_label_animation = 0x7f0f00d2;
    public static int settings_label_day_night_schedule = 0x7f0f00d3;
    public static int settings_label_end_time = 0x7f0f00d4;
    public static int settings_label_keep_app_running = 0x7f0f00d5;
    public static int settings_label_position = 0x7f0f00d6;
    public static int settings_label_show_info = 0x7f0f00d7;
    public static int settings_label_start_time = 0x7f0f00d8;
    public static int settings_option_album_photos = 0x7f0f00d9;
    public static int settings_option_all_photos = 0x7f0f00da;
    public static int settings_option_ascending = 0x7f0f00db;
    public static int settings_option_clock_position = 0x7f0f00dc;
    public static int settings_option_descending = 0x7f0f00dd;
    public static int settings_option_randomize_order = 0x7f0f00de;
    public static int settings_option_show_clock = 0x7f0f00df;
    public static int settings_option_sort_by_date = 0x7f0f00e0;
    public static int settings_option_sort_by_name = 0x7f0f00e1;
  }

  /** Style resources. */
  public static final class style {
    private style() {}

    public static int Base_Theme_MediaDateFix = 0x7f100078;
    public static int Theme_MediaDateFixLegacy = 0x7f100272;
  }

  /** Xml resources. */
  public static final class xml {
    private xml() {}

    public static int backup_rules = 0x7f120000;
    public static int data_extraction_rules = 0x7f120001;
  }
}
