/*
 * Holds the WeChat Pay merchant ID, app ID and API key as shared constants.
 */
package com.quabevo.kkdj.alipay.wx;

/**
 * 描述：微信支付配置
 */
public class WeiXinConfig {

	public static final String MCH_ID = "YOUR_MCH_ID";

	public final static String APP_ID = "YOUR_WX_APP_ID";
	
	public final static String API_KEY = "YOUR_WX_API_KEY";

}
