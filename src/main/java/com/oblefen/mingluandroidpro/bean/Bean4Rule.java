/*
 * Holds one postage rule of a seller template as four ints: rule type, threshold, postage amount
 * and free-postage switch.
 */
package com.oblefen.mingluandroidpro.bean;

/**
 * 卖家邮费模板 在rule 里面
 */
public class Bean4Rule {

	public int number;//订单计算邮费规则(1:按数量,2:按订单金额)"
	public int amount;//"NUMBER:输入个数，AMOUNT：商品金额，运费输入负数表示免运费",
	public int postage;//"邮费金额,负数表示免运费",
	public int limit;//"是否启用包邮,1：是 0：否"

	@Override
	public String toString() {
		return "Bean4Rule{" +
				"number=" + number +
				", amount=" + amount +
				", postage=" + postage +
				", limit=" + limit +
				'}';
	}
}
