package android.com.medo.news;

public final class R {
	public static final class attr {
		public static final int actionbarCompatItemHomeStyle = 0x7f010002;
		public static final int actionbarCompatItemStyle = 0x7f010001;
		public static final int actionbarCompatProgressIndicatorStyle = 0x7f010003;
		public static final int actionbarCompatTitleStyle = 0x7f010000;
		public static final int behindFadeDegree = 0x7f01001a;
		public static final int behindFadeEnabled = 0x7f010019;
		public static final int behindOffset = 0x7f010013;
		public static final int behindScrollScale = 0x7f010015;
		public static final int behindWidth = 0x7f010014;
		public static final int bottomBarColor = 0x7f010004;
		public static final int bottomBarHeight = 0x7f010005;
		public static final int mode = 0x7f010010;
		public static final int pageLayoutHeightGap = 0x7f01001e;
		public static final int pageLayoutPaddingBottom = 0x7f010020;
		public static final int pageLayoutPaddingLeft = 0x7f010021;
		public static final int pageLayoutPaddingRight = 0x7f010022;
		public static final int pageLayoutPaddingTop = 0x7f01001f;
		public static final int pageLayoutWidthGap = 0x7f01001d;
		public static final int pageSpacing = 0x7f010023;
		public static final int scrollIndicatorPaddingLeft = 0x7f010024;
		public static final int scrollIndicatorPaddingRight = 0x7f010025;
		public static final int searchDropdownBackground = 0x7f010007;
		public static final int searchViewCloseIcon = 0x7f010008;
		public static final int searchViewEditQuery = 0x7f01000c;
		public static final int searchViewEditQueryBackground = 0x7f01000d;
		public static final int searchViewGoIcon = 0x7f010009;
		public static final int searchViewSearchIcon = 0x7f01000a;
		public static final int searchViewTextField = 0x7f01000e;
		public static final int searchViewTextFieldRight = 0x7f01000f;
		public static final int searchViewVoiceIcon = 0x7f01000b;
		public static final int selectorDrawable = 0x7f01001c;
		public static final int selectorEnabled = 0x7f01001b;
		public static final int shadowDrawable = 0x7f010017;
		public static final int shadowWidth = 0x7f010018;
		public static final int tabIndicatorHeight = 0x7f010006;
		public static final int touchModeAbove = 0x7f010016;
		public static final int viewAbove = 0x7f010011;
		public static final int viewBehind = 0x7f010012;
	}
	public static final class dimen {
		public static final int actionbar_compat_height = 0x7f080000;
		public static final int actionbar_compat_button_width = 0x7f080001;
		public static final int actionbar_compat_button_home_width = 0x7f080002;
		public static final int dropdownitem_icon_width = 0x7f080003;
		public static final int dropdownitem_text_padding_left = 0x7f080004;
		public static final int dropdownitem_text_padding_right = 0x7f080006;
		public static final int search_view_text_min_width = 0x7f080005;
		public static final int tab_height = 0x7f080007;
		public static final int title_height = 0x7f080008;
		public static final int align_left = 0x7f08000a;
		public static final int align_right = 0x7f08000b;
		public static final int list_item_height = 0x7f080009;
		public static final int activity_horizontal_margin = 0x7f080014;
		public static final int activity_vertical_margin = 0x7f080015;
		public static final int frame_width = 0x7f08000d;
		public static final int icon_listview_height = 0x7f080013;
		public static final int icon_listview_width = 0x7f080012;
		public static final int list_padding = 0x7f080010;
		public static final int main_menu_width = 0x7f08000c;
		public static final int margin_left_frame = 0x7f08000e;
		public static final int shadow_width = 0x7f080011;
		public static final int slidingmenu_offset = 0x7f08000f;
	}
	public static final class drawable {
		public static final int color_overlay = 0x7f020000;
		public static final int dummy_album_art = 0x7f020001;
		public static final int ic_clear = 0x7f020002;
		public static final int ic_clear_disabled = 0x7f020003;
		public static final int ic_clear_holo_light = 0x7f020004;
		public static final int ic_clear_normal = 0x7f020005;
		public static final int ic_clear_search_api_disabled_holo_light = 0x7f020006;
		public static final int ic_clear_search_api_holo_light = 0x7f020007;
		public static final int ic_home = 0x7f020008;
		public static final int ic_launcher = 0x7f020009;
		public static final int not_available = 0x7f02000a;
		public static final int shadow_left = 0x7f02000b;
		public static final int shadow_right = 0x7f02000c;
		public static final int spinner_dropdown_background_down = 0x7f02000d;
		public static final int spinner_dropdown_background_up = 0x7f02000e;
		public static final int swipey_tab_indicator = 0x7f02000f;
		public static final int textfield_search_default_holo_dark = 0x7f020010;
		public static final int textfield_search_right_default_holo_dark = 0x7f020011;
		public static final int textfield_search_right_selected_holo_dark = 0x7f020012;
		public static final int textfield_search_selected_holo_dark = 0x7f020013;
		public static final int textfield_searchview_holo_dark = 0x7f020014;
		public static final int textfield_searchview_right_holo_dark = 0x7f020015;
		public static final int transparent_overlay = 0x7f020016;
	}
	public static final class id {
		public static final int action_settings = 0x7f060023;
		public static final int actionbar_compat = 0x7f060004;
		public static final int actionbar_compat_item_refresh_progress = 0x7f060006;
		public static final int actionbar_compat_item_refresh = 0x7f060007;
		public static final int actionbar_compat_title = 0x7f060005;
		public static final int ad = 0x7f060015;
		public static final int btn_load = 0x7f060012;
		public static final int fullscreen = 0x7f060003;
		public static final int gallery = 0x7f06000b;
		public static final int left = 0x7f060000;
		public static final int left_right_ad = 0x7f06001b;
		public static final int left_right_status = 0x7f06001a;
		public static final int left_right_vserv = 0x7f06001c;
		public static final int left_right_webview = 0x7f060019;
		public static final int left_webview = 0x7f060013;
		public static final int listview = 0x7f06000a;
		public static final int margin = 0x7f060002;
		public static final int menu_refresh = 0x7f060008;
		public static final int menu_search = 0x7f060009;
		public static final int middle_ad = 0x7f06000f;
		public static final int middle_status = 0x7f06000e;
		public static final int middle_vserv = 0x7f060010;
		public static final int middle_webview = 0x7f06000d;
		public static final int middle_webview_detail = 0x7f060016;
		public static final int right = 0x7f060001;
		public static final int right_webview = 0x7f060014;
		public static final int search_bar = 0x7f06001d;
		public static final int search_btn = 0x7f060011;
		public static final int search_close_btn = 0x7f060020;
		public static final int search_edit_frame = 0x7f06001e;
		public static final int search_src_text = 0x7f06001f;
		public static final int selected_view = 0x7f06000c;
		public static final int slidingmenumain = 0x7f060021;
		public static final int swipey_tab = 0x7f060022;
		public static final int swipeytabs = 0x7f060017;
		public static final int viewpager = 0x7f060018;
	}
	public static final class layout {
		public static final int actionbar_compat = 0x7f030000;
		public static final int actionbar_indeterminate_progress = 0x7f030001;
		public static final int activity_double = 0x7f030002;
		public static final int activity_main_mana = 0x7f030003;
		public static final int activity_swipeytab = 0x7f030004;
		public static final int left_right_menu_layout = 0x7f030005;
		public static final int search_view = 0x7f030006;
		public static final int sliding_menu_main = 0x7f030007;
		public static final int swipey_tab_indicator = 0x7f030008;
	}
	public static final class style {
		public static final int AppBaseTheme = 0x7f0a0000;
		public static final int AppTheme = 0x7f0a0001;
	}
	public static final class bool {
		public static final int pre_froyo = 0x7f070001;
		public static final int froyo_or_later = 0x7f070000;
	}
	public static final class xml {
		public static final int settings = 0x7f050000;
	}
	public static final class string {
		public static final int admob_id = 0x7f09000b;
		public static final int app_name = 0x7f090000;
		public static final int action_settings = 0x7f090001;
		public static final int default_scroll_format = 0x7f090003;
		public static final int hello_world = 0x7f090002;
		public static final int error_receive_ad = 0x7f09000a;
		public static final int search_go = 0x7f090004;
		public static final int title_activity_double = 0x7f09000c;
		public static final int title_activity_main = 0x7f09000d;
		public static final int searchview_description_query = 0x7f090006;
		public static final int searchview_description_search = 0x7f090005;
		public static final int searchview_description_clear = 0x7f090007;
		public static final int searchview_description_submit = 0x7f090008;
		public static final int searchview_description_voice = 0x7f090009;
	}
	public static final class menu {
		public static final int main = 0x7f0b0000;
	}
	public static final class anim {
		public static final int fade_in = 0x7f040000;
		public static final int fade_out = 0x7f040001;
		public static final int fake_ani = 0x7f040002;
	}
	public static final class styleable {
		public static final int AppTheme_actionbarCompatItemHomeStyle = 2;
		public static final int AppTheme_actionbarCompatItemStyle = 1;
		public static final int AppTheme_actionbarCompatProgressIndicatorStyle = 3;
		public static final int AppTheme_actionbarCompatTitleStyle = 0;
		public static final int PagedView_pageLayoutHeightGap = 1;
		public static final int PagedView_pageLayoutPaddingBottom = 3;
		public static final int PagedView_pageLayoutPaddingLeft = 4;
		public static final int PagedView_pageLayoutPaddingRight = 5;
		public static final int PagedView_pageLayoutPaddingTop = 2;
		public static final int PagedView_pageLayoutWidthGap = 0;
		public static final int PagedView_pageSpacing = 6;
		public static final int PagedView_scrollIndicatorPaddingLeft = 7;
		public static final int PagedView_scrollIndicatorPaddingRight = 8;
		public static final int SlidingMenu_behindFadeDegree = 10;
		public static final int SlidingMenu_behindFadeEnabled = 9;
		public static final int SlidingMenu_behindOffset = 3;
		public static final int SlidingMenu_behindScrollScale = 5;
		public static final int SlidingMenu_behindWidth = 4;
		public static final int SlidingMenu_mode = 0;
		public static final int SlidingMenu_selectorDrawable = 12;
		public static final int SlidingMenu_selectorEnabled = 11;
		public static final int SlidingMenu_shadowDrawable = 7;
		public static final int SlidingMenu_shadowWidth = 8;
		public static final int SlidingMenu_touchModeAbove = 6;
		public static final int SlidingMenu_viewAbove = 1;
		public static final int SlidingMenu_viewBehind = 2;
		public static final int SwipeyTabs_bottomBarColor = 0;
		public static final int SwipeyTabs_bottomBarHeight = 1;
		public static final int SwipeyTabs_tabIndicatorHeight = 2;
		public static final int Theme_searchDropdownBackground = 0;
		public static final int Theme_searchViewCloseIcon = 1;
		public static final int Theme_searchViewEditQuery = 5;
		public static final int Theme_searchViewEditQueryBackground = 6;
		public static final int Theme_searchViewGoIcon = 2;
		public static final int Theme_searchViewSearchIcon = 3;
		public static final int Theme_searchViewTextField = 7;
		public static final int Theme_searchViewTextFieldRight = 8;
		public static final int Theme_searchViewVoiceIcon = 4;
		public static final int[] AppTheme = { 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003 };
		public static final int[] PagedView = { 0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020, 0x7f010021,
				0x7f010022, 0x7f010023, 0x7f010024, 0x7f010025 };
		public static final int[] SlidingMenu = { 0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014,
				0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c };
		public static final int[] SwipeyTabs = { 0x7f010004, 0x7f010005, 0x7f010006 };
		public static final int[] Theme = { 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
				0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f };
	}
}
