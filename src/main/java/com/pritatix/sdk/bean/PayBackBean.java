/*
 * Payment result holder with setters only; objToStr is the only way its values are read.
 */
package com.pritatix.sdk.bean;

import com.google.gson.Gson;

/**
 * 支付结果，以 JSON 回调给游戏。
 */
public class PayBackBean {
	private String status;
	private String resultMsg;
	private String pritatixNo;
	private String money;

	public void setStatus(String status) {
		this.status = status;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}

	public void setPritatixNo(String pritatixNo) {
		this.pritatixNo = pritatixNo;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	/**
	 * Gson omits null fields by default, so for example an unset money produces no money key.
	 */
	public String objToStr() {
		return new Gson().toJson(this);
	}
}
