package butterknife.runtime;

public final class R {
   public static final class attr {
      public static final int alpha = 2130968622;
      public static final int font = 2130968788;
      public static final int fontProviderAuthority = 2130968790;
      public static final int fontProviderCerts = 2130968791;
      public static final int fontProviderFetchStrategy = 2130968792;
      public static final int fontProviderFetchTimeout = 2130968793;
      public static final int fontProviderPackage = 2130968794;
      public static final int fontProviderQuery = 2130968795;
      public static final int fontStyle = 2130968796;
      public static final int fontWeight = 2130968797;
   }

   public static final class color {
      public static final int notification_action_color_filter = 2131099936;
      public static final int notification_icon_bg_color = 2131099937;
      public static final int ripple_material_light = 2131099962;
      public static final int secondary_text_default_material_light = 2131099964;
   }

   public static final class dimen {
      public static final int compat_button_inset_horizontal_material = 2131165350;
      public static final int compat_button_inset_vertical_material = 2131165351;
      public static final int compat_button_padding_horizontal_material = 2131165352;
      public static final int compat_button_padding_vertical_material = 2131165353;
      public static final int compat_control_corner_material = 2131165354;
      public static final int notification_action_icon_size = 2131165480;
      public static final int notification_action_text_size = 2131165481;
      public static final int notification_big_circle_margin = 2131165482;
      public static final int notification_content_margin_start = 2131165483;
      public static final int notification_large_icon_height = 2131165484;
      public static final int notification_large_icon_width = 2131165485;
      public static final int notification_main_column_padding_top = 2131165486;
      public static final int notification_media_narrow_margin = 2131165487;
      public static final int notification_right_icon_size = 2131165488;
      public static final int notification_right_side_padding_top = 2131165489;
      public static final int notification_small_icon_background_padding = 2131165490;
      public static final int notification_small_icon_size_as_large = 2131165491;
      public static final int notification_subtext_size = 2131165492;
      public static final int notification_top_pad = 2131165493;
      public static final int notification_top_pad_large_text = 2131165494;
   }

   public static final class drawable {
      public static final int notification_action_background = 2131231189;
      public static final int notification_bg = 2131231190;
      public static final int notification_bg_low = 2131231191;
      public static final int notification_bg_low_normal = 2131231192;
      public static final int notification_bg_low_pressed = 2131231193;
      public static final int notification_bg_normal = 2131231194;
      public static final int notification_bg_normal_pressed = 2131231195;
      public static final int notification_icon_background = 2131231196;
      public static final int notification_template_icon_bg = 2131231198;
      public static final int notification_template_icon_low_bg = 2131231199;
      public static final int notification_tile_bg = 2131231200;
      public static final int notify_panel_notification_icon_bg = 2131231201;
   }

   public static final class id {
      public static final int action_container = 2131296313;
      public static final int action_divider = 2131296315;
      public static final int action_image = 2131296316;
      public static final int action_text = 2131296322;
      public static final int actions = 2131296324;
      public static final int async = 2131296363;
      public static final int blocking = 2131296377;
      public static final int chronometer = 2131296437;
      public static final int forever = 2131296590;
      public static final int icon = 2131296677;
      public static final int icon_group = 2131296682;
      public static final int info = 2131296708;
      public static final int italic = 2131296710;
      public static final int line1 = 2131296810;
      public static final int line3 = 2131296811;
      public static final int normal = 2131297160;
      public static final int notification_background = 2131297161;
      public static final int notification_main_column = 2131297162;
      public static final int notification_main_column_container = 2131297163;
      public static final int right_icon = 2131297270;
      public static final int right_side = 2131297271;
      public static final int tag_transition_group = 2131297439;
      public static final int text = 2131297442;
      public static final int text2 = 2131297443;
      public static final int time = 2131297458;
      public static final int title = 2131297464;
   }

   public static final class integer {
      public static final int status_bar_notification_info_maxnum = 2131361802;
   }

   public static final class layout {
      public static final int notification_action = 2131427709;
      public static final int notification_action_tombstone = 2131427710;
      public static final int notification_template_custom_big = 2131427717;
      public static final int notification_template_icon_group = 2131427718;
      public static final int notification_template_part_chronometer = 2131427722;
      public static final int notification_template_part_time = 2131427723;
   }

   public static final class string {
      public static final int status_bar_notification_info_overflow = 2131755527;
   }

   public static final class style {
      public static final int TextAppearance_Compat_Notification = 2131820823;
      public static final int TextAppearance_Compat_Notification_Info = 2131820824;
      public static final int TextAppearance_Compat_Notification_Line2 = 2131820826;
      public static final int TextAppearance_Compat_Notification_Time = 2131820829;
      public static final int TextAppearance_Compat_Notification_Title = 2131820831;
      public static final int Widget_Compat_NotificationActionContainer = 2131820954;
      public static final int Widget_Compat_NotificationActionText = 2131820955;
   }

   public static final class styleable {
      public static final int ColorStateListItem_alpha = 2;
      public static final int ColorStateListItem_android_alpha = 1;
      public static final int ColorStateListItem_android_color = 0;
      public static final int FontFamilyFont_android_font = 0;
      public static final int FontFamilyFont_android_fontStyle = 2;
      public static final int FontFamilyFont_android_fontWeight = 1;
      public static final int FontFamilyFont_font = 3;
      public static final int FontFamilyFont_fontStyle = 4;
      public static final int FontFamilyFont_fontWeight = 5;
      public static final int FontFamily_fontProviderAuthority = 0;
      public static final int FontFamily_fontProviderCerts = 1;
      public static final int FontFamily_fontProviderFetchStrategy = 2;
      public static final int FontFamily_fontProviderFetchTimeout = 3;
      public static final int FontFamily_fontProviderPackage = 4;
      public static final int FontFamily_fontProviderQuery = 5;
      public static final int[] ColorStateListItem = new int[]{16843173, 16843551, 2130968622};
      public static final int[] FontFamily = new int[]{2130968790, 2130968791, 2130968792, 2130968793, 2130968794, 2130968795};
      public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 2130968788, 2130968796, 2130968797};
   }
}
