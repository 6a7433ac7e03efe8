package com.cynemex.ai16.entity;

import com.cynemex.ai16.net.DataResponse;

/**
 * 发出的消息类
 */
public class BaseMessageEvent<T> {
	/**返回的类*/
	public DataResponse<T> response;
	/**是否成功*/
	public boolean success;
	/**请求结果*/
	public String result;

}
