/*
 * Holds a flat table of named int constants and does no work at run time. Each field is a public
 * static final int set from a hexadecimal literal, so there is no shared mutable state, no
 * instance and no call order to respect. Callers read a value by field name. Each initializer is a
 * constant expression, so the Java compiler copies the number into every class that references it
 * rather than reading this class at run time.
 */
package com.privoro;

/**
 * The class is final and has only static fields, so it is used through its class name alone.
 * Fields are sorted by the character codes of their names, not by value. Upper-case names
 * (IDnumber to View2) come before lower-case ones (about_us to zht), so lines next to each other
 * are not numbers next to each other. A new field should be placed by name to keep this order.
 */
public final class ViewIds
{
	/**
	 * Every value in the class shares the upper half 0x7f0a. They span home at 0x7f0a0000 (decimal
	 * 2131361792) to action_settings at 0x7f0a02e9 (2131361792 + 745 = 2131362537). All of them
	 * stay below Integer.MAX_VALUE, so none turns negative in a signed comparison. This group
	 * fills 0x7f0a022a to 0x7f0a022e without a gap, but not in the listed order:
	 * IDnumber_text_blue is 0x022a, IDnumber_text_black 0x022b, IDnumber 0x022c, then the two img
	 * fields 0x022d and 0x022e.
	 */
	public static final int IDnumber = 0x7f0a022c;
	public static final int IDnumber_img_blue = 0x7f0a022d;
	public static final int IDnumber_img_gray = 0x7f0a022e;
	public static final int IDnumber_text_black = 0x7f0a022b;
	public static final int IDnumber_text_blue = 0x7f0a022a;
	/**
	 * Java names are case-sensitive, so Image1 (0x01b4) and image1 (0x02a5) are separate
	 * constants. Referencing the wrong one still compiles and simply yields the other number.
	 */
	public static final int Image1 = 0x7f0a01b4;
	/**
	 * ImageView1 is 0x009d but imageView1 is 0x008c. Differently-cased names in this class never
	 * stand for the same value just because they read alike.
	 */
	public static final int ImageView1 = 0x7f0a009d;
	public static final int ImageView2 = 0x7f0a00e6;
	public static final int ImageView3 = 0x7f0a00ec;
	public static final int ImageView4 = 0x7f0a00ee;
	public static final int ItemImage = 0x7f0a01bd;
	/**
	 * LinearLayout1 (0x008f) and linearLayout1 (0x0096) differ only by the case of the first
	 * letter. Likewise LinearLayout2 (0x00a2) and linearLayout2 (0x018a), so the case of the name
	 * picks the number.
	 */
	public static final int LinearLayout = 0x7f0a02be;
	public static final int LinearLayout1 = 0x7f0a008f;
	public static final int LinearLayout2 = 0x7f0a00a2;
	public static final int LinearLayout3 = 0x7f0a00a7;
	/**
	 * ListView1 (0x0091) is unrelated in value to listview (0x0016) and to ListView2 (0x0295). The
	 * trailing digit gives no offset from a base value here.
	 */
	public static final int ListView1 = 0x7f0a0091;
	public static final int ListView2 = 0x7f0a0295;
	/**
	 * RelativeLayout1 is 0x0094 while relativeLayout1 is 0x007b. RelativeLayout1 through
	 * RelativeLayout5 are also far from consecutive: 0x0094, 0x00a1, 0x00a6, 0x021f, 0x021a.
	 */
	public static final int RelativeLayout = 0x7f0a009c;
	public static final int RelativeLayout1 = 0x7f0a0094;
	public static final int RelativeLayout2 = 0x7f0a00a1;
	public static final int RelativeLayout3 = 0x7f0a00a6;
	public static final int RelativeLayout4 = 0x7f0a021f;
	public static final int RelativeLayout5 = 0x7f0a021a;
	/**
	 * Three constants differ only in letter case: ScrollView (0x0299), scrollView (0x004d) and
	 * scrollview (0x0015). Each is its own value.
	 */
	public static final int ScrollView = 0x7f0a0299;
	public static final int ScrollView1 = 0x7f0a01c0;
	public static final int ScrollView2 = 0x7f0a01c2;
	/**
	 * Text1, Text1_1 and Text2 sit on consecutive values 0x00bc, 0x00bd, 0x00be. The lower-case
	 * text1 (0x00de) is outside that run.
	 */
	public static final int Text1 = 0x7f0a00bc;
	public static final int Text1_1 = 0x7f0a00bd;
	public static final int Text2 = 0x7f0a00be;
	/**
	 * TextView is 0x01af and the lower-case textView is 0x01ae. The two differ by exactly one, so
	 * a case slip gives a neighbouring number instead of a compile error.
	 */
	public static final int TextView = 0x7f0a01af;
	public static final int TextView1 = 0x7f0a00da;
	public static final int TextView2 = 0x7f0a00db;
	public static final int TextView3 = 0x7f0a02b5;
	public static final int TextView4 = 0x7f0a02b7;
	public static final int View1 = 0x7f0a02ac;
	public static final int View2 = 0x7f0a02b6;
	/**
	 * The lower-case part of the table starts here and runs to the end of the class. Its names are
	 * ordered by character code as well, so an underscore (0x5f) sorts after capital letters. For
	 * example addRate and addTicketText come before add_bank.
	 */
	public static final int about_us = 0x7f0a0144;
	public static final int about_version_code = 0x7f0a0019;
	public static final int account = 0x7f0a0077;
	public static final int account_id = 0x7f0a0139;
	public static final int account_id_img = 0x7f0a013a;
	public static final int account_red = 0x7f0a0289;
	public static final int account_vipbutton = 0x7f0a0070;
	/**
	 * action0 is 0x02cd, near the top of the range. Most other action_ names lie low, between
	 * 0x0002 and 0x005c, so a shared prefix does not mean nearby values.
	 */
	public static final int action0 = 0x7f0a02cd;
	public static final int action_bar = 0x7f0a005b;
	public static final int action_bar_activity_content = 0x7f0a0003;
	public static final int action_bar_container = 0x7f0a005a;
	public static final int action_bar_root = 0x7f0a0056;
	public static final int action_bar_spinner = 0x7f0a0002;
	public static final int action_bar_subtitle = 0x7f0a003c;
	public static final int action_bar_title = 0x7f0a003b;
	public static final int action_context_bar = 0x7f0a005c;
	public static final int action_divider = 0x7f0a02d1;
	public static final int action_menu_divider = 0x7f0a0005;
	public static final int action_menu_presenter = 0x7f0a0006;
	public static final int action_mode_bar = 0x7f0a0058;
	public static final int action_mode_bar_stub = 0x7f0a0057;
	public static final int action_mode_close_button = 0x7f0a003d;
	/**
	 * Like every field here, this is a compile-time constant. Classes that use it keep their own
	 * copy of 0x7f0a02e9. If this literal is changed, those classes must be recompiled or they
	 * keep the old number. Being constant, the fields are also valid as case labels in a switch.
	 */
	public static final int action_settings = 0x7f0a02e9;
	public static final int activity_chooser_view_content = 0x7f0a003e;
	public static final int activity_launch = 0x7f0a0294;
	public static final int ad_logo = 0x7f0a017c;
	public static final int add = 0x7f0a01fb;
	public static final int addRate = 0x7f0a01e7;
	public static final int addTicketText = 0x7f0a018e;
	public static final int addTicketmessage = 0x7f0a018d;
	public static final int add_bank = 0x7f0a0092;
	public static final int add_score = 0x7f0a02a4;
	public static final int addticket = 0x7f0a00f2;
	public static final int again_newpass = 0x7f0a0172;
	public static final int alertTitle = 0x7f0a004a;
	public static final int all_awards = 0x7f0a0081;
	public static final int all_earnings = 0x7f0a0080;
	public static final int all_interest = 0x7f0a01d7;
	public static final int all_money = 0x7f0a007f;
	public static final int allchoose = 0x7f0a0126;
	public static final int always = 0x7f0a002c;
	public static final int amount = 0x7f0a0110;
	public static final int amountexperience = 0x7f0a0113;
	public static final int annualInterestRate = 0x7f0a0101;
	public static final int annualearnings = 0x7f0a0247;
	public static final int auth = 0x7f0a0245;
	public static final int authcode = 0x7f0a0242;
	public static final int authcode_text_black = 0x7f0a0241;
	public static final int authcode_text_blue = 0x7f0a0240;
	/**
	 * auto_focus (0x0009) opens an unbroken run up to 0x0014. The run goes on with decode,
	 * decode_failed, decode_succeeded, encode_failed, encode_succeeded, launch_product_query,
	 * quit, restart_preview, return_scan_result and the two search_book_contents fields, which
	 * alphabetical order scatters across the file.
	 */
	public static final int auto_focus = 0x7f0a0009;
	public static final int award_item = 0x7f0a008e;
	/**
	 * award_item1 to award_item3 are consecutive (0x0190, 0x0191, 0x0192), but the plain
	 * award_item is 0x008e. Adding an index to award_item would not reach award_item1.
	 */
	public static final int award_item1 = 0x7f0a0190;
	public static final int award_item2 = 0x7f0a0191;
	public static final int award_item3 = 0x7f0a0192;
	public static final int award_scroll = 0x7f0a008d;
	public static final int axjmsg = 0x7f0a01f2;
	public static final int axjmsgId = 0x7f0a01f3;
	public static final int b_text = 0x7f0a0121;
	public static final int back_img = 0x7f0a0088;
	public static final int backcontent = 0x7f0a014e;
	public static final int backgroundImage = 0x7f0a02e1;
	public static final int badge_grade = 0x7f0a02a0;
	public static final int badge_grade_d = 0x7f0a029f;
	public static final int bankName = 0x7f0a0098;
	public static final int bankType = 0x7f0a0099;
	/**
	 * bank_img_blue and bank_img_gray (0x0232, 0x0233) sit inside a block from 0x022f to 0x023c.
	 * That block also holds banktext_text_blue and banktext_text_black (0x022f, 0x0230), banktype
	 * (0x0231), the bankaddress trio (0x0234 to 0x0236), proCity_img (0x0237, 0x0238) and the
	 * bankcode text and img fields (0x0239 to 0x023c).
	 */
	public static final int bank_img_blue = 0x7f0a0232;
	public static final int bank_img_gray = 0x7f0a0233;
	/**
	 * bank_type (0x0120), bankType (0x0099) and banktype (0x0231) are three distinct constants.
	 * They differ only by an underscore or letter case.
	 */
	public static final int bank_type = 0x7f0a0120;
	public static final int bankaddress = 0x7f0a0236;
	public static final int bankaddress_text_black = 0x7f0a0235;
	public static final int bankaddress_text_blue = 0x7f0a0234;
	/**
	 * The plain bankcode is 0x0097, apart from its bankcode_text_ and bankcode_img_ fields at
	 * 0x0239 to 0x023c. Likewise bankaddress at 0x0236 is next to its text fields, but bankcode is
	 * not.
	 */
	public static final int bankcode = 0x7f0a0097;
	public static final int bankcode_img_blue = 0x7f0a023b;
	public static final int bankcode_img_gray = 0x7f0a023c;
	public static final int bankcode_text_black = 0x7f0a023a;
	public static final int bankcode_text_blue = 0x7f0a0239;
	public static final int banktext_text_black = 0x7f0a0230;
	public static final int banktext_text_blue = 0x7f0a022f;
	public static final int banktype = 0x7f0a0231;
	/**
	 * banner0 and banner1 are 0x01d8 and 0x01d9, but banner2 and banner3 jump to 0x0275 and
	 * 0x0276. Worked check: banner0 + 2 = 0x01da, which is not banner2, so the banners cannot be
	 * reached by adding to banner0.
	 */
	public static final int banner0 = 0x7f0a01d8;
	public static final int banner1 = 0x7f0a01d9;
	public static final int banner2 = 0x7f0a0275;
	public static final int banner3 = 0x7f0a0276;
	public static final int beginAmount = 0x7f0a01cc;
	public static final int beginning = 0x7f0a0031;
	public static final int benefitDialog = 0x7f0a0187;
	public static final int bftext1 = 0x7f0a00a3;
	public static final int bftext2 = 0x7f0a00a4;
	public static final int bftext3 = 0x7f0a00a5;
	public static final int bind = 0x7f0a0090;
	public static final int bindPhone = 0x7f0a0136;
	public static final int bind_account_id = 0x7f0a0138;
	public static final int bt_dropdown = 0x7f0a02c2;
	public static final int btn_myinfo_sure = 0x7f0a024e;
	public static final int btn_sure = 0x7f0a0251;
	public static final int button = 0x7f0a0296;
	public static final int buttonPanel = 0x7f0a0045;
	public static final int buttonRecharge = 0x7f0a0122;
	public static final int button_back = 0x7f0a01dc;
	public static final int button_code = 0x7f0a0152;
	public static final int button_customer = 0x7f0a014a;
	public static final int button_feedback = 0x7f0a0149;
	public static final int button_friend = 0x7f0a0148;
	public static final int button_ok = 0x7f0a011a;
	public static final int button_setemail = 0x7f0a0141;
	public static final int button_sethead = 0x7f0a012e;
	public static final int button_setpwd = 0x7f0a013e;
	public static final int button_updateversion = 0x7f0a0146;
	public static final int button_weixin = 0x7f0a014b;
	public static final int buttoninvest = 0x7f0a028f;
	public static final int calculatorDialog = 0x7f0a0199;
	public static final int calculator_scroll = 0x7f0a00aa;
	public static final int calendar_one = 0x7f0a006c;
	public static final int call = 0x7f0a0086;
	public static final int call_service = 0x7f0a0263;
	public static final int cancel_action = 0x7f0a02ce;
	public static final int cancle = 0x7f0a011b;
	public static final int cash = 0x7f0a00bb;
	public static final int cashView = 0x7f0a00b9;
	public static final int center = 0x7f0a0036;
	public static final int centerBg = 0x7f0a01d3;
	public static final int channel = 0x7f0a0124;
	public static final int checkbox = 0x7f0a0053;
	/**
	 * The six checkbox fields are listed alphabetically (five, four, one, six, three, two), but
	 * their values follow the word order. checkbox_one is 0x00c0, two 0x00c1, three 0x00c2, four
	 * 0x00c3, five 0x00c4 and six 0x00c5.
	 */
	public static final int checkbox_five = 0x7f0a00c4;
	public static final int checkbox_four = 0x7f0a00c3;
	public static final int checkbox_one = 0x7f0a00c0;
	public static final int checkbox_six = 0x7f0a00c5;
	public static final int checkbox_three = 0x7f0a00c2;
	public static final int checkbox_two = 0x7f0a00c1;
	public static final int chinapnr = 0x7f0a024a;
	public static final int choose = 0x7f0a0125;
	public static final int chronometer = 0x7f0a02d4;
	public static final int circle = 0x7f0a0039;
	public static final int cj_button = 0x7f0a02cb;
	public static final int cjtext = 0x7f0a02cc;
	public static final int close = 0x7f0a0085;
	public static final int close_dialog = 0x7f0a0255;
	public static final int close_realName_tip = 0x7f0a0072;
	public static final int code = 0x7f0a00f7;
	public static final int code_title = 0x7f0a00f3;
	public static final int collapseActionView = 0x7f0a002d;
	public static final int colse = 0x7f0a025c;
	public static final int commit = 0x7f0a0244;
	public static final int commoncash = 0x7f0a00cb;
	public static final int content = 0x7f0a0106;
	public static final int contentPanel = 0x7f0a004b;
	public static final int content_layout = 0x7f0a01db;
	public static final int content_scroll = 0x7f0a02e6;
	public static final int content_text = 0x7f0a02da;
	public static final int continuity = 0x7f0a02a3;
	public static final int custom = 0x7f0a0051;
	public static final int customPanel = 0x7f0a0050;
	public static final int date = 0x7f0a0105;
	public static final int date_text = 0x7f0a02d9;
	/**
	 * day0 (0x020d) and dayType0 (0x020e) close a run that starts at loaf (0x0206). In value order
	 * it holds loaf, loanType0, me, moeny0, index_loand_bg0, rate0, rate1, day0 and dayType0, nine
	 * consecutive values.
	 */
	public static final int day0 = 0x7f0a020d;
	public static final int dayType0 = 0x7f0a020e;
	public static final int deadline = 0x7f0a01ce;
	public static final int decode = 0x7f0a000a;
	public static final int decode_failed = 0x7f0a000b;
	public static final int decode_succeeded = 0x7f0a000c;
	public static final int decor_content_parent = 0x7f0a0059;
	public static final int default_activity_button = 0x7f0a0041;
	public static final int default_launch = 0x7f0a0292;
	public static final int del = 0x7f0a0128;
	public static final int description = 0x7f0a01e0;
	public static final int description1 = 0x7f0a0204;
	public static final int detail = 0x7f0a029e;
	public static final int detail1 = 0x7f0a01e3;
	public static final int detail2 = 0x7f0a01eb;
	public static final int detail4 = 0x7f0a01fe;
	public static final int detail_ivbackmain = 0x7f0a028a;
	public static final int dialog = 0x7f0a0259;
	public static final int dialog_ico = 0x7f0a024b;
	public static final int dialog_scroll = 0x7f0a0258;
	public static final int dialog_vip = 0x7f0a029a;
	public static final int disableHome = 0x7f0a0020;
	public static final int display = 0x7f0a00dc;
	public static final int dot = 0x7f0a015e;
	public static final int dot1 = 0x7f0a0163;
	public static final int drag0 = 0x7f0a01fd;
	public static final int dropdown = 0x7f0a0157;
	public static final int edit = 0x7f0a00ba;
	public static final int edit_query = 0x7f0a005d;
	public static final int email = 0x7f0a0142;
	public static final int email_img = 0x7f0a0143;
	public static final int encode_failed = 0x7f0a000d;
	public static final int encode_succeeded = 0x7f0a000e;
	public static final int end = 0x7f0a0032;
	/**
	 * endDate1 to endDate3 are 0x0194, 0x0196 and 0x0198, a step of two. requirement1 to
	 * requirement3 (0x0193, 0x0195, 0x0197) fill the gaps, so each requirementN is one below
	 * endDateN.
	 */
	public static final int endDate1 = 0x7f0a0194;
	public static final int endDate2 = 0x7f0a0196;
	public static final int endDate3 = 0x7f0a0198;
	/**
	 * endTime1 to endTime3 (0x0182, 0x0184, 0x0186) alternate with redmoeny1 to redmoeny3 (0x0181,
	 * 0x0183, 0x0185). As a worked example, endTime2 = redmoeny2 + 1 = 0x0184.
	 */
	public static final int endTime1 = 0x7f0a0182;
	public static final int endTime2 = 0x7f0a0184;
	public static final int endTime3 = 0x7f0a0186;
	public static final int end_padder = 0x7f0a02d7;
	public static final int errormessage = 0x7f0a016e;
	public static final int et_changebank_cardNO = 0x7f0a01a8;
	public static final int et_changebank_newcode = 0x7f0a01aa;
	public static final int et_changebank_newphone = 0x7f0a01a9;
	public static final int et_changebank_oldcode = 0x7f0a01a2;
	public static final int et_happybuy_address = 0x7f0a00d0;
	public static final int et_happybuy_realname = 0x7f0a00cd;
	public static final int et_happybuy_telphone = 0x7f0a00ce;
	public static final int et_set_handler_pwd = 0x7f0a0140;
	public static final int ev_cash_feedback = 0x7f0a00c7;
	public static final int expand_activities_button = 0x7f0a003f;
	public static final int expanded_menu = 0x7f0a0052;
	public static final int expendPoints = 0x7f0a0117;
	public static final int fastcash = 0x7f0a00cc;
	public static final int find_red = 0x7f0a0284;
	public static final int findbanner0 = 0x7f0a01b7;
	public static final int findbanner1 = 0x7f0a01b8;
	public static final int fl_inner = 0x7f0a02e0;
	public static final int forgetHpwd = 0x7f0a0272;
	public static final int forgetPwd = 0x7f0a0218;
	/**
	 * fragment1 to fragment3 are consecutive (0x0129 to 0x012b), but fragment4 is 0x01de. A loop
	 * that adds its index to fragment1 would only be correct for the first three.
	 */
	public static final int fragment1 = 0x7f0a0129;
	public static final int fragment2 = 0x7f0a012a;
	public static final int fragment3 = 0x7f0a012b;
	public static final int fragment4 = 0x7f0a01de;
	public static final int gain = 0x7f0a0298;
	public static final int gains = 0x7f0a00e5;
	public static final int gainsed = 0x7f0a00ea;
	public static final int gainsing = 0x7f0a00e9;
	public static final int get_code = 0x7f0a016d;
	public static final int get_pirturecode = 0x7f0a021c;
	public static final int go_black = 0x7f0a0154;
	public static final int gonggaocontext = 0x7f0a01b2;
	public static final int gonggaotitle = 0x7f0a01b1;
	public static final int grid = 0x7f0a01ba;
	public static final int grid1 = 0x7f0a0297;
	public static final int gridView1 = 0x7f0a0082;
	public static final int grid_zixun = 0x7f0a01bb;
	public static final int gridview = 0x7f0a0017;
	public static final int grtext1 = 0x7f0a00a8;
	public static final int grtext2 = 0x7f0a00a9;
	/**
	 * handler_item0 to handler_item8 form one unbroken run, 0x0268 to 0x0270. Here handler_itemN
	 * equals 0x0268 + N; for example handler_item5 = 0x0268 + 5 = 0x026d. Code that relies on this
	 * offset needs the run to stay unbroken if values are edited.
	 */
	public static final int handler_item0 = 0x7f0a0268;
	public static final int handler_item1 = 0x7f0a0269;
	public static final int handler_item2 = 0x7f0a026a;
	public static final int handler_item3 = 0x7f0a026b;
	public static final int handler_item4 = 0x7f0a026c;
	public static final int handler_item5 = 0x7f0a026d;
	public static final int handler_item6 = 0x7f0a026e;
	public static final int handler_item7 = 0x7f0a026f;
	public static final int handler_item8 = 0x7f0a0270;
	/**
	 * The head names are spread out: head 0x009a, head4 0x028b, head11 0x028c, head1 0x028d,
	 * head22 0x028e and head2 0x01df. The digits in these names do not match their numeric order.
	 */
	public static final int head = 0x7f0a009a;
	public static final int head1 = 0x7f0a028d;
	public static final int head11 = 0x7f0a028c;
	public static final int head2 = 0x7f0a01df;
	public static final int head22 = 0x7f0a028e;
	public static final int head4 = 0x7f0a028b;
	public static final int head_center_line = 0x7f0a0155;
	public static final int head_ico = 0x7f0a0075;
	/**
	 * hftext1 to hftext3 (0x009e to 0x00a0), bftext1 to bftext3 (0x00a3 to 0x00a5) and grtext1 and
	 * grtext2 (0x00a8, 0x00a9) each form their own short run. RelativeLayout2, LinearLayout2,
	 * RelativeLayout3 and LinearLayout3 sit in the gaps between them.
	 */
	public static final int hftext1 = 0x7f0a009e;
	public static final int hftext2 = 0x7f0a009f;
	public static final int hftext3 = 0x7f0a00a0;
	public static final int home = 0x7f0a0000;
	public static final int homeAsUp = 0x7f0a0021;
	public static final int icon = 0x7f0a0043;
	public static final int ifRoom = 0x7f0a002e;
	public static final int image = 0x7f0a0040;
	/**
	 * image1 to image4 step by two: imageN = 0x02a5 + 2 × (N − 1), so image3 = 0x02a5 + 4 =
	 * 0x02a9. The odd values between them belong to sub_score (0x02a6), myright (0x02a8) and
	 * mybadge (0x02aa).
	 */
	public static final int image1 = 0x7f0a02a5;
	public static final int image2 = 0x7f0a02a7;
	public static final int image3 = 0x7f0a02a9;
	public static final int image4 = 0x7f0a02ab;
	public static final int imageFrame = 0x7f0a0165;
	public static final int imagePen = 0x7f0a0166;
	public static final int imageView = 0x7f0a0095;
	public static final int imageView1 = 0x7f0a008c;
	public static final int imageView2 = 0x7f0a015d;
	public static final int imageView3 = 0x7f0a0162;
	public static final int image_code = 0x7f0a00f4;
	public static final int imageview = 0x7f0a01c5;
	public static final int img_code = 0x7f0a025e;
	public static final int img_code_text = 0x7f0a025d;
	public static final int img_loading = 0x7f0a0254;
	public static final int in = 0x7f0a0102;
	public static final int in1 = 0x7f0a0103;
	public static final int inc = 0x7f0a02ca;
	public static final int include1 = 0x7f0a01a0;
	public static final int include_down = 0x7f0a0277;
	public static final int include_head = 0x7f0a01da;
	public static final int income = 0x7f0a01f6;
	public static final int index_loand_bg0 = 0x7f0a020a;
	public static final int index_scroll = 0x7f0a01c6;
	public static final int info = 0x7f0a02d6;
	public static final int input = 0x7f0a0256;
	public static final int inputAmount = 0x7f0a01f8;
	public static final int inputAmount2 = 0x7f0a01fa;
	public static final int input_email = 0x7f0a0150;
	public static final int input_nickName = 0x7f0a016f;
	public static final int interestStatus = 0x7f0a01e9;
	public static final int interestStatus2 = 0x7f0a0248;
	public static final int investHave = 0x7f0a00f9;
	public static final int investList = 0x7f0a02ad;
	public static final int invest_amount = 0x7f0a02e8;
	public static final int invest_button = 0x7f0a01d0;
	public static final int invsertTicketText = 0x7f0a01f4;
	public static final int isread = 0x7f0a0127;
	public static final int item = 0x7f0a0274;
	public static final int item_ico = 0x7f0a00fd;
	public static final int item_textView2 = 0x7f0a010d;
	public static final int itemlayout = 0x7f0a01bc;
	public static final int iv_happybuy_hot = 0x7f0a00fc;
	public static final int jump = 0x7f0a0264;
	public static final int jump_text = 0x7f0a0180;
	public static final int lan = 0x7f0a017d;
	public static final int launch_product_query = 0x7f0a000f;
	public static final int layout = 0x7f0a00ca;
	public static final int layout1 = 0x7f0a0083;
	public static final int left = 0x7f0a0037;
	public static final int limitHead = 0x7f0a0160;
	public static final int limitHeadImg = 0x7f0a0161;
	public static final int limitHeadImg_item = 0x7f0a0164;
	public static final int lin = 0x7f0a01d4;
	public static final int lin1 = 0x7f0a00e8;
	public static final int lin2 = 0x7f0a00f0;
	public static final int line = 0x7f0a024c;
	public static final int line1 = 0x7f0a02d2;
	public static final int line3 = 0x7f0a02d5;
	public static final int linear = 0x7f0a007e;
	public static final int linearLayout1 = 0x7f0a0096;
	public static final int linearLayout2 = 0x7f0a018a;
	public static final int linearLayout3 = 0x7f0a018b;
	public static final int linearLayout4 = 0x7f0a018f;
	public static final int listMode = 0x7f0a001d;
	public static final int list_item = 0x7f0a0042;
	public static final int listview = 0x7f0a0016;
	public static final int ljtz = 0x7f0a01c3;
	public static final int ll_ad_skip_btn = 0x7f0a017f;
	public static final int loaf = 0x7f0a0206;
	public static final int loanId = 0x7f0a01c9;
	public static final int loanTitle = 0x7f0a01e5;
	public static final int loanTitle0 = 0x7f0a0104;
	public static final int loanType0 = 0x7f0a0207;
	public static final int loan_annualInterestRate = 0x7f0a01ca;
	public static final int loan_detail = 0x7f0a01c1;
	public static final int loan_list = 0x7f0a01d6;
	public static final int loan_tip = 0x7f0a0246;
	public static final int loanimage = 0x7f0a02e7;
	public static final int loaninvest_item = 0x7f0a01e2;
	public static final int login = 0x7f0a0216;
	public static final int loginButton = 0x7f0a01c7;
	public static final int loginText = 0x7f0a0267;
	public static final int logined = 0x7f0a0265;
	public static final int logo = 0x7f0a0293;
	public static final int logout = 0x7f0a0145;
	public static final int ly_happybuy_address = 0x7f0a00d8;
	public static final int ly_happybuy_area = 0x7f0a00d6;
	public static final int ly_happybuy_realname = 0x7f0a00d2;
	public static final int ly_happybuy_telphone = 0x7f0a00d4;
	public static final int ly_myinfo_changeaddress = 0x7f0a024d;
	public static final int ly_plateform_gonggao = 0x7f0a01b0;
	public static final int me = 0x7f0a0208;
	public static final int media_actions = 0x7f0a02d0;
	public static final int member_head = 0x7f0a0156;
	public static final int member_layout = 0x7f0a02bf;
	public static final int member_qd = 0x7f0a006b;
	public static final int messageContent = 0x7f0a010e;
	public static final int message_center = 0x7f0a006d;
	public static final int middle = 0x7f0a0033;
	public static final int min = 0x7f0a0290;
	public static final int mobile = 0x7f0a0137;
	public static final int mobilecode = 0x7f0a016c;
	public static final int mobilecode_text = 0x7f0a021e;
	public static final int moeny0 = 0x7f0a0209;
	public static final int money = 0x7f0a00ad;
	public static final int more = 0x7f0a01b3;
	public static final int moreProduct = 0x7f0a01d1;
	public static final int move0 = 0x7f0a01b9;
	public static final int msg_one = 0x7f0a006e;
	public static final int msg_two = 0x7f0a006f;
	public static final int mtype = 0x7f0a0111;
	public static final int multiply = 0x7f0a0027;
	public static final int myaccount = 0x7f0a0291;
	public static final int mybadge = 0x7f0a02aa;
	public static final int myright = 0x7f0a02a8;
	public static final int never = 0x7f0a002f;
	public static final int newMobile = 0x7f0a016b;
	public static final int newpass = 0x7f0a0171;
	public static final int next = 0x7f0a0262;
	public static final int nickName = 0x7f0a0131;
	public static final int nickName_img = 0x7f0a0132;
	public static final int none = 0x7f0a0022;
	public static final int normal = 0x7f0a001e;
	public static final int nothing = 0x7f0a0219;
	public static final int number = 0x7f0a0034;
	public static final int oldMobile = 0x7f0a016a;
	public static final int oldpass = 0x7f0a0170;
	public static final int online_error_btn_retry = 0x7f0a01ad;
	public static final int open = 0x7f0a010b;
	public static final int open_close = 0x7f0a010a;
	public static final int open_close_handlerPwd = 0x7f0a013d;
	public static final int operate = 0x7f0a0271;
	public static final int otherAccount = 0x7f0a0273;
	public static final int other_gains = 0x7f0a00eb;
	/**
	 * oval1 to oval5 are consecutive (0x02ae to 0x02b2), but oval6 is 0x02b4, not 0x02b3. That
	 * skipped value is rel6, so oval1 + 5 would give rel6 rather than oval6.
	 */
	public static final int oval1 = 0x7f0a02ae;
	public static final int oval2 = 0x7f0a02af;
	public static final int oval3 = 0x7f0a02b0;
	public static final int oval4 = 0x7f0a02b1;
	public static final int oval5 = 0x7f0a02b2;
	public static final int oval6 = 0x7f0a02b4;
	public static final int p_text = 0x7f0a011f;
	public static final int parentPanel = 0x7f0a0047;
	public static final int password = 0x7f0a013b;
	public static final int password_img = 0x7f0a0213;
	public static final int password_img_eye = 0x7f0a0214;
	public static final int password_text = 0x7f0a0215;
	public static final int pay_type = 0x7f0a011e;
	public static final int pb_web_load_progress = 0x7f0a0249;
	public static final int phone = 0x7f0a009b;
	public static final int phonenumber = 0x7f0a023f;
	public static final int phonenumber_text_black = 0x7f0a023e;
	public static final int phonenumber_text_blue = 0x7f0a023d;
	public static final int pirturecode = 0x7f0a021b;
	public static final int pirturecode_text = 0x7f0a021d;
	public static final int point = 0x7f0a0035;
	public static final int preview_view = 0x7f0a019e;
	public static final int priAndInterest = 0x7f0a00ab;
	public static final int privilegesHead = 0x7f0a015b;
	public static final int privilegesHeadImg = 0x7f0a015c;
	public static final int privilegesHeadImg_item = 0x7f0a015f;
	public static final int proCity_img_blue = 0x7f0a0237;
	public static final int proCity_img_gray = 0x7f0a0238;
	public static final int productId = 0x7f0a01e8;
	public static final int progress_circular = 0x7f0a0007;
	public static final int progress_horizontal = 0x7f0a0008;
	/**
	 * project1 to project4 take 0x01ff to 0x0202. They are preceded by scroll_up, drag0 and
	 * detail4 (0x01fc to 0x01fe) and followed by scroll_down (0x0203), an unbroken run of eight.
	 */
	public static final int project1 = 0x7f0a01ff;
	public static final int project2 = 0x7f0a0200;
	public static final int project3 = 0x7f0a0201;
	public static final int project4 = 0x7f0a0202;
	public static final int ptlm = 0x7f0a01bf;
	public static final int pull_to_refresh_image = 0x7f0a02e2;
	public static final int pull_to_refresh_progress = 0x7f0a02e3;
	public static final int pull_to_refresh_sub_text = 0x7f0a02e5;
	public static final int pull_to_refresh_text = 0x7f0a02e4;
	public static final int qd_button = 0x7f0a02a2;
	public static final int question = 0x7f0a0093;
	public static final int quit = 0x7f0a0010;
	public static final int r_text = 0x7f0a011d;
	public static final int radio = 0x7f0a0055;
	public static final int rate = 0x7f0a00ae;
	public static final int rate0 = 0x7f0a020b;
	public static final int rate1 = 0x7f0a020c;
	public static final int readed = 0x7f0a012c;
	public static final int realName = 0x7f0a0134;
	public static final int realNameList = 0x7f0a012f;
	public static final int realName_img = 0x7f0a0135;
	public static final int realName_tip = 0x7f0a0071;
	public static final int realname = 0x7f0a0227;
	public static final int realname_img_blue = 0x7f0a0228;
	public static final int realname_img_gray = 0x7f0a0229;
	public static final int realname_text_black = 0x7f0a0226;
	public static final int realname_text_blue = 0x7f0a0225;
	public static final int recharge = 0x7f0a007d;
	/**
	 * recharge0 is 0x0188 and stands apart from recharge1 to recharge4, which are consecutive at
	 * 0x019a to 0x019d.
	 */
	public static final int recharge0 = 0x7f0a0188;
	public static final int recharge1 = 0x7f0a019a;
	public static final int recharge2 = 0x7f0a019b;
	public static final int recharge3 = 0x7f0a019c;
	public static final int recharge4 = 0x7f0a019d;
	public static final int recharge_type = 0x7f0a011c;
	public static final int recommend = 0x7f0a0220;
	public static final int recommend_img_x = 0x7f0a0221;
	public static final int recommend_text = 0x7f0a0222;
	public static final int record_layout = 0x7f0a0087;
	public static final int record_list = 0x7f0a0123;
	public static final int redMoneymessage = 0x7f0a018c;
	public static final int redmoeny1 = 0x7f0a0181;
	public static final int redmoeny2 = 0x7f0a0183;
	public static final int redmoeny3 = 0x7f0a0185;
	public static final int redmoney = 0x7f0a00f1;
	public static final int redmoneyNum = 0x7f0a02c3;
	public static final int redmoneyText = 0x7f0a01f1;
	public static final int regisit = 0x7f0a0217;
	public static final int register = 0x7f0a0223;
	public static final int registerButton = 0x7f0a01c8;
	public static final int rel = 0x7f0a010c;
	public static final int rel1 = 0x7f0a00dd;
	public static final int rel2 = 0x7f0a00df;
	public static final int rel3 = 0x7f0a00e0;
	public static final int rel4 = 0x7f0a00e2;
	public static final int rel5 = 0x7f0a00e3;
	public static final int rel6 = 0x7f0a02b3;
	/**
	 * rel1 to rel5 are 0x00dd, 0x00df, 0x00e0, 0x00e2 and 0x00e3, with text1 (0x00de), text2
	 * (0x00e1) and text3 (0x00e4) between them. rel6 jumps to 0x02b3, so the rel values follow no
	 * single step.
	 */
	public static final int relative1 = 0x7f0a029b;
	public static final int relativeLayout1 = 0x7f0a007b;
	public static final int relativeLayout2 = 0x7f0a029c;
	public static final int remark = 0x7f0a01e4;
	public static final int rememberchoose = 0x7f0a017b;
	public static final int remove = 0x7f0a012d;
	public static final int requirement1 = 0x7f0a0193;
	public static final int requirement2 = 0x7f0a0195;
	public static final int requirement3 = 0x7f0a0197;
	public static final int reset = 0x7f0a00b7;
	public static final int restart_preview = 0x7f0a0011;
	public static final int return_scan_result = 0x7f0a0012;
	public static final int reward = 0x7f0a00ed;
	/**
	 * reward1 to reward3 rise (0x02c4, 0x02c5, 0x02c6), but reward4 to reward6 fall: reward4 is
	 * 0x02c9, reward5 0x02c8 and reward6 0x02c7. Numeric order and name order disagree for the
	 * upper half.
	 */
	public static final int reward1 = 0x7f0a02c4;
	public static final int reward2 = 0x7f0a02c5;
	public static final int reward3 = 0x7f0a02c6;
	public static final int reward4 = 0x7f0a02c9;
	public static final int reward5 = 0x7f0a02c8;
	public static final int reward6 = 0x7f0a02c7;
	public static final int rewardSum = 0x7f0a00fa;
	public static final int right = 0x7f0a0038;
	public static final int riskMeasures = 0x7f0a01e1;
	public static final int riskMeasures1 = 0x7f0a0205;
	public static final int round = 0x7f0a003a;
	public static final int rule = 0x7f0a0189;
	public static final int sc_main = 0x7f0a02a1;
	public static final int score = 0x7f0a01f7;
	/**
	 * screen (0x0028) lies in an unbroken run from multiply (0x0027) to round (0x003a). The run
	 * holds src_atop, src_in, src_over, always, collapseActionView, ifRoom, never, withText,
	 * beginning, end, middle, number, point, center, left, right and circle in turn.
	 */
	public static final int screen = 0x7f0a0028;
	public static final int scroll = 0x7f0a00c6;
	public static final int scrollIndicatorDown = 0x7f0a004f;
	public static final int scrollIndicatorUp = 0x7f0a004c;
	public static final int scrollView = 0x7f0a004d;
	public static final int scroll_down = 0x7f0a0203;
	public static final int scroll_up = 0x7f0a01fc;
	public static final int scrollview = 0x7f0a0015;
	/**
	 * The search_ fields fill 0x005e to 0x0068 in the order bar, badge, button, edit_frame,
	 * mag_icon, plate, src_text, close_btn, then submit_area at 0x0066, then go_btn and voice_btn.
	 * edit_query (0x005d) sits just before them.
	 */
	public static final int search_badge = 0x7f0a005f;
	public static final int search_bar = 0x7f0a005e;
	public static final int search_book_contents_failed = 0x7f0a0013;
	public static final int search_book_contents_succeeded = 0x7f0a0014;
	public static final int search_button = 0x7f0a0060;
	public static final int search_close_btn = 0x7f0a0065;
	public static final int search_edit_frame = 0x7f0a0061;
	public static final int search_go_btn = 0x7f0a0067;
	public static final int search_mag_icon = 0x7f0a0062;
	public static final int search_plate = 0x7f0a0063;
	public static final int search_src_text = 0x7f0a0064;
	public static final int search_voice_btn = 0x7f0a0068;
	public static final int seekCircle = 0x7f0a01e6;
	/**
	 * Each P field is one below its partner: selectDayP is 0x00b3 and selectDay 0x00b4,
	 * selectMonthP is 0x00b5 and selectMonth 0x00b6.
	 */
	public static final int selectDay = 0x7f0a00b4;
	public static final int selectDayP = 0x7f0a00b3;
	public static final int selectMonth = 0x7f0a00b6;
	public static final int selectMonthP = 0x7f0a00b5;
	public static final int select_dialog_listview = 0x7f0a0069;
	public static final int select_item = 0x7f0a025a;
	public static final int selected = 0x7f0a00fe;
	public static final int send_sms_code = 0x7f0a0178;
	public static final int sendauthcode = 0x7f0a0243;
	public static final int set = 0x7f0a006a;
	public static final int set_backgroundcolor = 0x7f0a013c;
	public static final int set_bankcardno = 0x7f0a0174;
	public static final int set_bankcommit = 0x7f0a0179;
	public static final int set_bankmobile = 0x7f0a0175;
	public static final int set_bankname = 0x7f0a0173;
	public static final int set_drawable = 0x7f0a0167;
	public static final int set_edit_smscode = 0x7f0a0177;
	public static final int set_eidt_newbankmobile = 0x7f0a0176;
	public static final int set_handler_pwd = 0x7f0a013f;
	public static final int set_head = 0x7f0a0076;
	public static final int set_item = 0x7f0a0168;
	public static final int set_itemButton = 0x7f0a0169;
	public static final int set_itemValue = 0x7f0a014c;
	public static final int set_itemValue_text = 0x7f0a014d;
	public static final int set_key = 0x7f0a0108;
	public static final int set_nickName = 0x7f0a0130;
	public static final int set_realName = 0x7f0a0133;
	public static final int set_text = 0x7f0a0109;
	public static final int shortcut = 0x7f0a0054;
	public static final int showCustom = 0x7f0a0023;
	public static final int showHome = 0x7f0a0024;
	public static final int showInterest = 0x7f0a00ac;
	public static final int showSumType = 0x7f0a00b1;
	public static final int showTitle = 0x7f0a0025;
	public static final int show_or_hide = 0x7f0a0079;
	public static final int spacer = 0x7f0a0046;
	public static final int split = 0x7f0a001a;
	public static final int split_action_bar = 0x7f0a0004;
	public static final int src_atop = 0x7f0a0029;
	public static final int src_in = 0x7f0a002a;
	public static final int src_over = 0x7f0a002b;
	public static final int startmoney = 0x7f0a01cb;
	public static final int statementshow = 0x7f0a017a;
	public static final int status = 0x7f0a01c4;
	public static final int status_bar_latest_event_content = 0x7f0a02cf;
	/**
	 * The three step fields are not evenly spaced: step_1 is 0x025b, step_2 0x025f and step_3
	 * 0x0260. img_code_text, img_code and colse take 0x025d, 0x025e and 0x025c between the first
	 * two.
	 */
	public static final int step_1 = 0x7f0a025b;
	public static final int step_2 = 0x7f0a025f;
	public static final int step_3 = 0x7f0a0260;
	public static final int sub = 0x7f0a01f9;
	public static final int sub_score = 0x7f0a02a6;
	public static final int submit = 0x7f0a014f;
	public static final int submit_area = 0x7f0a0066;
	public static final int success_second = 0x7f0a0261;
	public static final int sum = 0x7f0a00b8;
	public static final int sumType = 0x7f0a00b2;
	/**
	 * systemHead, systemHeadImg and systemHeadImg_item take 0x0158 to 0x015a. The privileges group
	 * (0x015b, 0x015c, then imageView2, dot, then the _item at 0x015f) and the limit group
	 * (0x0160, 0x0161, imageView3, dot1, _item at 0x0164) follow the same shape five values apart.
	 */
	public static final int systemHead = 0x7f0a0158;
	public static final int systemHeadImg = 0x7f0a0159;
	public static final int systemHeadImg_item = 0x7f0a015a;
	public static final int tabMode = 0x7f0a001f;
	public static final int tel = 0x7f0a0107;
	public static final int termCount = 0x7f0a00af;
	public static final int termUnit = 0x7f0a01ea;
	public static final int termUnitText = 0x7f0a00b0;
	public static final int text = 0x7f0a00ff;
	public static final int text1 = 0x7f0a00de;
	public static final int text2 = 0x7f0a00e1;
	public static final int text3 = 0x7f0a00e4;
	public static final int text4 = 0x7f0a00fb;
	public static final int textSpacerNoButtons = 0x7f0a004e;
	public static final int textView = 0x7f0a01ae;
	public static final int textView1 = 0x7f0a0078;
	public static final int textView2 = 0x7f0a0084;
	public static final int textView3 = 0x7f0a0118;
	public static final int textView5 = 0x7f0a0073;
	public static final int textView_ItemText1 = 0x7f0a00f5;
	public static final int textView_ItemText2 = 0x7f0a00f6;
	public static final int textView_center = 0x7f0a008a;
	public static final int textView_down = 0x7f0a008b;
	public static final int textView_top = 0x7f0a0089;
	/**
	 * text_1 to text_3 are consecutive (0x02dd to 0x02df). They are unrelated to text1 to text3
	 * near 0x00de, since the underscore makes them different names.
	 */
	public static final int text_1 = 0x7f0a02dd;
	public static final int text_2 = 0x7f0a02de;
	public static final int text_3 = 0x7f0a02df;
	public static final int textview = 0x7f0a02db;
	public static final int textview1 = 0x7f0a02dc;
	public static final int textview_title = 0x7f0a01dd;
	public static final int time = 0x7f0a02d3;
	public static final int timelimit = 0x7f0a01cd;
	public static final int timelimitType = 0x7f0a01cf;
	public static final int tip_text = 0x7f0a0074;
	public static final int title = 0x7f0a0044;
	/**
	 * Each title_ group takes four consecutive values in the order base, _iv, numbered _iv, _tv.
	 * home uses 0x0278 to 0x027b, loanList 0x027c to 0x027f, find 0x0280 to 0x0283 and account
	 * 0x0285 to 0x0288. find_red (0x0284) and account_red (0x0289) follow the last two.
	 */
	public static final int title_account = 0x7f0a0285;
	public static final int title_account_iv = 0x7f0a0286;
	public static final int title_account_iv4 = 0x7f0a0287;
	public static final int title_account_tv = 0x7f0a0288;
	public static final int title_find = 0x7f0a0280;
	public static final int title_find_iv = 0x7f0a0281;
	public static final int title_find_iv3 = 0x7f0a0282;
	public static final int title_find_tv = 0x7f0a0283;
	public static final int title_home = 0x7f0a0278;
	public static final int title_home_iv = 0x7f0a0279;
	public static final int title_home_iv1 = 0x7f0a027a;
	public static final int title_home_tv = 0x7f0a027b;
	public static final int title_img = 0x7f0a0257;
	public static final int title_loanList = 0x7f0a027c;
	public static final int title_loanList_iv = 0x7f0a027d;
	public static final int title_loanList_iv2 = 0x7f0a027e;
	public static final int title_loanList_tv = 0x7f0a027f;
	public static final int title_template = 0x7f0a0049;
	public static final int title_text = 0x7f0a02d8;
	public static final int toBeCollectedPrincipal = 0x7f0a0100;
	public static final int toLogin = 0x7f0a0266;
	public static final int topPanel = 0x7f0a0048;
	public static final int totalAmount = 0x7f0a01ed;
	public static final int totalInvite = 0x7f0a00f8;
	public static final int totalPoints = 0x7f0a0116;
	public static final int total_gains = 0x7f0a00e7;
	public static final int total_reward = 0x7f0a00ef;
	public static final int totalexperience = 0x7f0a0112;
	public static final int tradeTime = 0x7f0a010f;
	public static final int tu = 0x7f0a01d2;
	/**
	 * tv1 to tv6 are consecutive, 0x02b8 to 0x02bd, so tvN = 0x02b8 + (N − 1); for example tv4 =
	 * 0x02bb.
	 */
	public static final int tv1 = 0x7f0a02b8;
	public static final int tv2 = 0x7f0a02b9;
	public static final int tv3 = 0x7f0a02ba;
	public static final int tv4 = 0x7f0a02bb;
	public static final int tv5 = 0x7f0a02bc;
	public static final int tv6 = 0x7f0a02bd;
	public static final int tvName = 0x7f0a01be;
	public static final int tv_cash_cancel = 0x7f0a00c8;
	public static final int tv_cash_msg = 0x7f0a00bf;
	public static final int tv_cash_sure = 0x7f0a00c9;
	/**
	 * The tv_changebank and et_changebank fields together fill 0x01a1 to 0x01ac, twelve values in
	 * a row. The two prefixes alternate within the range, so the prefix does not pick a sub-range.
	 */
	public static final int tv_changebank_bankId = 0x7f0a01a6;
	public static final int tv_changebank_bankaddress = 0x7f0a01a7;
	public static final int tv_changebank_commit = 0x7f0a01ac;
	public static final int tv_changebank_idNo = 0x7f0a01a5;
	public static final int tv_changebank_oldphone = 0x7f0a01a1;
	public static final int tv_changebank_realname = 0x7f0a01a4;
	public static final int tv_changebank_sendnewcode = 0x7f0a01ab;
	public static final int tv_changebank_sendoldcode = 0x7f0a01a3;
	/**
	 * The happybuy fields of all three prefixes (et_, tv_, ly_) share the run 0x00cd to 0x00d9.
	 * For example et_happybuy_realname is 0x00cd and ly_happybuy_realname 0x00d2, so the prefix
	 * does not mark a block.
	 */
	public static final int tv_happybuy_address = 0x7f0a00d9;
	public static final int tv_happybuy_area = 0x7f0a00cf;
	public static final int tv_happybuy_proacityarea = 0x7f0a00d7;
	public static final int tv_happybuy_realname = 0x7f0a00d3;
	public static final int tv_happybuy_surecommit = 0x7f0a00d1;
	public static final int tv_happybuy_telphone = 0x7f0a00d5;
	public static final int tv_value = 0x7f0a02c1;
	public static final int ty_ad_skip_btn = 0x7f0a017e;
	public static final int type = 0x7f0a02c0;
	public static final int up = 0x7f0a0001;
	public static final int update_handler_pwd = 0x7f0a0153;
	public static final int useLogo = 0x7f0a0026;
	public static final int usedPoints = 0x7f0a0119;
	public static final int usedexperience = 0x7f0a0114;
	public static final int userScore = 0x7f0a029d;
	public static final int user_amount = 0x7f0a01ee;
	public static final int username = 0x7f0a020f;
	public static final int username_img = 0x7f0a0210;
	public static final int username_img_x = 0x7f0a0211;
	public static final int username_text = 0x7f0a0212;
	public static final int verificationcode = 0x7f0a0151;
	public static final int versionName = 0x7f0a0147;
	public static final int viewfinder_view = 0x7f0a019f;
	public static final int viewpager_inner = 0x7f0a001b;
	public static final int vipGrade = 0x7f0a007a;
	public static final int votesAmount = 0x7f0a01ec;
	public static final int vp = 0x7f0a01b5;
	public static final int vp_score = 0x7f0a01b6;
	public static final int waveProgressbar = 0x7f0a0115;
	public static final int webview = 0x7f0a0018;
	public static final int withText = 0x7f0a0030;
	public static final int withdraw = 0x7f0a007c;
	public static final int wrap_content = 0x7f0a001c;
	/**
	 * wv_address_province (0x024f) and wv_address_city (0x0250) are followed by btn_sure (0x0251),
	 * then wv_bankType (0x0252) and wv_address_area (0x0253). The area field is not next to the
	 * other two address fields.
	 */
	public static final int wv_address_area = 0x7f0a0253;
	public static final int wv_address_city = 0x7f0a0250;
	public static final int wv_address_province = 0x7f0a024f;
	public static final int wv_bankType = 0x7f0a0252;
	public static final int yes = 0x7f0a0224;
	/**
	 * yhmsg, yhmsgId, redmoneyText, axjmsg, axjmsgId, invsertTicketText and yhinvsert0 form one
	 * unbroken run, 0x01ef to 0x01f5.
	 */
	public static final int yhinvsert0 = 0x7f0a01f5;
	public static final int yhmsg = 0x7f0a01ef;
	public static final int yhmsgId = 0x7f0a01f0;
	/**
	 * zht (0x01d5) is last only by name. When adding a field, choose a value not already used
	 * here, because two names with one value would be indistinguishable to any code comparing
	 * against them.
	 */
	public static final int zht = 0x7f0a01d5;
}
