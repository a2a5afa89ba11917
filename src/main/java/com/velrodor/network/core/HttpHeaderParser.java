/*
 * Builds a Cache.Entry from a response's headers, working out when it goes stale from
 * Cache-Control or from Date and Expires. It also parses HTTP dates and the Content-Type charset.
 */
package com.velrodor.network.core;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * 解析http响应头
 */
public class HttpHeaderParser {

    public static Cache.Entry parseCacheHeaders(NetworkResponse response) {
        long now = System.currentTimeMillis();
        Map<String, String> headers = response.headers;
        // Header lookups use these exact names, so they match other casings only when the map is
        // case-insensitive, as the one BasicNetwork builds is.
        long serverDate = parseDateAsEpoch(headers.get("Date"));
        long serverExpires = parseDateAsEpoch(headers.get("Expires"));
        long maxAge = 0;
        boolean hasCacheControl = false;
        String headerValue = headers.get("Cache-Control");
        if (headerValue != null) {
            hasCacheControl = true;
            for (String token : headerValue.split(",")) {
                token = token.trim();
                if (token.equals("no-cache") || token.equals("no-store")) {
                    // no-cache or no-store gives no entry at all.
                    return null;
                } else if (token.startsWith("max-age=")) {
                    try {
                        // substring(8) skips "max-age=", and a bad number leaves maxAge at 0.
                        maxAge = Long.parseLong(token.substring(8));
                    } catch (Exception e) {
                    }
                }
            }
        }
        long softExpire = 0;
        if (hasCacheControl) {
            // Cache-Control wins even without max-age, and then the entry is stale at once.
            // max-age=60 gives now + 60000 ms.
            softExpire = now + maxAge * 1000;
        } else if (serverDate > 0 && serverExpires >= serverDate) {
            // The server's span from Date to Expires is added to the local now: Expires five
            // minutes after Date gives now + 300000 ms. Otherwise the value stays 0.
            softExpire = now + (serverExpires - serverDate);
        }
        Cache.Entry entry = new Cache.Entry();
        entry.data = response.data;
        entry.etag = headers.get("ETag");
        entry.softTtl = softExpire;
        // Hard and soft expiry are set equal.
        entry.ttl = softExpire;
        entry.serverDate = serverDate;
        entry.lastModified = parseDateAsEpoch(headers.get("Last-Modified"));
        entry.responseHeaders = headers;
        return entry;
    }

    public static long parseDateAsEpoch(String dateStr) {
        if (dateStr == null) {
            return 0;
        }
        try {
            // A new formatter is made per call, since SimpleDateFormat is not thread-safe. A
            // missing or unparseable date gives 0.
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            return format.parse(dateStr).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static String parseCharset(Map<String, String> headers) {
        String contentType = headers.get("Content-Type");
        if (contentType != null) {
            for (String param : contentType.split(";")) {
                // "text/html; charset=utf-8" gives "utf-8"; the parameter name must be exactly
                // lowercase "charset".
                String[] pair = param.trim().split("=");
                if (pair.length == 2 && pair[0].equals("charset")) {
                    return pair[1];
                }
            }
        }
        // This is the result when no charset parameter is found.
        return "ISO-8859-1";
    }
}
