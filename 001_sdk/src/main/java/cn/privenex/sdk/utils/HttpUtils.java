package cn.privenex.sdk.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * HTTP 工具
 */
public class HttpUtils {

    private static final Pattern DISPOSITION_NAME = Pattern.compile("filename=\"?([^\";]+)\"?");

    /**
     * The file name from the content disposition, else the URL's last path segment, else the
     * fallback; given the extension when it has none.
     */
    public static String guessFileName(String url, String contentDisposition, String mimeType, String fallback, String extension) {
        String name = null;
        Matcher matcher = DISPOSITION_NAME.matcher(contentDisposition != null ? contentDisposition : "");
        if (matcher.find()) {
            name = matcher.group(1);
        } else if (!TextUtils.isEmpty(url)) {
            name = Uri.parse(url).getLastPathSegment();
        }
        if (TextUtils.isEmpty(name)) {
            name = fallback;
        }
        return name.contains(".") ? name : name + "." + extension;
    }
}
