package com.oblefen.mingluandroidpro.bean;

/**
 *
 * 卖家邮费模板 数据类
 * 这只是一个id , 去  Params4PostageTemplate 里面找 remark 的详细信息
 *
 */
public class Bean4sellerPostageTemplate {
	public int sellerId;
	/**
	 * postageId is text while sellerId is an int; match it as a String.
	 */
	public String postageId;
	public String remark;//模板名称


	@Override
	public String toString() {
		return "Bean4sellerPostageTemplate{" +
				"sellerId=" + sellerId +
				", postageId='" + postageId + '\'' +
				", remark='" + remark + '\'' +
				'}';
	}
}
