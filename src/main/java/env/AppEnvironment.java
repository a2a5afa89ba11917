/*
 * Holds one shared environment for the payment SDK: the application context, fixed message texts,
 * a log switch, and configuration for the log folder, gateway and log upload addresses.
 * getInstance creates it lazily under the class lock, and init must run before getContext or
 * getLogDir return anything but null.
 */
package env;

import android.content.Context;

import java.io.File;

/**
 * 支付SDK的运行环境：上下文、提示文案、开关与配置
 */
public class AppEnvironment {
	private static AppEnvironment instance;

	private Context context;
	private final Messages messages = new Messages();
	private final Settings settings = new Settings();
	private final Config config = new Config();

	public static synchronized AppEnvironment getInstance() {
		if (instance == null) {
			instance = new AppEnvironment();
		}
		return instance;
	}

	/** 支付服务启动时设置 */
	public void init(Context ctx) {
		// Keeping the application context instead of the one passed in avoids holding an activity
		// past its life.
		context = ctx.getApplicationContext();
		// The log folder sits under the app's private files directory and is set only here.
		config.logDir = new File(context.getFilesDir(), "msp_logs").getAbsolutePath();
	}

	public Context getContext() {
		return context;
	}

	public Messages getMessages() {
		return messages;
	}

	public Settings getSettings() {
		return settings;
	}

	public Config getConfig() {
		return config;
	}

	public static class Messages {
		public String getDefaultMessage() {
			return "支付未完成";
		}

		public String getAbortMessage() {
			return "用户中途取消";
		}

		public String getErrorMessage() {
			return "支付出错，请稍后再试";
		}
	}

	public static class Settings {
		private boolean logEnabled = true;

		public String getErrorMessage() {
			return "已有一笔支付在进行中";
		}

		public boolean isLogEnabled() {
			return logEnabled;
		}
	}

	public static class Config {
		private String logDir;
		private String gatewayUrl = "http://127.0.0.1:8517/mspgw";
		private String logUploadUrl = "http://127.0.0.1:8517/msplog";

		public String getLogDir() {
			return logDir;
		}

		/** 日志文件达到该大小才上传 */
		public long getMaxFileSize() {
			// 10 * 1024 gives 10240 bytes.
			return 10 * 1024;
		}

		public String getGatewayUrl() {
			return gatewayUrl;
		}

		public void setGatewayUrl(String url) {
			gatewayUrl = url;
		}

		public String getLogUploadUrl() {
			return logUploadUrl;
		}

		public void setLogUploadUrl(String url) {
			logUploadUrl = url;
		}

		public String getApiVersion() {
			return "1.0";
		}
	}
}
