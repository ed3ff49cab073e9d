/*
 * Stand-in for the UC game SDK: the order that a pay event reports.
 */
package cn.uc.gamesdk.open;

public class OrderInfo {
	private final String orderId;
	private final String orderAmount;

	public OrderInfo(String orderId, String orderAmount) {
		this.orderId = orderId;
		this.orderAmount = orderAmount;
	}
}
