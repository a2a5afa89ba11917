package com.app.request;

/**
 * 请求参数的序列化接口
 * @see SerializedParam
 */
public interface ParamSerializer {

	/**
	 * 构建参数
	 */
	public Object build();

	/**
	 * 对内部相关数据进行填充
	 */
	public void fill(Object map);

}
