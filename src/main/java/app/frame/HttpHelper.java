/*
 * Posts a UTF-8 JSON body to a URL with a new client on each call, and returns the raw response
 * for the caller to read.
 */
package app.frame;

import android.content.Context;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

/**
 * 向支付网关/日志服务POST JSON
 */
public class HttpHelper {

	public static HttpResponse sendRequest(Context context, String url, String body) throws IOException {
		DefaultHttpClient client = new DefaultHttpClient();
		// The connect wait is capped at 10 s and each socket read at 30 s, so a slow body can take
		// longer than 30 s in total.
		HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
		HttpConnectionParams.setSoTimeout(client.getParams(), 30000);
		HttpPost post = new HttpPost(url);
		StringEntity entity = new StringEntity(body, "UTF-8");
		// Setting the type on the entity replaces the text/plain content type that StringEntity
		// gives by default.
		entity.setContentType("application/json; charset=UTF-8");
		post.setEntity(entity);
		return client.execute(post);
	}
}
