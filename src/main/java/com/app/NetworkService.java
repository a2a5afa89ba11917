/*
 * Builds runtime proxies for gateway interfaces. Each @ApiMethod call becomes form parameters with
 * a fresh id, goes through a new executor from NetConfig, and has its UTF-8 reply parsed into the
 * method's generic return type. All proxies from one instance share the id counter.
 */
package com.app;

import com.app.exception.ApiException;
import com.app.request.ApiResponseParser;
import com.app.request.SerializedParam;
import com.app.task.NetResult;
import com.app.task.NetTask;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.NameValuePair;

/**
 * 网关接口的动态实现：带@ApiMethod的方法变成一次网关请求，应答按返回类型解析
 */
public class NetworkService implements CancelOrderCallback {
	private final NetConfig config;
	/**
	 * Starts at 0, so the first call sends id 1; incrementAndGet keeps ids unique across threads.
	 */
	private final AtomicInteger ids = new AtomicInteger();

	public NetworkService(NetConfig config) {
		this.config = config;
	}

	/** 一次网关调用：地址与表单参数 */
	public static class RpcTask extends NetTask {
		public final String url;
		public final List<NameValuePair> params;

		RpcTask(String url, List<NameValuePair> params) {
			this.url = url;
			this.params = params;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T getService(Class<T> api) {
		return (T) Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[] { api }, new InvocationHandler() {
			@Override
			public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
				ApiMethod apiMethod = method.getAnnotation(ApiMethod.class);
				if (apiMethod == null) {
					return method.invoke(this, args);
				}
				// Only the first argument is serialized, and a method with no arguments sends
				// null.
				Object value = args == null || args.length == 0 ? null : args[0];
				List<NameValuePair> params = (List<NameValuePair>) new SerializedParam(ids.incrementAndGet(),
						apiMethod.name(), value).build();
				NetResult result;
				try {
					// Any failure here, including one surfaced by get(), becomes ApiException code
					// 9 with the cause's message appended.
					result = config.createExecutor().submit(new RpcTask(config.getUrl(), params)).get();
				} catch (Exception e) {
					throw new ApiException(9, "网关请求失败: " + e.getMessage());
				}
				// Void methods still send the request but skip parsing the reply.
				if (method.getReturnType() == void.class) {
					return null;
				}
				// The generic type keeps type arguments such as List<Item> for the parser.
				return new ApiResponseParser(method.getGenericReturnType(), new String(result.getData(), "UTF-8")).parse();
			}
		});
	}
}
