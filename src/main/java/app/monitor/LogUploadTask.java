/*
 * Uploads completed local log files and deletes them afterwards. doWork runs only when no session
 * entries are pending and Wi-Fi is connected. It walks every day directory under the configured
 * log directory except today's, and sends each file that has reached the configured maximum size.
 * uploadFile packs the file's JSON lines into one request and maps the HTTP status to delete or
 * keep, and deleteFile removes files and emptied day directories through a shell process.
 */
package app.monitor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONObject;

import env.AppEnvironment;
import app.frame.HttpHelper;

/**
 * 上传本地日志文件的后台任务。
 */
final class LogUploadTask extends BackgroundTask {
    private boolean stopRequested;

    /**
     * Appends one JSONObject per line to logs. A line that is not valid JSON ends reading in the
     * generic catch but keeps the lines already added, and an unreadable file adds nothing.
     */
    private static void loadLogs(File file, JSONArray logs) {
        BufferedReader bufferedReader = null;
        if (file.canRead()) {
            try {
                bufferedReader = new BufferedReader(new FileReader(file));
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    logs.put(new JSONObject(line));
                }
                bufferedReader.close();
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                    }
                }
            } catch (Exception e) {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException ignored) {
                    }
                }
            } catch (Throwable th) {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                    }
                }
                throw th;
            }
        }
    }

    /**
     * Returns true when the file may be deleted. The logs array is filled after it is put into
     * data, which works because org.json keeps the array object itself rather than a copy.
     */
    private boolean uploadFile(File file) {
        HttpResponse httpResponse = null;
        boolean result = true;
        try {
            JSONObject request = new JSONObject();
            JSONArray logs = new JSONArray();
            JSONObject data = new JSONObject();
            data.put("namespace", "com.alipay.logs");
            data.put("api_name", "log");
            data.put("api_version", AppEnvironment.getInstance().getConfig().getApiVersion());
            data.put("device", Build.MODEL);
            data.put("logs", logs);
            request.put("data", data);
            loadLogs(file, logs);
            httpResponse = HttpHelper.sendRequest(getContext(), AppEnvironment.getInstance().getConfig().getLogUploadUrl(), request.toString());
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            if (statusCode == 404) {
                String name = file.getName();
                // indexOf <= 0 means the tag is absent or at position 0, so a 404 returns true
                // only when neither the AppCrash nor the UI tag appears later in the name. For
                // example, "x_cfg6.log" finds cfg6 at index 2, so it returns false and the file is
                // kept.
                if (name.indexOf(ReportCategory.AppCrash.getConfigTag()) <= 0) {
                    if (name.indexOf(ReportCategory.UI.getConfigTag()) <= 0) {
                        if (httpResponse != null) {
                            try {
                                httpResponse.getEntity().getContent().close();
                            } catch (Exception e) {
                            }
                        }
                        return result;
                    }
                }
                if (httpResponse != null) {
                    try {
                        httpResponse.getEntity().getContent().close();
                    } catch (Exception e) {
                    }
                }
                return false;
            } else if (statusCode < 400 || statusCode >= 500) {
                if (httpResponse != null) {
                    try {
                        httpResponse.getEntity().getContent().close();
                    } catch (Exception e) {
                    }
                }
                return true;
            } else {
                if (httpResponse != null) {
                    try {
                        httpResponse.getEntity().getContent().close();
                    } catch (Exception e) {
                    }
                }
                return false;
            }
        } catch (Exception e) {
            if (httpResponse != null) {
                try {
                    httpResponse.getEntity().getContent().close();
                } catch (Exception ignored) {
                }
            }
            return false;
        } catch (Throwable th) {
            if (httpResponse != null) {
                try {
                    httpResponse.getEntity().getContent().close();
                } catch (Exception e) {
                }
            }
            throw th;
        }
    }

    @Override
    protected void requestStop() {
        this.stopRequested = true;
    }

    @Override
    protected void doWork() {
        // Reset at the start of each run, so a stop requested before or between runs does not cut
        // this one short.
        this.stopRequested = false;
        if (!hasPendingData() && isWifiConnected()) {
            try {
                File logDir = new File(AppEnvironment.getInstance().getConfig().getLogDir());
                if (logDir.exists()) {
                    // If logDir cannot be listed, listFiles returns null and the outer catch ends
                    // the run. The same happens at the next level when an entry here is a plain
                    // file.
                    File[] dayDirs = logDir.listFiles();
                    for (int i = 0; i < dayDirs.length; i++) {
                        File dayDir = dayDirs[i];
                        String dateString = LogReport.getDateString("yyyy-MM-dd");
                        // 跳过当天的日志目录
                        if (!TextUtils.equals(dayDir.getName(), dateString)) {
                            File[] logFiles = dayDir.listFiles();
                            for (int j = 0; j < logFiles.length; j++) {
                                File logFile = logFiles[j];
                                try {
                                    // Files below the configured maximum size are left for a later
                                    // run.
                                    if (logFile.length() >= AppEnvironment.getInstance().getConfig().getMaxFileSize()) {
                                        if (uploadFile(logFile)) {
                                            deleteFile(logFile);
                                        } else if (dirSize(logDir) > 1048576) {
                                            deleteFile(logFile);
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }
                            File[] remainingFiles = dayDir.listFiles();
                            if (remainingFiles == null || remainingFiles.length == 0) {
                                deleteFile(dayDir);
                            }
                            // A stop request stops early; the check runs only after a whole day
                            // directory.
                            if (this.stopRequested) {
                                return;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sums file lengths recursively; a directory that cannot be listed counts as zero.
     */
    private static long dirSize(File dir) {
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                size += f.isDirectory() ? dirSize(f) : f.length();
            }
        }
        return size;
    }

    // 为shell命令转义路径
    private static String quoteForShell(String path) {
        // Wraps the path in single quotes and turns each embedded quote into close,
        // backslash-escaped quote, reopen, so a'b becomes 'a'\''b'.
        return "'" + path.replace("'", "'\\''") + "'";
    }

    /**
     * Writes an rm command and exit to the stdin of a new sh process. It uses rm for a regular
     * file and rm -rf for any other existing entry with an absolute path, such as a day directory.
     * It does not wait for the shell, and a missing file yields no command.
     */
    private void deleteFile(File file) {
        String command = null;
        if (file.exists() && file.isFile()) {
            command = "rm " + quoteForShell(file.getAbsolutePath());
        } else if (file.exists() && file.isAbsolute()) {
            command = "rm -rf " + quoteForShell(file.getAbsolutePath());
        }
        OutputStream outputStream = null;
        if (!TextUtils.isEmpty(command)) {
            try {
                outputStream = Runtime.getRuntime().exec("sh").getOutputStream();
                outputStream.write((String.valueOf(command) + '\n' + "exit\n").getBytes());
                outputStream.flush();
                try {
                    outputStream.close();
                } catch (Exception e) {
                }
            } catch (IOException e) {
                try {
                    outputStream.close();
                } catch (Exception ignored) {
                }
            } catch (Throwable th) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                }
                throw th;
            }
            // Logged whenever a command was built, whether or not the shell write succeeded.
            com.app.log.Logger.debug("msp", file.getAbsolutePath());
        }
    }

    LogUploadTask(Context context) {
        super(context);
    }

    /**
     * Returning true lets TaskManager drop this instance after each run, so the next startTask
     * stores a fresh one.
     */
    @Override
    protected boolean isFinished() {
        return true;
    }
}
