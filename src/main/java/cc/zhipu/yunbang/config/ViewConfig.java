/*
 * Holds PHONE_NUM_LENGTH, the expected digit count for phone numbers entered in the views.
 */
package cc.zhipu.yunbang.config;

public class ViewConfig {

	/**
	 * 手机号长度
	 */
	public static final int PHONE_NUM_LENGTH = 11;

}
