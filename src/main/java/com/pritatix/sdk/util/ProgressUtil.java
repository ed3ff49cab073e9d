/*
 * Shows and hides progress dialogs kept in three static slots: one shared by both show overloads
 * and showTip, one for pay tips and one for WeChat pay tips. A show call builds a new dialog only
 * when its slot holds none that is showing; otherwise it does nothing, so the message already on
 * screen is kept.
 */
package com.pritatix.sdk.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;

/** 
 * 功能 ： 等待进度显示框。
 * 
 */
public class ProgressUtil {
	/**
	 * Shared by both show overloads and showTip; dismiss closes whichever of them is open.
	 */
	private static ProgressDialog pd = null;
	private static ProgressDialog pd_payTip = null;
	private static ProgressDialog pd_wechatPay = null;
	/**
	 * Meant as the position argument.
	 */
	public static int TOP=Gravity.TOP;
	public static int BOTTOM=Gravity.BOTTOM;
	
	public static void show(Context context, String title, String message, DialogInterface.OnCancelListener cancelListener) {
		if (pd == null || !pd.isShowing()) {
			pd = new ProgressDialog(context);
			pd.setTitle(title);
			pd.setMessage(message);
			pd.setCancelable(true);
			pd.setOnCancelListener(cancelListener);
			pd.show();
		}
	}
	
	public static void show(Context context, int position, String message, DialogInterface.OnCancelListener cancelListener) {
		if ( pd == null || !pd.isShowing() ) {
			// The CustomDialog style is looked up by name at run time, and position is applied as
			// the window's Gravity.
			int style = ResUtil.getResId(context, "style", "CustomDialog");
			pd = new ProgressDialog(context, style);
			pd.setMessage(message);
			pd.setCancelable(true);
			pd.getWindow().setGravity(position);
			pd.setOnCancelListener(cancelListener);
			pd.show();
		}
	}
	
	
	public static void showTip(Activity context, String message) {
		if (pd == null || !pd.isShowing())
		{
			pd = new ProgressDialog(context);
			pd.setMessage(message);
			// Neither back nor an outside touch closes it, so only dismiss can.
			pd.setCancelable(false);
			pd.setCanceledOnTouchOutside(false);
			pd.show();
		}
	}

	public static void dismiss() {
		// Also skips a dialog whose window is already gone.
		if (pd == null || !pd.isShowing() || pd.getWindow() == null)
			return;
		
		pd.dismiss();
	}
	
	
	public static void showPayTip(Activity context, String message) {
		if (pd_payTip == null || !pd_payTip.isShowing()) {
			pd_payTip = new ProgressDialog(context);
			pd_payTip.setMessage(message);
			pd_payTip.setCancelable(false);
			pd_payTip.setCanceledOnTouchOutside(false);
			pd_payTip.show();
		}
	}
	
	public static void dismissPayTip() {
		if (pd_payTip == null || !pd_payTip.isShowing()) {
			return;
		}
		pd_payTip.dismiss();
	}
	
	public static void showWechatPayTip(Activity context, String message,DialogInterface.OnCancelListener cancelListener) {
		if (pd_wechatPay == null || !pd_wechatPay.isShowing()) {
			pd_wechatPay = new ProgressDialog(context);
			pd_wechatPay.setMessage(message);
			pd_wechatPay.setCancelable(true);
			// Unlike the pay tip, this one closes on back or an outside touch, which calls
			// cancelListener.
			pd_wechatPay.setCanceledOnTouchOutside(true);
			pd_wechatPay.show();
			pd_wechatPay.setOnCancelListener(cancelListener);
		}	
	}
	
	public static void dismissWechatPayTip() {
		if (pd_wechatPay == null || !pd_wechatPay.isShowing()) {
			return;
		}

		pd_wechatPay.dismiss();
	}
}
