package com.bravavio.weddinghelper;

public final class R {
	public static final class anim {
		/** 动画文件-从左进入 *
*/
public static final int in_from_left=0x7f040000;
		/** 动画文件-从右进入 *
*/
public static final int in_from_right=0x7f040001;
		/** 动画文件，菜单栏点击动画 *
*/
public static final int menu_btu_animation=0x7f040002;
		/** 动画文件-向左消失 *
*/
public static final int out_to_left=0x7f040003;
		/** 动画文件-向右消失 *
*/
public static final int out_to_right=0x7f040004;
		/**
		* 动画文件-隐藏下拉列表的动画效果
		 */
		public static final int pop_hidden_anim=0x7f040005;
		/**
		* 动画文件-显示下拉列表的动画效果
		 */
		public static final int pop_show_anim=0x7f040006;
		public static final int push_left_in=0x7f040007;
		public static final int push_left_out=0x7f040008;
		public static final int push_up_in=0x7f040009;
		public static final int push_up_out=0x7f04000a;
		/**
		* 动画文件，欢迎界面动画
		 */
		public static final int welcome_animation=0x7f04000b;
	}
	public static final class array {
		public static final int audio_item=0x7f080006;
		public static final int bottomimage_item=0x7f080005;
		/**
		* 买家主页的listview内容
		 */
		public static final int buyer_item=0x7f08000c;
		/**
		* 帮助配图
		 */
		public static final int help_content_items=0x7f080009;
		/**
		* 帮助图标
		 */
		public static final int help_icons=0x7f080008;
		/**
		* 帮助项目
		 */
		public static final int help_name_items=0x7f080007;
		public static final int nav_drawer_icons=0x7f080001;
		/**
		* nav drawer tabs点击显示的内容以及背景
 *
		 */
		public static final int nav_drawer_items=0x7f080000;
		/**
		* 进度条的提醒值
		 */
		public static final int plan_time_item=0x7f08000b;
		/**
		* 资源类型的显示内容
		 */
		public static final int resource_type_item=0x7f08000a;
		public static final int subimage_item=0x7f080004;
		/**
		* viewpager的图片
		 */
		public static final int viewpager_item=0x7f080002;
		/**
		* viewpager的名字
		 */
		public static final int viewpager_item_name=0x7f080003;
	}
	public static final class attr {
		/**
		 *  SlidingMenu specific attributes. These attributes are used to configure
		 *         the SlidingMenu from XML.
		 *         <p>
		 *         SlidingMenu具体属性。这些属性被用来配置
		 *         的SlidingMenu从XML文件。
		 *         
		<p>Must be a dimension value, which is a floating point number appended with a
 *  unit such as "<code>14.5sp</code>".
 *           Available units are: px (pixels), dp (density-independent pixels),
 *           sp (scaled pixels based on preferred font size), in (inches), and mm
 *           (millimeters).
		 */
		public static final int behindOffset=0x7f010003;
		public static final int behindScrollScale=0x7f010005;
		/**
<p>Must be a dimension value, which is a floating point number appended with a
 *  unit such as "<code>14.5sp</code>".
 *           Available units are: px (pixels), dp (density-independent pixels),
 *           sp (scaled pixels based on preferred font size), in (inches), and mm
 *           (millimeters).
		 */
		public static final int behindWidth=0x7f010004;
		public static final int fadeDegree=0x7f01000b;
		public static final int fadeEnabled=0x7f01000a;
		/**
<p>May be one of the following constant values.
<table>
<colgroup align="left" />
<colgroup align="left" />
<colgroup align="left" />
<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
<tr><td><code>left</code></td><td>0</td><td> </td></tr>
 <tr><td><code>right</code></td><td>1</td><td> </td></tr>
 <tr><td><code>left_right</code></td><td>2</td><td> </td></tr>
</table>
		 */
		public static final int mode=0x7f010000;
		public static final int selectorDrawable=0x7f01000d;
		public static final int selectorEnabled=0x7f01000c;
		public static final int shadowDrawable=0x7f010008;
		public static final int shadowWidth=0x7f010009;
		/**
		 * indicate which type of touch mode you can touch the view to open menu
 *         <p>
 *         指示哪一类的触摸模式你能触摸视图打开菜单
 *         
<p>May be one of the following constant values.
<table>
<colgroup align="left" />
<colgroup align="left" />
<colgroup align="left" />
<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
<tr><td><code>margin</code></td><td>0</td><td> </td></tr>
 <tr><td><code>fullscreen</code></td><td>1</td><td> </td></tr>
</table>
		 */
		public static final int touchModeAbove=0x7f010006;
		public static final int touchModeBehind=0x7f010007;
		/**
<p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
 * or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
		 */
		public static final int viewAbove=0x7f010001;
		public static final int viewBehind=0x7f010002;
	}
	public static final class color {
		public static final int AboutButtonbg=0x7f090009;
		/**
		 * modre背景
		 */
		public static final int AboutPandabg=0x7f090008;
		/**
		* 关于页面的背景
		 */
		public static final int Aboutbg=0x7f090007;
		public static final int Gray=0x7f090006;
		public static final int PopupWindowColor=0x7f090004;
		public static final int PopupWindowbgColor=0x7f090005;
		public static final int TitleBackColor=0x7f090003;
		public static final int all_bg=0x7f090001;
		public static final int all_light_bg=0x7f090002;
		public static final int black=0x7f090018;
		public static final int blue=0x7f090016;
		/**
		 * 底部菜单选中状态底色
		 */
		public static final int button_selected=0x7f09000e;
		public static final int counter_text_bg=0x7f090013;
		public static final int counter_text_color=0x7f090014;
		public static final int fen=0x7f09001b;
		public static final int gray=0x7f09001c;
		public static final int he=0x7f09001a;
		public static final int list_background=0x7f090010;
		public static final int list_background_pressed=0x7f090011;
		/**
		 * list item divider color.
		 */
		public static final int list_divider=0x7f090012;
		/**
		 * list item title color.
		 */
		public static final int list_item_title=0x7f09000f;
		public static final int menuitembg=0x7f09000a;
		public static final int shape_line=0x7f09000b;
		public static final int transparency=0x7f090000;
		public static final int white=0x7f09000d;
		/**
		* 整个窗口的背景色
		 */
		public static final int window_bg=0x7f09000c;
		public static final int red=0x7f090019;
		public static final int whilte=0x7f090017;
		public static final int select_text_color=0x7f090015;
	}
	public static final class dimen {
		/** 整个窗口水平方向边距
 *
		 */
		public static final int activity_horizontal_margin=0x7f0a0002;
		public static final int shadow_width=0x7f0a0000;
		/**
		 * menu offset
		 */
		public static final int slidingmenu_offset=0x7f0a0001;
	}
	public static final class drawable {
		public static final int add=0x7f020000;
		public static final int anxiang=0x7f020001;
		public static final int app_recommend_arrow=0x7f020002;
		public static final int audio_anim=0x7f020003;
		public static final int audio_music_anim=0x7f020004;
		public static final int audiobg=0x7f020005;
		public static final int audioplay=0x7f020006;
		public static final int audiostop=0x7f020007;
		public static final int auth_follow_cb_chd=0x7f020008;
		public static final int auth_follow_cb_unc=0x7f020009;
		public static final int auth_title_back=0x7f02000a;
		public static final int backbg=0x7f02000b;
		public static final int biz_pc_go_favor=0x7f02000c;
		public static final int biz_pc_go_msg=0x7f02000d;
		public static final int biz_pc_go_tie=0x7f02000e;
		public static final int biz_pc_main_money_icon=0x7f02000f;
		public static final int btn_back_nor=0x7f020010;
		public static final int btn_cancel_back=0x7f020011;
		public static final int chunzhifen=0x7f020012;
		public static final int chunzhifenbg_up=0x7f020013;
		/** 资源分类
 *
		 */
		public static final int classify=0x7f020014;
		public static final int collapse=0x7f020015;
		public static final int costum_progress_bar=0x7f020016;
		public static final int counter_bg=0x7f020017;
		public static final int cuzy_layout_2_cell_bg=0x7f020018;
		public static final int deletebutton=0x7f020019;
		public static final int edittext_back=0x7f02001a;
		public static final int expanded=0x7f02001b;
		public static final int gray_point=0x7f02001c;
		public static final int gudian=0x7f02001d;
		public static final int guizu=0x7f02001e;
		public static final int haizhiyun=0x7f02001f;
		public static final int homehelp=0x7f020020;
		public static final int homeinfo=0x7f020021;
		public static final int homepage=0x7f020022;
		public static final int huahai=0x7f020023;
		public static final int ic_action_refresh=0x7f020024;
		public static final int ic_home=0x7f020025;
		public static final int ic_logo=0x7f020026;
		public static final int ic_main_action_personal_normal=0x7f020027;
		public static final int ic_main_action_personal_pressed=0x7f020028;
		public static final int ic_navigation_tab_news=0x7f020029;
		public static final int ic_navigation_tab_news_normal=0x7f02002a;
		public static final int ic_person=0x7f02002b;
		public static final int icon=0x7f02002c;
		public static final int icon_gcoding=0x7f02002d;
		public static final int img_cancel=0x7f02002e;
		public static final int info=0x7f02002f;
		public static final int invitationdownbg=0x7f020030;
		public static final int invitationupbg=0x7f020031;
		public static final int itemname=0x7f020032;
		public static final int itemprice=0x7f020033;
		public static final int itemsellcount=0x7f020034;
		public static final int langman=0x7f020035;
		public static final int layout_bg=0x7f020036;
		public static final int list_item_bg_normal=0x7f020037;
		public static final int list_item_bg_pressed=0x7f020038;
		/**
		* listview,menu的点击背景
		 */
		public static final int list_selector=0x7f020039;
		public static final int logo=0x7f02003a;
		public static final int logo2=0x7f02003b;
		public static final int logo_douban=0x7f02003c;
		public static final int logo_dropbox=0x7f02003d;
		public static final int logo_email=0x7f02003e;
		public static final int logo_evernote=0x7f02003f;
		public static final int logo_facebook=0x7f020040;
		public static final int logo_flickr=0x7f020041;
		public static final int logo_foursquare=0x7f020042;
		public static final int logo_googleplus=0x7f020043;
		public static final int logo_instagram=0x7f020044;
		public static final int logo_kaixin=0x7f020045;
		public static final int logo_linkedin=0x7f020046;
		public static final int logo_mingdao=0x7f020047;
		public static final int logo_neteasemicroblog=0x7f020048;
		public static final int logo_pinterest=0x7f020049;
		public static final int logo_qq=0x7f02004a;
		public static final int logo_qzone=0x7f02004b;
		public static final int logo_renren=0x7f02004c;
		public static final int logo_shortmessage=0x7f02004d;
		public static final int logo_sinaweibo=0x7f02004e;
		public static final int logo_sohumicroblog=0x7f02004f;
		public static final int logo_sohusuishenkan=0x7f020050;
		public static final int logo_tencentweibo=0x7f020051;
		public static final int logo_tumblr=0x7f020052;
		public static final int logo_twitter=0x7f020053;
		public static final int logo_vkontakte=0x7f020054;
		public static final int logo_wechat=0x7f020055;
		public static final int logo_wechatfavorite=0x7f020056;
		public static final int logo_wechatmoments=0x7f020057;
		public static final int logo_yixin=0x7f020058;
		public static final int logo_yixinmoments=0x7f020059;
		public static final int logo_youdao=0x7f02005a;
		public static final int maker=0x7f02005b;
		public static final int menu=0x7f02005c;
		public static final int menubg=0x7f02005d;
		public static final int night_biz_pc_account_avatar_bg=0x7f02005e;
		public static final int photo=0x7f02005f;
		public static final int picture=0x7f020060;
		public static final int picturebg=0x7f020061;
		public static final int pin=0x7f020062;
		public static final int play=0x7f020063;
		public static final int playing_00000=0x7f020064;
		public static final int playing_00001=0x7f020065;
		public static final int playing_00002=0x7f020066;
		public static final int playing_00003=0x7f020067;
		public static final int playing_00004=0x7f020068;
		public static final int playing_00005=0x7f020069;
		public static final int playing_00006=0x7f02006a;
		public static final int playing_00007=0x7f02006b;
		public static final int popupwindowbg=0x7f02006c;
		public static final int recommendbg=0x7f02006d;
		public static final int recommendlistbg=0x7f02006e;
		public static final int refeng=0x7f02006f;
		public static final int select=0x7f020070;
		public static final int selected_cashgifttab=0x7f020071;
		/**
		 * 底部预算选项卡选择状态
		 */
		public static final int selected_expensetab=0x7f020072;
		public static final int selected_frame=0x7f020073;
		public static final int selected_hometab=0x7f020074;
		public static final int selected_leftmenuitem=0x7f020075;
		public static final int selected_popupwindow=0x7f020076;
		public static final int selected_proceduretab=0x7f020077;
		public static final int selected_recommend=0x7f020078;
		public static final int selected_resourcetab=0x7f020079;
		public static final int selected_seatstab=0x7f02007a;
		public static final int selected_settingtab=0x7f02007b;
		public static final int selector_cashgift=0x7f02007c;
		public static final int selector_expense=0x7f02007d;
		public static final int selector_frame=0x7f02007e;
		public static final int selector_home=0x7f02007f;
		public static final int selector_item_popwindow=0x7f020080;
		public static final int selector_menu_color=0x7f020081;
		/**
		* 计划选项卡
		 */
		public static final int selector_procedure=0x7f020082;
		public static final int selector_recommend=0x7f020083;
		public static final int selector_resource=0x7f020084;
		public static final int selector_seats=0x7f020085;
		public static final int selector_setting=0x7f020086;
		public static final int sendinvitation_audio=0x7f020087;
		public static final int sendinvitation_information=0x7f020088;
		public static final int sendinvitation_picture=0x7f020089;
		public static final int share=0x7f02008a;
		public static final int share_vp_back=0x7f02008b;
		public static final int slidebg=0x7f02008c;
		public static final int ssdk_auth_title_back=0x7f02008d;
		public static final int ssdk_back_arr=0x7f02008e;
		public static final int ssdk_logo=0x7f02008f;
		public static final int ssdk_oks_ptr_ptr=0x7f020090;
		public static final int ssdk_oks_shake_to_share_back=0x7f020091;
		public static final int ssdk_oks_yaoyiyao=0x7f020092;
		public static final int ssdk_title_div=0x7f020093;
		public static final int stop=0x7f020094;
		public static final int tableviewbackground=0x7f020095;
		public static final int template_10_bottom=0x7f020096;
		public static final int template_10_sub=0x7f020097;
		public static final int template_1_bottom=0x7f020098;
		public static final int template_1_sub=0x7f020099;
		public static final int template_2_bottom=0x7f02009a;
		public static final int template_2_sub=0x7f02009b;
		public static final int template_3_bottom=0x7f02009c;
		public static final int template_3_sub=0x7f02009d;
		public static final int template_4_bottom=0x7f02009e;
		public static final int template_4_sub=0x7f02009f;
		public static final int template_5_bottom=0x7f0200a0;
		public static final int template_5_sub=0x7f0200a1;
		public static final int template_6_bottom=0x7f0200a2;
		public static final int template_6_sub=0x7f0200a3;
		public static final int template_7_bottom=0x7f0200a4;
		public static final int template_7_sub=0x7f0200a5;
		public static final int template_8_bottom=0x7f0200a6;
		public static final int template_8_sub=0x7f0200a7;
		public static final int template_9_bottom=0x7f0200a8;
		public static final int template_9_sub=0x7f0200a9;
		/**
		 * title背景
		 */
		public static final int title_back=0x7f0200aa;
		public static final int title_shadow=0x7f0200ab;
		public static final int unselected_cashgifttab=0x7f0200ac;
		public static final int unselected_expensetab=0x7f0200ad;
		public static final int unselected_frame=0x7f0200ae;
		public static final int unselected_hometab=0x7f0200af;
		public static final int unselected_leftmenuitem=0x7f0200b0;
		public static final int unselected_popupwindow=0x7f0200b1;
		public static final int unselected_proceduretab=0x7f0200b2;
		public static final int unselected_recommend=0x7f0200b3;
		public static final int unselected_resourcetab=0x7f0200b4;
		public static final int unselected_seatstab=0x7f0200b5;
		public static final int unselected_settingtab=0x7f0200b6;
		public static final int welcomebg=0x7f0200b7;
		public static final int wheel_bg=0x7f0200b8;
		public static final int wheel_val=0x7f0200b9;
		public static final int white_point=0x7f0200ba;
		public static final int whitebg=0x7f0200bb;
		public static final int xulie_00000=0x7f0200bc;
		public static final int xulie_00001=0x7f0200bd;
		public static final int xulie_00002=0x7f0200be;
		public static final int xulie_00003=0x7f0200bf;
		public static final int xulie_00004=0x7f0200c0;
		public static final int xulie_00005=0x7f0200c1;
		public static final int xulie_00006=0x7f0200c2;
		public static final int xulie_00007=0x7f0200c3;
		public static final int xulie_00008=0x7f0200c4;
		public static final int xulie_00009=0x7f0200c5;
		public static final int xulie_00010=0x7f0200c6;
		public static final int xulie_00011=0x7f0200c7;
		public static final int xulie_00012=0x7f0200c8;
		public static final int xulie_00013=0x7f0200c9;
		public static final int xulie_00014=0x7f0200ca;
		public static final int xulie_00015=0x7f0200cb;
		public static final int xulie_00016=0x7f0200cc;
		public static final int xulie_00017=0x7f0200cd;
		public static final int xulie_00018=0x7f0200ce;
		public static final int xulie_00019=0x7f0200cf;
		public static final int xulie_00020=0x7f0200d0;
		public static final int xulie_00021=0x7f0200d1;
		public static final int xulie_00022=0x7f0200d2;
		public static final int xulie_00023=0x7f0200d3;
		public static final int xulie_00024=0x7f0200d4;
		public static final int youyu=0x7f0200d5;
		public static final int yurun=0x7f0200d6;
	}
}
