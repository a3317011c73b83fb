package com.garvonex.framework;

public final class R {
	public static final class anim {
		public static final int fade_in = 2130968576;
		public static final int fade_out = 2130968577;
		public static final int fake_ani = 2130968578;
	}
	public static final class attr {
		public static final int actionbarCompatItemHomeStyle = 2130771970;
		public static final int actionbarCompatItemStyle = 2130771969;
		public static final int actionbarCompatProgressIndicatorStyle = 2130771971;
		public static final int actionbarCompatTitleStyle = 2130771968;
		public static final int behindFadeDegree = 2130771994;
		public static final int behindFadeEnabled = 2130771993;
		public static final int behindOffset = 2130771987;
		public static final int behindScrollScale = 2130771989;
		public static final int behindWidth = 2130771988;
		public static final int bottomBarColor = 2130771972;
		public static final int bottomBarHeight = 2130771973;
		public static final int mode = 2130771984;
		public static final int pageLayoutHeightGap = 2130771998;
		public static final int pageLayoutPaddingBottom = 2130772000;
		public static final int pageLayoutPaddingLeft = 2130772001;
		public static final int pageLayoutPaddingRight = 2130772002;
		public static final int pageLayoutPaddingTop = 2130771999;
		public static final int pageLayoutWidthGap = 2130771997;
		public static final int pageSpacing = 2130772003;
		public static final int scrollIndicatorPaddingLeft = 2130772004;
		public static final int scrollIndicatorPaddingRight = 2130772005;
		public static final int searchDropdownBackground = 2130771975;
		public static final int searchViewCloseIcon = 2130771976;
		public static final int searchViewEditQuery = 2130771980;
		public static final int searchViewEditQueryBackground = 2130771981;
		public static final int searchViewGoIcon = 2130771977;
		public static final int searchViewSearchIcon = 2130771978;
		public static final int searchViewTextField = 2130771982;
		public static final int searchViewTextFieldRight = 2130771983;
		public static final int searchViewVoiceIcon = 2130771979;
		public static final int selectorDrawable = 2130771996;
		public static final int selectorEnabled = 2130771995;
		public static final int shadowDrawable = 2130771991;
		public static final int shadowWidth = 2130771992;
		public static final int tabIndicatorHeight = 2130771974;
		public static final int touchModeAbove = 2130771990;
		public static final int viewAbove = 2130771985;
		public static final int viewBehind = 2130771986;
	}
	public static final class bool {
		public static final int froyo_or_later = 2131165184;
		public static final int pre_froyo = 2131165185;
	}
	public static final class dimen {
		public static final int actionbar_compat_button_home_width = 2131230722;
		public static final int actionbar_compat_button_width = 2131230721;
		public static final int actionbar_compat_height = 2131230720;
		public static final int activity_horizontal_margin = 2131230740;
		public static final int align_left = 2131230730;
		public static final int align_right = 2131230731;
		public static final int dropdownitem_icon_width = 2131230723;
		public static final int dropdownitem_text_padding_left = 2131230724;
		public static final int dropdownitem_text_padding_right = 2131230726;
		public static final int frame_width = 2131230733;
		public static final int icon_listview_height = 2131230739;
		public static final int icon_listview_width = 2131230738;
		public static final int list_item_height = 2131230729;
		public static final int list_padding = 2131230736;
		public static final int main_menu_width = 2131230732;
		public static final int margin_left_frame = 2131230734;
		public static final int search_view_text_min_width = 2131230725;
		public static final int shadow_width = 2131230737;
		public static final int slidingmenu_offset = 2131230735;
		public static final int tab_height = 2131230727;
		public static final int title_height = 2131230728;
	}
	public static final class drawable {
		public static final int color_overlay = 2130837504;
		public static final int dummy_album_art = 2130837505;
		public static final int ic_clear = 2130837506;
		public static final int ic_clear_disabled = 2130837507;
		public static final int ic_clear_holo_light = 2130837508;
		public static final int ic_clear_normal = 2130837509;
		public static final int ic_clear_search_api_disabled_holo_light = 2130837510;
		public static final int ic_clear_search_api_holo_light = 2130837511;
		public static final int ic_home = 2130837512;
		public static final int ic_launcher = 2130837513;
		public static final int not_available = 2130837514;
		public static final int shadow_left = 2130837515;
		public static final int shadow_right = 2130837516;
		public static final int spinner_dropdown_background_down = 2130837517;
		public static final int spinner_dropdown_background_up = 2130837518;
		public static final int swipey_tab_indicator = 2130837519;
		public static final int textfield_search_default_holo_dark = 2130837520;
		public static final int textfield_search_right_default_holo_dark = 2130837521;
		public static final int textfield_search_right_selected_holo_dark = 2130837522;
		public static final int textfield_search_selected_holo_dark = 2130837523;
		public static final int textfield_searchview_holo_dark = 2130837524;
		public static final int textfield_searchview_right_holo_dark = 2130837525;
		public static final int transparent_overlay = 2130837526;
	}
	public static final class id {
		public static final int action_settings = 2131099683;
		public static final int actionbar_compat = 2131099652;
		public static final int actionbar_compat_item_refresh = 2131099655;
		public static final int actionbar_compat_item_refresh_progress = 2131099654;
		public static final int actionbar_compat_title = 2131099653;
		public static final int ad = 2131099669;
		public static final int fullscreen = 2131099651;
		public static final int gallery = 2131099659;
		public static final int left = 2131099648;
		public static final int left_right_ad = 2131099675;
		public static final int left_right_status = 2131099674;
		public static final int left_right_vserv = 2131099676;
		public static final int left_right_webview = 2131099673;
		public static final int listview = 2131099658;
		public static final int margin = 2131099650;
		public static final int menu_refresh = 2131099656;
		public static final int menu_search = 2131099657;
		public static final int middle_ad = 2131099663;
		public static final int middle_status = 2131099662;
		public static final int middle_vserv = 2131099664;
		public static final int middle_webview = 2131099661;
		public static final int middle_webview_detail = 2131099670;
		public static final int right = 2131099649;
		public static final int search_bar = 2131099677;
		public static final int search_btn = 2131099665;
		public static final int search_close_btn = 2131099680;
		public static final int search_edit_frame = 2131099678;
		public static final int search_src_text = 2131099679;
		public static final int selected_view = 2131099660;
		public static final int slidingmenumain = 2131099681;
		public static final int swipey_tab = 2131099682;
		public static final int swipeytabs = 2131099671;
		public static final int viewpager = 2131099672;
	}
	public static final class layout {
		public static final int actionbar_compat = 2130903040;
		public static final int actionbar_indeterminate_progress = 2130903041;
		public static final int activity_main_mana = 2130903043;
		public static final int activity_swipeytab = 2130903044;
		public static final int left_right_menu_layout = 2130903045;
		public static final int search_view = 2130903047;
		public static final int sliding_menu_main = 2130903048;
		public static final int swipey_tab_indicator = 2130903049;
	}
	public static final class menu {
		public static final int main = 2131427328;
	}
	public static final class string {
		public static final int action_settings = 2131296257;
		public static final int admob_id = 2131296267;
		public static final int app_name = 2131296256;
		public static final int default_scroll_format = 2131296259;
		public static final int error_receive_ad = 2131296266;
		public static final int hello_world = 2131296258;
		public static final int search_go = 2131296260;
		public static final int searchview_description_clear = 2131296263;
		public static final int searchview_description_query = 2131296262;
		public static final int searchview_description_search = 2131296261;
		public static final int searchview_description_submit = 2131296264;
		public static final int searchview_description_voice = 2131296265;
	}
	public static final class style {
		public static final int AppBaseTheme = 2131361792;
		public static final int AppTheme = 2131361793;
	}
	public static final class styleable {
		public static final int[] AppTheme = { 2130771968, 2130771969, 2130771970, 2130771971 };
		public static final int AppTheme_actionbarCompatItemHomeStyle = 2;
		public static final int AppTheme_actionbarCompatItemStyle = 1;
		public static final int AppTheme_actionbarCompatProgressIndicatorStyle = 3;
		public static final int AppTheme_actionbarCompatTitleStyle = 0;
		public static final int[] PagedView = { 2130771997, 2130771998, 2130771999, 2130772000, 2130772001, 2130772002, 2130772003, 2130772004, 2130772005 };
		public static final int PagedView_pageLayoutHeightGap = 1;
		public static final int PagedView_pageLayoutPaddingBottom = 3;
		public static final int PagedView_pageLayoutPaddingLeft = 4;
		public static final int PagedView_pageLayoutPaddingRight = 5;
		public static final int PagedView_pageLayoutPaddingTop = 2;
		public static final int PagedView_pageLayoutWidthGap = 0;
		public static final int PagedView_pageSpacing = 6;
		public static final int PagedView_scrollIndicatorPaddingLeft = 7;
		public static final int PagedView_scrollIndicatorPaddingRight = 8;
		public static final int[] SlidingMenu = { 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996 };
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
		public static final int[] SwipeyTabs = { 2130771972, 2130771973, 2130771974 };
		public static final int SwipeyTabs_bottomBarColor = 0;
		public static final int SwipeyTabs_bottomBarHeight = 1;
		public static final int SwipeyTabs_tabIndicatorHeight = 2;
		public static final int[] Theme = { 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983 };
		public static final int Theme_searchDropdownBackground = 0;
		public static final int Theme_searchViewCloseIcon = 1;
		public static final int Theme_searchViewEditQuery = 5;
		public static final int Theme_searchViewEditQueryBackground = 6;
		public static final int Theme_searchViewGoIcon = 2;
		public static final int Theme_searchViewSearchIcon = 3;
		public static final int Theme_searchViewTextField = 7;
		public static final int Theme_searchViewTextFieldRight = 8;
		public static final int Theme_searchViewVoiceIcon = 4;
	}
	public static final class xml {
		public static final int settings = 2131034112;
	}
}
