package com.na517.stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * 后台替身：在回环地址上按 action 名（UrlPath 的常量）应答 app 的请求。
 * 启动：java com.na517.stubserver.StubServer [端口，0=任一空闲端口]，打印所用端口。
 */
public class StubServer {

	/** 一个 action 的处理：由请求算出应答里的 d，出错时抛 Fail */
	interface Action {
		Object handle(Call call) throws Fail;
	}

	/** 服务端错误码（StringRequest 按 err 处理：7 token 无效，10 token 为空，3 无用户信息，1 格式错误，2 参数错误） */
	static class Fail extends Exception {
		final int err;

		Fail(int err, String msg) {
			super(msg);
			this.err = err;
		}
	}

	/** 一次请求 */
	static class Call {
		String action;
		String token;
		/** 请求的 Host 头（ip:端口），用来拼下载地址 */
		String host;
		/** 请求参数 d */
		JSONObject d;
		/** 请求体的全部字段 */
		JSONObject body;
		final Store store;

		Call(Store store) {
			this.store = store;
		}

		/** token 对应的登录用户，未登录时抛 3 */
		Store.User user() throws Fail {
			Store.User u = store.userOfToken(token);
			if (u == null) {
				throw new Fail(3, "未获取到用户信息，请先登录");
			}
			return u;
		}

		String str(String key) {
			return d.getString(key);
		}

		/** 必填参数，缺少时抛 2 */
		String need(String key) throws Fail {
			String v = d.getString(key);
			if (v == null || v.trim().length() == 0) {
				throw new Fail(2, "缺少参数 " + key);
			}
			return v;
		}
	}

	private final HttpServer http;
	private final java.util.concurrent.atomic.AtomicInteger busy = new java.util.concurrent.atomic.AtomicInteger();
	final Store store;
	private final Map<String, Action> actions = new HashMap<String, Action>();
	private final Map<String, Semaphore> held = new ConcurrentHashMap<String, Semaphore>();

