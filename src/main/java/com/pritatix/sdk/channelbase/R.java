package com.pritatix.sdk.channelbase;

public final class R { 
	/*
	 * 字符串类型资源
	 */
	public static final class string {
		public static final int app_name = 2130968622;
		public static final int lt_cancel_text = 2130968577;
		public static final int lt_close_text = 2130968578;
		public static final int lt_confirm_text = 2130968579;
		public static final int lt_data_format_msg = 2130968580;
		public static final int lt_decrypt_fail_msg = 2130968581;
		public static final int lt_delete_msg = 2130968582;
		public static final int lt_delete_text = 2130968583;
		public static final int lt_encrypt_fail_msg = 2130968584;
		public static final int lt_fail_text = 2130968585;
		public static final int lt_hint_text = 2130968586;
		public static final int lt_load_page_fail_msg = 2130968587;
		public static final int lt_login_error_msg = 2130968588;
		public static final int lt_login_fail_msg = 2130968589;
		public static final int lt_login_success_msg = 2130968590;
		public static final int lt_logout_msg = 2130968591;
		public static final int lt_logout_success_msg = 2130968592;
		public static final int lt_logout_text = 2130968593;
		public static final int lt_need_activate_msg = 2130968594;
		public static final int lt_never_remind_text = 2130968595;
		public static final int lt_no_login_msg = 2130968596;
		public static final int lt_no_space_msg = 2130968597;
		public static final int lt_order_fail_msg = 2130968598;
		public static final int lt_order_info_null_msg = 2130968599;
		public static final int lt_package_abnormal_msg = 2130968600;
		public static final int lt_package_abnormal_text = 2130968601;
		public static final int lt_pay_cancel_msg = 2130968602;
		public static final int lt_pay_check_msg = 2130968603;
		public static final int lt_pay_error_msg = 2130968604;
		public static final int lt_pay_fail_msg = 2130968605;
		public static final int lt_analyze_page_fail_msg = 2130968576;
		public static final int lt_pay_query_fail_msg = 2130968606;
		public static final int lt_pay_success_msg = 2130968607;
		public static final int lt_payway_error_msg = 2130968608;
		public static final int lt_quit_msg = 2130968609;
		public static final int lt_quit_success_msg = 2130968610;
		public static final int lt_quit_text = 2130968611;
		public static final int lt_remind_text = 2130968612;
		public static final int lt_success_text = 2130968613;
		public static final int lt_user_cancel_login_msg = 2130968614;
		public static final int lt_wait_data_load_msg = 2130968615;
		public static final int lt_wait_login_msg = 2130968616;
		public static final int lt_wait_order_msg = 2130968617;
		public static final int lt_wait_page_load_msg = 2130968618;
		public static final int lt_wait_pay_result_msg = 2130968619;
		public static final int lt_wait_verify_msg = 2130968620;
		public static final int lt_warn_text = 2130968621;
		public static final int lt_10001 = 2130968632;
		public static final int lt_10002 = 2130968633;
		public static final int lt_10003 = 2130968634;
		public static final int lt_10004 = 2130968635;
		public static final int lt_10005 = 2130968636;
		public static final int lt_10006 = 2130968637;
		public static final int lt_10009 = 2130968638;
		public static final int lt_10010 = 2130968639;
		public static final int lt_10011 = 2130968640;
		public static final int lt_10012 = 2130968641;
		public static final int lt_30001 = 2130968642;
		public static final int lt_30002 = 2130968643;
		public static final int lt_30003 = 2130968644;
		public static final int lt_30004 = 2130968645;
		public static final int lt_30005 = 2130968646;
		public static final int lt_30006 = 2130968647;
		public static final int lt_30007 = 2130968648;
		public static final int lt_30008 = 2130968649;
		public static final int lt_50001 = 2130968650;
		public static final int lt_50002 = 2130968651;
		public static final int lt_50003 = 2130968652;
		public static final int lt_70001 = 2130968653;
		public static final int lt_70002 = 2130968654;
		public static final int lt_70003 = 2130968655;
		public static final int lt_70004 = 2130968656;
		public static final int lt_70005 = 2130968657;
		public static final int lt_70006 = 2130968658;
		public static final int lt_70007 = 2130968659;
		public static final int lt_account_switch_msg = 2130968660;
		public static final int lt_continue_switch_text  = 2130968662;
		public static final int lt_login_text  = 2130968663;
		public static final int lt_login_verify_text  = 2130968664;
		public static final int lt_next_time_text  = 2130968665;
		public static final int lt_pay_order_text  = 2130968666;
		public static final int lt_pay_text  = 2130968667;
		public static final int lt_skip_text  = 2130968672;
		public static final int lt_share_way_invalid_msg  = 2130968671;
		public static final int lt_request_permission_msg  = 2130968669;
		public static final int lt_request_permission_msg1  = 2130968670;
		public static final int lt_register_bind_msg  = 2130968668;
		public static final int lt_bind_text  = 2130968661;
	}

}
