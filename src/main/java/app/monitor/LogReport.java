/*
 * Represents one log entry and appends it as a JSON line to a file under the configured log
 * directory, chosen by today's date and the category's config tag. submit is the only write path:
 * it builds {category, time, content}, opens the file in append mode, and closes it in finally.
 */
package app.monitor;

import env.AppEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一条待上传的日志：按天按类别追加到日志目录，每条一行JSON
 */
public class LogReport {
	private final ReportCategory category;
	private final String content;

	public LogReport(ReportCategory category, String content) {
		this.category = category;
		this.content = content;
	}

	public static String getDateString(String format) {
		// A new formatter is made on each call, so threads share no formatter state; times use the
		// device's default time zone.
		return new SimpleDateFormat(format, Locale.CHINA).format(new Date());
	}

	/** 写入日志文件；没有日志目录（支付服务未启动）时不写 */
	public synchronized void submit() {
		String logDir = AppEnvironment.getInstance().getConfig().getLogDir();
		// With a null log directory nothing is written and no error is raised.
		if (logDir == null) {
			return;
		}
		// Each day gets its own subdirectory; the mkdirs result is ignored, so a failure shows up
		// as an IOException from the writer.
		File dir = new File(logDir, getDateString("yyyy-MM-dd"));
		dir.mkdirs();
		FileWriter writer = null;
		try {
			JSONObject line = new JSONObject();
			line.put("category", category.name());
			line.put("time", getDateString("yyyy-MM-dd HH:mm:ss"));
			line.put("content", content);
			// Append mode keeps earlier entries in the day's file for this category.
			writer = new FileWriter(new File(dir, "msp_" + category.getConfigTag() + ".log"), true);
			writer.write(line.toString() + "\n");
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