	private StubServer(int port, Store store) throws IOException {
		this.store = store;
		AccountActions.register(this);
		PartActions.register(this);
		FlightActions.register(this);
		HotelActions.register(this);
		CarActions.register(this);
		InsuranceActions.register(this);
		RailActions.register(this);
		ShouKuanActions.register(this);
		BankActions.register(this);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::serve);
		http.createContext("/download/", ex -> file(ex, "download"));
		http.createContext("/ads/", ex -> file(ex, "ads"));
		http.createContext("/hotels/", ex -> file(ex, "hotels"));
		http.createContext("/ppi/plugin/itf.do", this::upload);
		com.sun.net.httpserver.HttpHandler page = ex -> send(ex, "text/html; charset=UTF-8",
				PartActions.pluginPage(ex.getRequestURI().getQuery()).getBytes("UTF-8"));
		http.createContext("/ppi/plugin/pay", page);
		http.createContext("/cashier/pay", page);
		http.createContext("/pay", ex -> send(ex, "text/html; charset=UTF-8",
				PartActions.bankPage(new String(readAll(ex.getRequestBody()), "UTF-8") + "&" + ex.getRequestURI().getQuery()).getBytes("UTF-8")));
		http.createContext("/geocoder/v2/", this::geocode);
		plain("/AdsManageResourceService/appFindSpeAdBySpaceCodes.htm", (body, host) -> PartActions.ads(store, body, host));
		plain("/TongJiAppAdService.ashx", (body, host) -> {
			store.add("adStat", host, body);
			return new JSONObject().fluentPut("SendState", 1);
		});
		SdkActions.register(this);
		BalanceActions.register(this);
		CashierActions.register(this);
		java.util.concurrent.ExecutorService pool = Executors.newCachedThreadPool();
		http.setExecutor(exchange -> pool.execute(() -> {
			busy.incrementAndGet();
			try {
				exchange.run();
			} finally {
				busy.decrementAndGet();
			}
		}));
		http.start();
	}

	/** 在端口上启动（0 = 空闲端口），数据取自 stubs/server/data（系统属性 stubserver.data 可改） */
	public static StubServer start(int port) throws IOException {
		return new StubServer(port, Store.load(System.getProperty("stubserver.data", "stubs/server/data")));
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** app 的 urlPath：请求地址 = urlPath + action */
	public String urlPath() {
		return "http://127.0.0.1:" + port() + "/";
	}

	/** 测试用：把火车票订单置为已支付并出票（支付替身只答未支付） */
	public void issueRailOrder(String orderId) {
		for (com.alibaba.fastjson.JSONObject o : store.list("railOrder")) {
			if (orderId.equals(o.getString("OrderID"))) {
				RailActions.issue(store, o);
			}
		}
	}

	/** 测试用：服务端时钟停在 now（null 为真实时间） */
	public void setClock(java.util.Date now) {
		store.clock = now;
	}

	/** 测试用：把机票订单置为已支付并出票（支付替身只答未支付） */
	public void issueFlightOrder(String orderId) {
		FlightActions.issue(store, orderId);
	}

	/** 测试用：把专车订单置为已支付、服务完成（支付替身只答未支付） */
	public void serveCarOrder(String orderId) {
		CarActions.serve(store, orderId);
	}

	/** 测试用：照该专车订单再下 n 单（同一用户、同一行程，新订单号），如同用户又订了 n 次 */
	public void repeatCarOrder(String orderId, int n) {
		CarActions.repeat(store, orderId, n);
	}

	/** 最近一次发给该手机号、还没用掉的短信验证码（测试里当作用户收到的短信），没有为 null */
	public String smsCode(String mobile) {
		return store.smsCodes.get(mobile);
	}

	/** 运行中收到并保存的某类记录数（log 日志、feedback 反馈、adStat 广告统计、upload 上传……） */
	public int count(String kind) {
		return store.list(kind).size();
	}

	/** 测试用：该 action 的下一次请求等返回的闸门放行（release）后才作答；闸门的 hasQueuedThreads() 说明请求已到 */
	public Semaphore hold(String action) {
		Semaphore gate = new Semaphore(0);
		held.put(action, gate);
		return gate;
	}

	/** 正在应答的请求数 */
	public int busy() {
		return busy.get();
	}

	public void stop() {
		http.stop(0);
	}

	void on(String action, Action handler) {
		actions.put(action, handler);
	}

	public static void main(String[] args) throws IOException {
		StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("StubServer port " + server.port());
	}

	private void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String name = path.substring(path.lastIndexOf('/') + 1);
		JSONObject reply = new JSONObject();
		try {
			Call call = new Call(store);
			call.body = Wire.decodeRequest(readAll(ex.getRequestBody()));
			call.action = call.body.getString("a") != null ? call.body.getString("a") : name;
			call.token = call.body.getString("t");
			call.host = ex.getRequestHeaders().getFirst("Host");
			call.d = call.body.getJSONObject("d");
			if (call.d == null) {
				call.d = new JSONObject();
			}
			Semaphore gate = held.remove(call.action);
			if (gate != null) {
				busy.decrementAndGet(); // 等闸门的请求不算在应答
				gate.acquireUninterruptibly();
				busy.incrementAndGet();
			}
			Action handler = actions.get(call.action);
			if (handler == null) {
				throw new Fail(2, "未知接口 " + call.action);
			}
			if (!"UOnline".equals(call.action) && !"UPostLog".equals(call.action)) {
				if (call.token == null || call.token.length() == 0) {
					throw new Fail(10, "token为空");
				}
				if (!store.knownToken(call.token)) {
					throw new Fail(7, "token无效");
				}
			}
			Object d = handler.handle(call);
			reply.put("r", 1);
			reply.put("err", 0);
			reply.put("d", d instanceof String ? d : JSON.toJSON(d));
		} catch (Fail f) {
			reply.put("r", 0);
			reply.put("err", f.err);
			reply.put("errMsg", f.getMessage());
		} catch (RuntimeException e) {
			e.printStackTrace();
			reply.put("r", 0);
			reply.put("err", 1);
			reply.put("errMsg", "请求格式错误");
		}
		System.out.println("[StubServer] " + name + " -> r=" + reply.getIntValue("r")
				+ (reply.getIntValue("r") == 1 ? "" : " err=" + reply.get("err") + " " + reply.get("errMsg")));
		byte[] out = Wire.encodeReply(reply.toJSONString());
		send(ex, "text/plain; charset=ISO-8859-1", out);
	}

	/** 明文 JSON 接口（广告 SDK 用 Volley 直接 POST JSON）：(请求体, Host) -> 应答 */
	interface PlainAction {
		JSONObject handle(JSONObject body, String host);
	}

	/** 其他报文格式（SDK 自己的接口）：(请求体文本, Host) -> 应答文本，UTF-8 */
	interface RawAction {
		String handle(String body, String host) throws IOException;
	}

	void raw(String path, RawAction handler) {
		http.createContext(path, ex -> {
			byte[] out = handler.handle(new String(readAll(ex.getRequestBody()), "UTF-8"),
					ex.getRequestHeaders().getFirst("Host")).getBytes("UTF-8");
			send(ex, "text/plain; charset=UTF-8", out);
		});
	}

	void plain(String path, PlainAction handler) {
		http.createContext(path, ex -> {
			JSONObject body = JSON.parseObject(new String(readAll(ex.getRequestBody()), "UTF-8"));
			byte[] out = handler.handle(body == null ? new JSONObject() : body,
					ex.getRequestHeaders().getFirst("Host")).toJSONString().getBytes("UTF-8");
			send(ex, "application/json; charset=UTF-8", out);
		});
	}

	/** 拍照/录像插件上传：multipart/form-data，记下每一段的 name、filename、字节数 */
	private void upload(HttpExchange ex) throws IOException {
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		int b = type.indexOf("boundary=");
		String body = new String(readAll(ex.getRequestBody()), "ISO-8859-1");
		int parts = 0;
		if (b >= 0) {
			String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
			for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
				int head = part.indexOf("\r\n\r\n");
				if (head < 0) {
					continue;
				}
				java.util.regex.Matcher name = java.util.regex.Pattern.compile(" name=\"([^\"]*)\"").matcher(part.substring(0, head));
				java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, head));
				store.add("upload", ex.getRequestHeaders().getFirst("Host"), new JSONObject()
						.fluentPut("name", name.find() ? name.group(1) : "").fluentPut("filename", file.find() ? file.group(1) : "")
						.fluentPut("size", part.length() - head - 4 - 2));
				parts++;
			}
		}
		System.out.println("[StubServer] upload -> parts=" + parts);
		byte[] out = new JSONObject().fluentPut("errCode", b >= 0 ? 0 : 1).fluentPut("errMsg", b >= 0 ? "" : "不是 multipart 请求")
				.fluentPut("parts", parts).toJSONString().getBytes("UTF-8");
		send(ex, "application/json; charset=UTF-8", out);
	}

	/** 百度地址解析：?address=...&output=json，坐标取自地图替身的地点表（com.baidu.mapapi.search.core.Places） */
	private void geocode(HttpExchange ex) throws IOException {
		String address = "";
		for (String kv : String.valueOf(ex.getRequestURI().getRawQuery()).split("&")) {
			if (kv.startsWith("address=")) {
				address = java.net.URLDecoder.decode(kv.substring(8), "UTF-8");
			}
		}
		com.baidu.mapapi.search.core.Places.Place p = com.baidu.mapapi.search.core.Places.geocode(address);
		store.add("geocode", ex.getRequestHeaders().getFirst("Host"), new JSONObject().fluentPut("address", address));
		JSONObject reply = p == null ? new JSONObject().fluentPut("status", 1).fluentPut("msg", "无相关结果")
				: new JSONObject().fluentPut("status", 0).fluentPut("result", new JSONObject().fluentPut("location",
						new JSONObject().fluentPut("lng", p.longitude).fluentPut("lat", p.latitude)));
		byte[] out = reply.toJSONString().getBytes("UTF-8");
		send(ex, "application/json; charset=UTF-8", out);
	}

	/** 静态文件：更新包 data/download（支持断点续传 Range: bytes=N-）、广告图 data/ads */
	private void file(HttpExchange ex, String dir) throws IOException {
		String name = new java.io.File(ex.getRequestURI().getPath()).getName();
		java.io.File f = new java.io.File(store.dir, dir + "/" + name);
		if (!f.isFile()) {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		byte[] data = java.nio.file.Files.readAllBytes(f.toPath());
		String range = ex.getRequestHeaders().getFirst("Range");
		int from = 0;
		if (range != null && range.matches("bytes=\\d+-")) {
			from = Math.min(data.length, Integer.parseInt(range.substring(6, range.length() - 1)));
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
		}
		ex.sendResponseHeaders(from > 0 ? 206 : 200, data.length - from);
		OutputStream os = ex.getResponseBody();
		os.write(data, from, data.length - from);
		os.close();
	}

	/** 200 应答：Content-Type 与正文 */
	private static void send(HttpExchange ex, String type, byte[] out) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) > 0) {
			bo.write(buf, 0, n);
		}
		return bo.toByteArray();
	}
}
