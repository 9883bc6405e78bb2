package cn.privenex.sdk.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * HTTP 工具
 */
public class HttpUtils {

    /**
     * This takes the quoted or bare value up to a quote or semicolon. For example, attachment;
     * filename="a.apk" gives a.apk.
     */
    private static final Pattern DISPOSITION_NAME = Pattern.compile("filename=\"?([^\";]+)\"?");

    /**
     * The file name from the content disposition, else the URL's last path segment, else the
     * fallback; given the extension when it has none.
     */
    public static String guessFileName(String url, String contentDisposition, String mimeType, String fallback, String extension) {
        String name = null;
        // A null header is matched as empty, so the URL is used next.
        Matcher matcher = DISPOSITION_NAME.matcher(contentDisposition != null ? contentDisposition : "");
        if (matcher.find()) {
            name = matcher.group(1);
        } else if (!TextUtils.isEmpty(url)) {
            name = Uri.parse(url).getLastPathSegment();
        }
        if (TextUtils.isEmpty(name)) {
            // fallback must be non-null whenever neither source gives a name.
            name = fallback;
        }
        // Any dot counts as an extension. For example, "v1.2" is kept as is and gets no extension
        // added.
        return name.contains(".") ? name : name + "." + extension;
    }

    /**
     * The reply's body as a stream; a status other than 2xx is an error.
     */
    public static InputStream openBody(HttpURLConnection connection) throws IOException {
        int code = connection.getResponseCode();
        // This is integer division, so 200 to 299 pass while 304 fails just like 404.
        if (code / 100 != 2) {
            throw new IOException("http " + code);
        }
        return connection.getInputStream();
    }

    /**
     * The reply's body as text; a status other than 2xx is an error.
     */
    public static String readBody(HttpURLConnection connection) throws IOException {
        // The stream is closed even when reading fails. Disconnecting stays with the caller.
        try (InputStream in = openBody(connection)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // The bytes are decoded as UTF-8 whatever charset the reply declares.
            return out.toString("UTF-8");
        }
    }
}
