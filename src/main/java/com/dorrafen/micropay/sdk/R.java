package com.dorrafen.micropay.sdk;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int Gray=0x7f050006;
        public static final int Red=0x7f050008;
        public static final int addbank_bg_color=0x7f050007;
        public static final int black=0x7f05000a;
        public static final int blue=0x7f05000c;
        public static final int gray=0x7f050009;
        public static final int green_txt_color=0x7f050002;
        public static final int hint_color=0x7f05000d;
        public static final int input_txt_color=0x7f050004;
        public static final int title_bg_color=0x7f050000;
        public static final int title_text_color=0x7f050001;
        public static final int transparent=0x7f050005;
        public static final int white=0x7f05000b;
        public static final int yellow_txt_color=0x7f050003;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
        public static final int addbank_input_left_padding=0x7f040008;
        public static final int bank_item_bankname_size=0x7f040009;
        public static final int bank_item_other_size=0x7f04000a;
        public static final int bank_largetxt_size=0x7f040014;
        public static final int bank_salltxt_size=0x7f040013;
        public static final int banner_h=0x7f040010;
        public static final int banner_padding=0x7f04001f;
        public static final int checkbox_leftpadding=0x7f040011;
        public static final int circle1_marginRight=0x7f040015;
        public static final int circle1_marginTop=0x7f040016;
        public static final int circle2_marginTop=0x7f040017;
        public static final int circle3_marginLeft=0x7f040018;
        public static final int circle3_marginTop=0x7f040019;
        public static final int circle4_marginLeft=0x7f04001a;
        public static final int circle4_marginTop=0x7f04001b;
        public static final int default_edit_text_size=0x7f04000c;
        public static final int default_txt_size=0x7f04000d;
        public static final int left_menu_txt_size=0x7f040006;
        public static final int logo_marginTop=0x7f04001c;
        public static final int main_scan_btn_text_size=0x7f040007;
        public static final int min_label_width=0x7f04000b;
        public static final int money_txt_size=0x7f04001e;
        public static final int mp_10=0x7f040021;
        public static final int mp_20=0x7f040022;
        public static final int mp_5=0x7f040023;
        public static final int next_btn_h=0x7f040020;
        public static final int order_txt_size=0x7f04001d;
        public static final int shadow_width=0x7f040005;
        public static final int slidingmenu_offset=0x7f040002;
        public static final int title_back_h=0x7f04000f;
        public static final int title_back_w=0x7f04000e;
        public static final int title_h=0x7f040003;
        public static final int title_txt_size=0x7f040004;
        public static final int trip_txt_size=0x7f040012;
    }
    public static final class drawable {
        public static final int ipts_down_bg_2x=0x7f020000;
        public static final int new_line_2x=0x7f020001;
        public static final int sdk_back_ico=0x7f020002;
        public static final int sdk_bank_pay_icon=0x7f020003;
        public static final int sdk_box_shadow_2x=0x7f020004;
        public static final int sdk_change_btn_2x=0x7f020005;
        public static final int sdk_change_btn_down_2x=0x7f020006;
        public static final int sdk_check_2x=0x7f020007;
        public static final int sdk_check_x=0x7f020008;
        public static final int sdk_checkbox_selector=0x7f020009;
        public static final int sdk_circle_1=0x7f02000a;
        public static final int sdk_circle_2=0x7f02000b;
        public static final int sdk_circle_3=0x7f02000c;
        public static final int sdk_dialog_shape=0x7f02000d;
        public static final int sdk_ic_launcher=0x7f02000e;
        public static final int sdk_logo=0x7f02000f;
        public static final int sdk_next_btn_2x=0x7f020010;
        public static final int sdk_next_btn_disabled_2x=0x7f020011;
        public static final int sdk_sdk_input_bg=0x7f020012;
        public static final int sdk_shadow=0x7f020013;
        public static final int sdk_smscode_btn_selector=0x7f020014;
        public static final int sdk_spinner_bg=0x7f020015;
        public static final int sdk_start_bg=0x7f020016;
        public static final int sdk_start_logo_normal=0x7f020017;
        public static final int sdk_yjf_bg_splash=0x7f020018;
        public static final int sdk_yjf_loading_01=0x7f020019;
        public static final int sdk_yjf_top_menu_bg=0x7f02001a;
    }
    public static final class id {
        public static final int action_settings=0x7f090046;
        public static final int aggreen=0x7f09003f;
        public static final int back=0x7f090016;
        public static final int bankList=0x7f090017;
        public static final int bankName=0x7f090012;
        public static final int btnGetOrderId=0x7f090010;
        public static final int btnPay=0x7f090011;
        public static final int cardNo=0x7f090014;
        public static final int cardType=0x7f090013;
        public static final int cardtip=0x7f09003c;
        public static final int cardtype=0x7f090038;
        public static final int circle1=0x7f09002c;
        public static final int circle2=0x7f09002d;
        public static final int circle3=0x7f09002e;
        public static final int circle4=0x7f09002f;
        public static final int cnyPartnerId=0x7f090003;
        public static final int currency=0x7f09000b;
        public static final int cvv=0x7f09003e;
        public static final int cvv2=0x7f090021;
        public static final int cvvpanel=0x7f09003d;
        public static final int dailyLimit=0x7f090044;
        public static final int forgivePwd=0x7f090022;
        public static final int hlTxt=0x7f090029;
        public static final int id_tv_loadingmsg=0x7f090018;
        public static final int idcard=0x7f090039;
        public static final int inputTrip=0x7f090034;
        public static final int limit_trip=0x7f090040;
        public static final int mobile=0x7f09003a;
        public static final int name=0x7f090037;
        public static final int nextStep=0x7f090023;
        public static final int partnerUserId=0x7f090008;
        public static final int paypwd=0x7f09001e;
        public static final int rate=0x7f09002a;
        public static final int resend=0x7f09001d;
        public static final int saveCard=0x7f090041;
        public static final int savepanel=0x7f090042;
        public static final int secTip=0x7f090035;
        public static final int securityIdCny=0x7f090004;
        public static final int securityIdUsd=0x7f090001;
        public static final int sellerName=0x7f090025;
        public static final int sellerUserIdCny=0x7f090006;
        public static final int sellerUserIdUsd=0x7f090002;
        public static final int singleLimit=0x7f090043;
        public static final int smscode=0x7f09001c;
        public static final int smstrip=0x7f09001b;
        public static final int step1=0x7f090024;
        public static final int step2=0x7f090036;
        public static final int step3=0x7f09001a;
        public static final int supportBankList=0x7f090033;
        public static final int supportTxt=0x7f090032;
        public static final int swapAmount=0x7f090028;
        public static final int textOrderNo=0x7f09000c;
        public static final int textOutBizNo=0x7f090007;
        public static final int textPrice=0x7f09000f;
        public static final int textProductDesc=0x7f09000e;
        public static final int textProductName=0x7f09000d;
        public static final int textTradeAmount=0x7f090009;
        public static final int textTradeMemo=0x7f09000a;
        public static final int title=0x7f090015;
        public static final int toolbar=0x7f090019;
        public static final int top=0x7f090031;
        public static final int tradeAmount=0x7f090027;
        public static final int tradeName=0x7f090005;
        public static final int tradeNo=0x7f090026;
        public static final int trip=0x7f090030;
        public static final int usdPartnerId=0x7f090000;
        public static final int useOtherCards=0x7f09002b;
        public static final int validDate=0x7f090020;
        public static final int validDatePanel=0x7f09003b;
        public static final int webView=0x7f090045;
        public static final int xykPanel=0x7f09001f;
    }
    public static final class layout {
        public static final int sdk_activity_test_demo=0x7f030000;
        public static final int sdk_bind_bank_item_layout=0x7f030001;
        public static final int sdk_bind_cardlist_layout=0x7f030002;
        public static final int sdk_customprogressdialog=0x7f030003;
        public static final int sdk_havepwd_paycheck_view_layout=0x7f030004;
        public static final int sdk_havepwd_selectcard_view_layout=0x7f030005;
        public static final int sdk_launcher_view_layout=0x7f030006;
        public static final int sdk_payok_view_layout=0x7f030007;
        public static final int sdk_step1_view_layout=0x7f030008;
        public static final int sdk_step2_view_layout=0x7f030009;
        public static final int sdk_step3_view_layout=0x7f03000a;
        public static final int sdk_supported_bank_item_layout=0x7f03000b;
        public static final int sdk_supportedbank_view_layout=0x7f03000c;
        public static final int sdk_userprotocol_view_layout=0x7f03000d;
    }
    public static final class menu {
        public static final int main=0x7f080000;
    }
    public static final class string {
        public static final int action_settings=0x7f060001;
        public static final int app_name=0x7f060000;
        public static final int exit_again=0x7f060003;
        public static final int hello_world=0x7f060002;
        public static final int input_card_trip=0x7f060004;
        public static final int pay_limit_trip=0x7f060008;
        public static final int sms_trip=0x7f060006;
        public static final int step1_tip=0x7f060005;
        public static final int step3_tip2=0x7f060007;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
        public static final int Theme_FloatActivity=0x7f070008;
        public static final int default_edit_style=0x7f070006;
        public static final int default_txt_style=0x7f070005;
        public static final int mycheckbox=0x7f070007;
        public static final int test_edit_text=0x7f070004;
        public static final int title_style=0x7f070002;
        public static final int titlebar_style=0x7f070003;
    }
}
