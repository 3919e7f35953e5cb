package com.ralvonia.library.android.push;

public final class R {
  public static final class style {
    public static final int AppBaseTheme=2131820555;
    public static final int AppTheme=2131820556;
    public static final int MyDialogStyle=2131820744;
    public static final int hwpush_NoActionBar=2131821023;
  }
  public static final class string {
    public static final int action_settings=2131755093;
    public static final int age=2131755095;
    public static final int app_name=2131755096;
    public static final int closeLBS=2131755147;
    public static final int cloudpush_app_name=2131755148;
    public static final int delTag=2131755158;
    public static final int getTag=2131755270;
    public static final int hello_world=2131755275;
    public static final int hwpush_ability_value=2131755299;
    public static final int hwpush_cancel=2131755300;
    public static final int hwpush_collect=2131755301;
    public static final int hwpush_collect_tip=2131755302;
    public static final int hwpush_collect_tip_known=2131755303;
    public static final int hwpush_delete=2131755304;
    public static final int hwpush_deltitle=2131755305;
    public static final int hwpush_dialog_limit_message=2131755306;
    public static final int hwpush_dialog_limit_ok=2131755307;
    public static final int hwpush_dialog_limit_title=2131755308;
    public static final int hwpush_forward=2131755309;
    public static final int hwpush_goback=2131755310;
    public static final int hwpush_loading_title=2131755311;
    public static final int hwpush_msg_collect=2131755312;
    public static final int hwpush_msg_favorites=2131755313;
    public static final int hwpush_no_collection=2131755314;
    public static final int hwpush_refresh=2131755315;
    public static final int hwpush_request_provider_permission=2131755316;
    public static final int hwpush_richmedia=2131755317;
    public static final int hwpush_selectall=2131755318;
    public static final int hwpush_unselectall=2131755319;
    public static final int location=2131755355;
    public static final int name=2131755453;
    public static final int openLBS=2131755461;
    public static final int pinlv=2131755485;
    public static final int setInterval=2131755522;
    public static final int setTag=2131755523;
    public static final int tag1=2131755528;
    public static final int tag2=2131755529;
    public static final int tag_delete_key=2131755530;
    public static final int tag_key=2131755531;
    public static final int tag_value=2131755532;
  }
  public static final class plurals {
    public static final int hwpush_delete_tip=2131623936;
  }
  public static final class layout {
    public static final int hwpush_buttons_layout=2131427513;
    public static final int hwpush_collect_tip_dialog=2131427514;
    public static final int hwpush_collection_item=2131427515;
    public static final int hwpush_collection_listview=2131427516;
    public static final int hwpush_icons_layout=2131427517;
    public static final int hwpush_layout2=2131427518;
    public static final int hwpush_layout4=2131427519;
    public static final int hwpush_layout7=2131427520;
    public static final int hwpush_layout8=2131427521;
    public static final int hwpush_msg_show=2131427522;
    public static final int jpush_popwin_layout=2131427605;
    public static final int jpush_webview_layout=2131427606;
  }
  public static final class id {
    public static final int actionbarLayoutId=2131296323;
    public static final int big_pic=2131296375;
    public static final int fullWebView=2131296600;
    public static final int hwpush_bottom_bar=2131296634;
    public static final int hwpush_bottombar_backward_layout=2131296635;
    public static final int hwpush_bottombar_collect_layout=2131296636;
    public static final int hwpush_bottombar_delete_layout=2131296637;
    public static final int hwpush_bottombar_forward_layout=2131296638;
    public static final int hwpush_bottombar_refresh_layout=2131296639;
    public static final int hwpush_bottombar_selectall_layout=2131296640;
    public static final int hwpush_bt_back_img=2131296641;
    public static final int hwpush_bt_back_txt=2131296642;
    public static final int hwpush_bt_collect_img=2131296643;
    public static final int hwpush_bt_collect_tip_img=2131296644;
    public static final int hwpush_bt_collect_txt=2131296645;
    public static final int hwpush_bt_delete=2131296646;
    public static final int hwpush_bt_delete_img=2131296647;
    public static final int hwpush_bt_delete_txt=2131296648;
    public static final int hwpush_bt_forward_img=2131296649;
    public static final int hwpush_bt_forward_txt=2131296650;
    public static final int hwpush_bt_refresh_img=2131296651;
    public static final int hwpush_bt_refresh_txt=2131296652;
    public static final int hwpush_bt_selectall_img=2131296653;
    public static final int hwpush_bt_selectall_txt=2131296654;
    public static final int hwpush_collect_tip_layout=2131296655;
    public static final int hwpush_collection_list=2131296656;
    public static final int hwpush_delCheck=2131296657;
    public static final int hwpush_favicon=2131296658;
    public static final int hwpush_msg_show_view=2131296659;
    public static final int hwpush_msg_title=2131296660;
    public static final int hwpush_no_collection_icon=2131296661;
    public static final int hwpush_no_collection_text=2131296662;
    public static final int hwpush_no_collection_view=2131296663;
    public static final int hwpush_progressbar=2131296664;
    public static final int hwpush_selfshowmsg_content=2131296665;
    public static final int hwpush_selfshowmsg_layout=2131296666;
    public static final int hwpush_selfshowmsg_title=2131296667;
    public static final int hwpush_title_bar_bottom_line=2131296668;
    public static final int hwpush_titlebar=2131296669;
    public static final int hwpush_txt_delitem=2131296670;
    public static final int hwpush_txt_delnum=2131296671;
    public static final int icon=2131296677;
    public static final int imgRichpushBtnBack=2131296705;
    public static final int imgView=2131296706;
    public static final int line1=2131296810;
    public static final int line3=2131296811;
    public static final int linear_buttons=2131296813;
    public static final int linear_icons=2131296814;
    public static final int listview_layout=2131296819;
    public static final int popLayoutId=2131297198;
    public static final int pushPrograssBar=2131297224;
    public static final int right_btn=2131297269;
    public static final int rlRichpushTitleBar=2131297277;
    public static final int small_btn=2131297383;
    public static final int smallicon=2131297384;
    public static final int status_bar_latest_event_content=2131297405;
    public static final int text=2131297442;
    public static final int title=2131297464;
    public static final int tvRichpushTitle=2131297523;
    public static final int wvPopwin=2131297766;
  }
  public static final class drawable {
    public static final int hwpush_ab_bottom_emui=2131231057;
    public static final int hwpush_background_emui=2131231058;
    public static final int hwpush_btn_check_off_emui=2131231059;
    public static final int hwpush_btn_check_off_pressed_emui=2131231060;
    public static final int hwpush_btn_check_on_emui=2131231061;
    public static final int hwpush_btn_check_on_pressed_emui=2131231062;
    public static final int hwpush_ic_cancel=2131231063;
    public static final int hwpush_ic_cancel_light=2131231064;
    public static final int hwpush_ic_toolbar_advance=2131231065;
    public static final int hwpush_ic_toolbar_back=2131231066;
    public static final int hwpush_ic_toolbar_collect=2131231067;
    public static final int hwpush_ic_toolbar_delete=2131231068;
    public static final int hwpush_ic_toolbar_multiple=2131231069;
    public static final int hwpush_ic_toolbar_multiple1=2131231070;
    public static final int hwpush_ic_toolbar_refresh=2131231071;
    public static final int hwpush_list_activated_emui=2131231072;
    public static final int hwpush_list_icon=2131231073;
    public static final int hwpush_main_icon=2131231074;
    public static final int hwpush_no_collection=2131231075;
    public static final int hwpush_pic_ab_number=2131231076;
    public static final int hwpush_pic_ab_number_light=2131231077;
    public static final int hwpush_progress=2131231078;
    public static final int ic_launcher=2131231083;
    public static final int jpush_ic_richpush_actionbar_back=2131231109;
    public static final int jpush_ic_richpush_actionbar_divider=2131231110;
    public static final int jpush_richpush_btn_selector=2131231111;
    public static final int jpush_richpush_progressbar=2131231112;
    public static final int pushnotify=2131231203;
    public static final int send=2131231238;
    public static final int start=2131231265;
    public static final int upload=2131231310;
  }
  public static final class color {
    public static final int hwpush_bgcolor=2131099851;
    public static final int hwpush_black=2131099852;
    public static final int hwpush_black_color=2131099853;
    public static final int hwpush_bt_txt_nor=2131099854;
    public static final int hwpush_select_color=2131099855;
    public static final int hwpush_text_color_history_url=2131099856;
    public static final int hwpush_text_color_snapshot_title=2131099857;
    public static final int hwpush_white=2131099858;
  }
}
