/*
 * Builds an alert dialog whose body, title and buttons come from layouts and ids looked up by name
 * at runtime in the host app's package, not from the platform's default dialog layout. The title,
 * message and button setters write straight into those inflated views instead of passing the
 * values to the base builder. create() then attaches the custom title, shows or hides buttons
 * depending on which setters were called, and installs the body view. Button handlers use the
 * dialog that create() stores, so the setters must run before create(), and create() before any
 * click.
 */
package com.pritatix.sdk.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pritatix.sdk.util.ResUtil;

public class CustomAlertDialog extends AlertDialog.Builder {

	/**
	 * Body layout inflated once per builder; every setter and create() find their child views
	 * inside this one tree.
	 */
	private View mView;
	/**
	 * Stays null unless setTitle was called, which is how create() decides whether to install a
	 * custom title.
	 */
	private View mTitleView;
	/**
	 * Assigned only in create(); the click listeners read it when a click happens, not when they
	 * are registered.
	 */
	private AlertDialog mAlertDialog;
	/**
	 * A null button means its setter was never called, and create() chooses the button layout from
	 * that.
	 */
	private Button positiveBtn, negativeBtn;
	private Activity mActivity;

	/**
	 * The layout is found by name through the package's resources, so it must exist under the name
	 * custom_alert_dialog in the app that hosts this builder.
	 */
	public CustomAlertDialog(Activity activity, int theme) {
		super(activity, theme);
		mActivity = activity;
		final int view_id = mActivity.getResources().getIdentifier(
				"custom_alert_dialog", "layout", mActivity.getPackageName());
		mView = View.inflate(mActivity, view_id, null);
	}

	public CustomAlertDialog(Activity activity) {
		super(activity);
		mActivity = activity;
		final int view_id = mActivity.getResources().getIdentifier(
				"custom_alert_dialog", "layout", mActivity.getPackageName());
		mView = View.inflate(mActivity, view_id, null);
	}

	@Override
	public AlertDialog.Builder setTitle(CharSequence title) {
		final int view_id = mActivity.getResources().getIdentifier(
				"custom_title", "layout", mActivity.getPackageName());
		mTitleView = View.inflate(mActivity, view_id, null);
		final int title_id = mActivity.getResources().getIdentifier(
				"alertdialog_title", "id", mActivity.getPackageName());
		TextView titleText = (TextView) mTitleView
				.findViewById(title_id);
		titleText.setText(title);

		return this;
	}

	@Override
	public AlertDialog.Builder setMessage(CharSequence message) {
		final int message_id = mActivity.getResources().getIdentifier(
				"alertdialog_message", "id", mActivity.getPackageName());
		TextView view = (TextView) mView.findViewById(message_id);
		view.setText(message);
		return this;
	}

	@Override
	public AlertDialog.Builder setNegativeButton(CharSequence text,
			final DialogInterface.OnClickListener listener) {
		final int button_id = mActivity.getResources().getIdentifier(
				"btn_negative", "id", mActivity.getPackageName());
		negativeBtn = (Button) mView.findViewById(button_id);
		negativeBtn.setText(text);
		negativeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(mAlertDialog,
							DialogInterface.BUTTON_NEGATIVE);
				}
				mAlertDialog.dismiss();
			}
		});
		return this;
	}

	@Override
	public AlertDialog.Builder setPositiveButton(CharSequence text,
			final DialogInterface.OnClickListener listener) {
		final int button_id = mActivity.getResources().getIdentifier(
				"btn_positive", "id", mActivity.getPackageName());
		positiveBtn = (Button) mView.findViewById(button_id);
		positiveBtn.setText(text);
		positiveBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(listener != null){
					listener.onClick(mAlertDialog,
							DialogInterface.BUTTON_POSITIVE);
				}
				mAlertDialog.dismiss();
			}
		});
		return this;
	}

	@Override
	public AlertDialog create() {
		mAlertDialog = super.create();
		if (mTitleView != null) {
			mAlertDialog.setCustomTitle(mTitleView);
		}
		if (null == negativeBtn) {
			final int button_id = mActivity.getResources().getIdentifier(
					"btn_negative", "id", mActivity.getPackageName());
			negativeBtn = (Button) mView.findViewById(button_id);
			negativeBtn.setVisibility(View.GONE);
			if(null==positiveBtn){
				final int button_id2 = mActivity.getResources().getIdentifier(
						"btn_positive", "id", mActivity.getPackageName());
				positiveBtn = (Button) mView.findViewById(button_id2);
				positiveBtn.setText(ResUtil.getString(mActivity, "lt_confirm_text"));
				positiveBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mAlertDialog.dismiss();
					}
				});
			}
			positiveBtn.setGravity(Gravity.CENTER_HORIZONTAL);
		} else if(null == positiveBtn){
			final int button_id = mActivity.getResources().getIdentifier(
					"btn_positive", "id", mActivity.getPackageName());
			positiveBtn = (Button) mView.findViewById(button_id);
			positiveBtn.setVisibility(View.GONE);
			negativeBtn.setGravity(Gravity.CENTER_HORIZONTAL);
		} else{
			final int padding_id = mActivity.getResources().getIdentifier(
					"btn_padding", "id", mActivity.getPackageName());
			View paddingView = mView.findViewById(padding_id);
			paddingView.setVisibility(View.VISIBLE);
		}
		// Zero spacing lets the custom body fill the dialog without the default insets.
		mAlertDialog.setView(mView, 0, 0, 0, 0);
		return mAlertDialog;
	}
}
