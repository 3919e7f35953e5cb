package com.norletia.livemeeting.sdk;

public final class R {
  public static final class color {
    public static final int kprogresshud_default_color = 2131099862;
    
    public static final int kprogresshud_grey_color = 2131099863;
    
  }
  
  public static final class drawable {
    public static final int abc_record_pen_icon = 2131230862;
    
    public static final int abc_record_circle_1bpp = 2131230860;
    
    public static final int abc_record_airbrush_light = 2131230859;
    
    public static final int abc_record_watermark = 2131230863;
    
    public static final int abc_record_fountainpen = 2131230861;
    
    public static final int kprogresshud_spinner = 2131231113;
    
  }
  
  public static final class id {
    public static final int label = 2131296801;
    
    public static final int details_label = 2131296502;
    
    public static final int background = 2131296370;
    
    public static final int container = 2131296467;
    
  }
  
  public static final class layout {
      public static final int sketch = 2131427732;
    public static final int kprogresshud_hud = 2131427607;
    
  }
  
  public static final class string {
      public static final int sdk_name = 2131755519;
    
  }
}
