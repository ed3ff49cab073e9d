package com.pritatix.sdk.uc;

/** 
 * 功能 ： 资源id定义文件。
 * 
 */

public final class R {
	public static final class attr {
	
	}

	public static final class color {
		public static final int transparent_background = 0x7f050000;
	}

	public static final class drawable {
		public static final int ic_launcher = 0x7f020000;
	}

	public static final class id {
		public static final int btn_accountcenter = 0x7f070006;
		public static final int btn_findpwd = 0x7f070004;
		public static final int btn_login = 0x7f070000;
		public static final int btn_login_verify = 0x7f070009;
		public static final int btn_logout = 0x7f070007;
		public static final int btn_modifypwd = 0x7f070005;
		public static final int btn_pay = 0x7f070001;
		public static final int btn_quit = 0x7f070008;
		public static final int btn_reg = 0x7f070002;
		public static final int btn_security = 0x7f070003;
		public static final int textView1 = 0x7f07000a;
	}

	public static final class layout {
		public static final int activity_main = 0x7f030000;
	}

	public static final class string {
		public static final int app_name = 0x7f04002e;
		public static final int btn_accountcenter = 0x7f04002f;
		public static final int btn_findpwd = 0x7f040030;
		public static final int btn_login = 0x7f040031;
		public static final int btn_logout = 0x7f040032;
		public static final int btn_modifypwd = 0x7f040033;
		public static final int btn_pay = 0x7f040034;
		public static final int btn_quit = 0x7f040035;
		public static final int btn_reg = 0x7f040036;
		public static final int btn_security = 0x7f040037;
		public static final int lt_10001 = 0x7f040038;
		public static final int lt_10002 = 0x7f040039;
		public static final int lt_10003 = 0x7f04003a;
		public static final int lt_10004 = 0x7f04003b;
		public static final int lt_10005 = 0x7f04003c;
		public static final int lt_10006 = 0x7f04003d;
		public static final int lt_10009 = 0x7f04003e;
		public static final int lt_10010 = 0x7f04003f;
		public static final int lt_10011 = 0x7f040040;
		public static final int lt_10012 = 0x7f040041;
		public static final int lt_30001 = 0x7f040042;
		public static final int lt_30002 = 0x7f040043;
		public static final int lt_30003 = 0x7f040044;
		public static final int lt_30004 = 0x7f040045;
		public static final int lt_30005 = 0x7f040046;
		public static final int lt_30006 = 0x7f040047;
		public static final int lt_30007 = 0x7f040048;
		public static final int lt_30008 = 0x7f040049;
		public static final int lt_50001 = 0x7f04004a;
		public static final int lt_50002 = 0x7f04004b;
		public static final int lt_50003 = 0x7f04004c;
		public static final int lt_70001 = 0x7f04004d;
		public static final int lt_70002 = 0x7f04004e;
		public static final int lt_70003 = 0x7f04004f;
		public static final int lt_70004 = 0x7f040050;
		public static final int lt_70005 = 0x7f040051;
		public static final int lt_70006 = 0x7f040052;
		public static final int lt_70007 = 0x7f040053;
		public static final int lt_account_switch_msg = 0x7f040054;
		public static final int lt_analyze_page_fail_msg = 0x7f040000;
		public static final int lt_bind_text = 0x7f040055;
		public static final int lt_cancel_text = 0x7f040001;
		public static final int lt_close_text = 0x7f040002;
		public static final int lt_confirm_text = 0x7f040003;
		public static final int lt_continue_switch_text = 0x7f040056;
		public static final int lt_data_format_msg = 0x7f040004;
		public static final int lt_decrypt_fail_msg = 0x7f040005;
		public static final int lt_delete_msg = 0x7f040006;
		public static final int lt_delete_text = 0x7f040007;
		public static final int lt_encrypt_fail_msg = 0x7f040008;
		public static final int lt_fail_text = 0x7f040009;
		public static final int lt_hint_text = 0x7f04000a;
		public static final int lt_load_page_fail_msg = 0x7f04000b;
		public static final int lt_login_error_msg = 0x7f04000c;
		public static final int lt_login_fail_msg = 0x7f04000d;
		public static final int lt_login_success_msg = 0x7f04000e;
		public static final int lt_login_text = 0x7f040057;
		public static final int lt_login_verify_text = 0x7f040058;
		public static final int lt_logout_msg = 0x7f04000f;
		public static final int lt_logout_success_msg = 0x7f040010;
		public static final int lt_logout_text = 0x7f040011;
		public static final int lt_need_activate_msg = 0x7f040012;
		public static final int lt_never_remind_text = 0x7f040013;
		public static final int lt_next_time_text = 0x7f040059;
		public static final int lt_no_login_msg = 0x7f040014;
		public static final int lt_no_space_msg = 0x7f040015;
		public static final int lt_order_fail_msg = 0x7f040016;
		public static final int lt_order_info_null_msg = 0x7f040017;
		public static final int lt_package_abnormal_msg = 0x7f040018;
		public static final int lt_package_abnormal_text = 0x7f040019;
		public static final int lt_pay_cancel_msg = 0x7f04001a;
		public static final int lt_pay_check_msg = 0x7f04001b;
		public static final int lt_pay_error_msg = 0x7f04001c;
		public static final int lt_pay_fail_msg = 0x7f04001d;
		public static final int lt_pay_order_text = 0x7f04005a;
		public static final int lt_pay_query_fail_msg = 0x7f04001e;
		public static final int lt_pay_success_msg = 0x7f04001f;
		public static final int lt_pay_text = 0x7f04005b;
		public static final int lt_payway_error_msg = 0x7f040020;
		public static final int lt_quit_msg = 0x7f040021;
		public static final int lt_quit_success_msg = 0x7f040022;
		public static final int lt_quit_text = 0x7f040023;
		public static final int lt_register_bind_msg = 0x7f04005c;
		public static final int lt_remind_text = 0x7f040024;
		public static final int lt_request_permission_msg = 0x7f04005d;
		public static final int lt_request_permission_msg1 = 0x7f04005e;
		public static final int lt_share_way_invalid_msg = 0x7f04005f;
		public static final int lt_skip_text = 0x7f040060;
		public static final int lt_success_text = 0x7f040025;
		public static final int lt_user_cancel_login_msg = 0x7f040026;
		public static final int lt_wait_data_load_msg = 0x7f040027;
		public static final int lt_wait_login_msg = 0x7f040028;
		public static final int lt_wait_order_msg = 0x7f040029;
		public static final int lt_wait_page_load_msg = 0x7f04002a;
		public static final int lt_wait_pay_result_msg = 0x7f04002b;
		public static final int lt_wait_verify_msg = 0x7f04002c;
		public static final int lt_warn_text = 0x7f04002d;
		public static final int welcome = 0x7f040061;
	}

	public static final class style {
		public static final int AppBaseTheme = 0x7f060000;
		public static final int AppTheme = 0x7f060001;
		public static final int CenterTheme = 0x7f060002;
		public static final int CustomDialog = 0x7f060003;
		public static final int Transparent = 0x7f060004;
		public static final int sdk_style = 0x7f060005;
	}
}
