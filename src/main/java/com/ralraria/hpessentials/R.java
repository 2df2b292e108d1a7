package com.ralraria.hpessentials;

public final class R {
    public static final class anim {
        public static final int push_down_out=0x7f040000;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int transparent=0x7f090000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f070000;
        public static final int activity_vertical_margin=0x7f070001;
    }
    public static final class drawable {
        public static final int ab_background_textured_hp=0x7f020000;
        public static final int ab_bottom_solid_hp=0x7f020001;
        public static final int ab_solid_hp=0x7f020002;
        public static final int ab_stacked_solid_hp=0x7f020003;
        public static final int ab_texture_tile_hp=0x7f020004;
        public static final int ab_transparent_hp=0x7f020005;
        public static final int btn_cab_done_default_hp=0x7f020006;
        public static final int btn_cab_done_focused_hp=0x7f020007;
        public static final int btn_cab_done_hp=0x7f020008;
        public static final int btn_cab_done_pressed_hp=0x7f020009;
        public static final int cab_background_bottom_hp=0x7f02000a;
        public static final int cab_background_top_hp=0x7f02000b;
        public static final int ic_launcher=0x7f02000c;
        public static final int icon=0x7f02000d;
        public static final int inputfield=0x7f02000e;
        public static final int list_focused_hp=0x7f02000f;
        public static final int list_pressed_hp=0x7f020010;
        public static final int login_title=0x7f020011;
        public static final int logo_blue=0x7f020012;
        public static final int menu_dropdown_panel_hp=0x7f020013;
        public static final int navbar_search=0x7f020014;
        public static final int progress_bg_hp=0x7f020015;
        public static final int progress_horizontal_hp=0x7f020016;
        public static final int progress_primary_hp=0x7f020017;
        public static final int progress_secondary_hp=0x7f020018;
        public static final int selectable_background_hp=0x7f020019;
        public static final int spinner_ab_default_hp=0x7f02001a;
        public static final int spinner_ab_disabled_hp=0x7f02001b;
        public static final int spinner_ab_focused_hp=0x7f02001c;
        public static final int spinner_ab_pressed_hp=0x7f02001d;
        public static final int spinner_background_ab_hp=0x7f02001e;
        public static final int splashcurl=0x7f02001f;
        public static final int splashtext=0x7f020020;
        public static final int tab_indicator_ab_hp=0x7f020021;
        public static final int tab_selected_focused_hp=0x7f020022;
        public static final int tab_selected_hp=0x7f020023;
        public static final int tab_selected_pressed_hp=0x7f020024;
        public static final int tab_unselected_focused_hp=0x7f020025;
        public static final int tab_unselected_hp=0x7f020026;
        public static final int tab_unselected_pressed_hp=0x7f020027;
    }
    public static final class id {
        public static final int RelativeLayout1=0x7f0c000c;
        public static final int action_search=0x7f0c001b;
        public static final int action_settings=0x7f0c001a;
        public static final int cancelButton=0x7f0c000b;
        public static final int dateLabel=0x7f0c0011;
        public static final int descriptionView=0x7f0c0008;
        public static final int emailAddressField=0x7f0c0009;
        public static final int fragment_container=0x7f0c0004;
        public static final int imageButton1=0x7f0c0001;
        public static final int imageView1=0x7f0c0002;
        public static final int imageView2=0x7f0c000f;
        public static final int imageView3=0x7f0c0010;
        public static final int issueListView=0x7f0c0005;
        public static final int issueTitle=0x7f0c0018;
        public static final int loginButton=0x7f0c0014;
        public static final int pager=0x7f0c0006;
        public static final int passwordField=0x7f0c0013;
        public static final int progressBar=0x7f0c0017;
        public static final int progressBar1=0x7f0c0003;
        public static final int resetButton=0x7f0c0015;
        public static final int submitButton=0x7f0c000a;
        public static final int textView=0x7f0c0019;
        public static final int title=0x7f0c0000;
        public static final int titleView=0x7f0c0007;
        public static final int usernameField=0x7f0c0012;
        public static final int view1=0x7f0c000d;
        public static final int view2=0x7f0c000e;
        public static final int webView=0x7f0c0016;
    }
    public static final class layout {
        public static final int action_bar_title=0x7f030000;
        public static final int action_root=0x7f030001;
        public static final int activity_content=0x7f030002;
        public static final int activity_issuechooser=0x7f030003;
        public static final int activity_main=0x7f030004;
        public static final int activity_reset=0x7f030005;
        public static final int activity_splash=0x7f030006;
        public static final int activity_welcome=0x7f030007;
        public static final int fragment_articles=0x7f030008;
        public static final int fragment_content=0x7f030009;
        public static final int fragment_products=0x7f03000a;
        public static final int list_issues=0x7f03000b;
        public static final int myfragment_layout=0x7f03000c;
        public static final int tabview=0x7f03000d;
    }
    public static final class menu {
        public static final int main=0x7f0b0000;
        public static final int search_in_actionbar=0x7f0b0001;
    }
    public static final class raw {
        public static final int adn=0x7f060000;
    }
    public static final class string {
        public static final int action_search=0x7f0a0000;
        public static final int action_settings=0x7f0a0001;
        public static final int api_url=0x7f0a0019;
        public static final int app_name=0x7f0a0002;
        public static final int error_invalid_login=0x7f0a0003;
        public static final int error_load_error=0x7f0a0004;
        public static final int error_server_error=0x7f0a0005;
        public static final int text_cancel=0x7f0a0006;
        public static final int text_dialog_loading=0x7f0a001a;
        public static final int text_dialog_logging_in=0x7f0a0007;
        public static final int text_emailaddress=0x7f0a0008;
        public static final int text_error=0x7f0a0009;
        public static final int text_login=0x7f0a000a;
        public static final int text_no=0x7f0a000b;
        public static final int text_ok=0x7f0a000c;
        public static final int text_partnerid=0x7f0a000d;
        public static final int text_password=0x7f0a000e;
        public static final int text_request=0x7f0a000f;
        public static final int text_reset=0x7f0a0010;
        public static final int text_signout=0x7f0a0011;
        public static final int text_signout_are_you_sure=0x7f0a0012;
        public static final int text_try_again=0x7f0a0013;
        public static final int text_username=0x7f0a0014;
        public static final int text_yes=0x7f0a0015;
        public static final int title_section1=0x7f0a0016;
        public static final int title_section2=0x7f0a0017;
        public static final int title_section3=0x7f0a0018;
    }
    public static final class style {
        public static final int ActionBarTabStyle_Hp=0x7f080003;
        public static final int ActionBar_Solid_Hp=0x7f080001;
        public static final int ActionBar_Transparent_Hp=0x7f080002;
        public static final int ActionButton_CloseMode_Hp=0x7f080004;
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080005;
        public static final int DropDownListView_Hp=0x7f080006;
        public static final int DropDownNav_Hp=0x7f080007;
        public static final int PopupMenu_Hp=0x7f080008;
        public static final int ProgressBar_Hp=0x7f080009;
        public static final int Theme_Hp=0x7f08000a;
        public static final int Theme_Hp_Widget=0x7f08000b;
        public static final int Theme_Transparent=0x7f08000c;
    }
    public static final class xml {
        public static final int searchable=0x7f050000;
    }
}
