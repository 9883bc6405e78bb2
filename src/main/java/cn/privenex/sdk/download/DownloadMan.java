package cn.privenex.sdk.download;

import android.content.Context;
import android.text.TextUtils;

import cn.privenex.sdk.utils.HttpUtils;
import cn.privenex.sdk.utils.LogMan;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Downloads an ad's apk off the main thread. There is one manager for each download key, so every
 * ad of the same app shares its download and its listeners.
 */
public class DownloadMan {

    private static final String TAG = "DownloadMan";
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_DOWNLOADING = 1;
    public static final int STATUS_COMPLETE = 2;
    public static final int STATUS_FAILED = 3;

    /**
     * Keyed by download key. Entries are never removed by this class.
     */
    private static final Map<String, DownloadMan> MANAGERS = new HashMap<>();

    public interface DownloadProgressListener {

        void onProgress(DownloadMan dman, int percent);

        void onComplete(DownloadMan dman, File file);

        void onFailed(DownloadMan dman, String error);

        void onCancelled(DownloadMan dman);
    }

    private Context context;
    private String fileName;
    private String downloadUrl;
    private String md5;
    private String appName;
    private Map<Object, Object> customMap;
    private String packageName;
    private String logoUrl;
    private String downloadKey;
    /**
     * Written only under this object's lock but read without it through getStatus, hence volatile.
     */
    private volatile int status = STATUS_IDLE;
    /**
     * The number of the running transfer; start() and cancel() move it on, so a transfer that is
     * no longer the current one stops.
     */
    private volatile int transfer;
    /**
     * Copy-on-write, so a listener added during a callback does not disturb the loop that is
     * notifying.
     */
    private final List<DownloadProgressListener> listeners = new CopyOnWriteArrayList<>();

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public List<DownloadProgressListener> getDownloadProgressListener() {
        return listeners;
    }

    public void addDownloadProgressListener(DownloadProgressListener listener) {
        listeners.add(listener);
    }

    public int getStatus() {
        return status;
    }

    public File getFile() {
        // The same path for every transfer; part files sit beside it with a numeric suffix.
        return new File(new File(context.getFilesDir(), "download"), fileName);
    }

    /**
     * Starts the download unless it is running already.
     */
    public synchronized void start() {
        // A second start while running just returns. After COMPLETE or FAILED, start downloads
        // again.
        if (status == STATUS_DOWNLOADING) {
            return;
        }
        status = STATUS_DOWNLOADING;
        // For example, start, cancel, start gives ids 1 and 3; the first thread then sees transfer
        // 3 and stops.
        final int id = ++transfer;
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(id);
            }
        }, "DownloadMan-" + appName).start();
    }

    /**
     * Stops a running download and drops what it fetched.
     */
    public synchronized void cancel() {
        // Incremented whatever the status, so any transfer still running stops at its next check.
        transfer++;
        if (status == STATUS_DOWNLOADING) {
            status = STATUS_IDLE;
            for (DownloadProgressListener l : listeners) {
                // Called under this object's lock, like onProgress. The lock is reentrant, so a
                // listener may call back into this manager on the same thread.
                l.onCancelled(this);
            }
        }
    }

    /**
     * Each transfer writes its own part file, renamed to the file once it is complete.
     */
    private void download(int id) {
        File file = getFile();
        File part = new File(file.getPath() + "." + id);
        HttpURLConnection connection = null;
        try {
            // If the folder cannot be made, opening the part file throws and the failure path
            // runs.
            file.getParentFile().mkdirs();
            connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
            // Hashed while streaming, so the check does not read the file a second time.
            MessageDigest digest = MessageDigest.getInstance("MD5");
            try (InputStream in = HttpUtils.openBody(connection); OutputStream out = new FileOutputStream(part)) {
                // -1 when the server sends no length; progress then stays 0 until the end.
                long total = connection.getContentLengthLong();
                long done = 0;
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    digest.update(buffer, 0, n);
                    done += n;
                    // under the lock that cancel() takes, so no progress follows a cancel
                    synchronized (this) {
                        if (id != transfer) {
                            // Leaves the loop; the block below sees the same mismatch and deletes
                            // the part file.
                            break;
                        }
                        for (DownloadProgressListener l : listeners) {
                            // For example, 2,500,000 of 10,000,000 bytes gives 25. The long
                            // product keeps large files from overflowing int.
                            l.onProgress(this, total > 0 ? (int) (done * 100 / total) : 0);
                        }
                    }
                }
            }
            // checked and set under the lock that cancel() takes, so a cancelled download never ends complete
            synchronized (this) {
                if (id != transfer) {
                    part.delete();
                    LogMan.d(TAG, "cancelled " + downloadKey);
                    return;
                }
                // Unsigned hex padded to 32 digits, so a digest that starts with zero bytes still
                // matches a 32-character md5.
                String fileMd5 = String.format("%032x", new BigInteger(1, digest.digest()));
                // With no expected md5 the check is skipped; otherwise letter case is ignored.
                if (!TextUtils.isEmpty(md5) && !md5.equalsIgnoreCase(fileMd5)) {
                    throw new IOException("md5 mismatch");
                }
                // The file appears only once it is complete and verified; a failed rename goes to
                // the failure path.
                if (!part.renameTo(file)) {
                    throw new IOException("cannot write " + file);
                }
                status = STATUS_COMPLETE;
            }
            // Runs outside the lock, after status is already COMPLETE.
            for (DownloadProgressListener l : listeners) {
                l.onComplete(this, file);
            }
        } catch (Exception e) {
            part.delete();
            synchronized (this) {
                // A transfer cancelled meanwhile ends quietly, since cancel() has already told the
                // listeners.
                if (id != transfer) {
                    LogMan.d(TAG, "cancelled " + downloadKey);
                    return;
                }
                status = STATUS_FAILED;
            }
            LogMan.e(TAG, "download failed " + downloadKey + ": " + e);
            for (DownloadProgressListener l : listeners) {
                // A null message reaches the listeners as the text "null".
                l.onFailed(this, String.valueOf(e.getMessage()));
            }
        } finally {
            if (connection != null) {
                // Disconnects on every path, including cancel and failure.
                connection.disconnect();
            }
        }
    }

    public static class Builder {

        private final DownloadMan dman = new DownloadMan();

        Builder(Context context) {
            dman.context = context;
        }

        public Builder fileName(String fileName) {
            dman.fileName = fileName;
            return this;
        }

        public Builder downloadUrl(String downloadUrl) {
            dman.downloadUrl = downloadUrl;
            return this;
        }

        public Builder md5(String md5) {
            dman.md5 = md5;
            return this;
        }

        public Builder appName(String appName) {
            dman.appName = appName;
            return this;
        }

        public Builder customMap(Map<Object, Object> customMap) {
            dman.customMap = customMap;
            return this;
        }

        public Builder packageName(String packageName) {
            dman.packageName = packageName;
            return this;
        }

        public Builder logoUrl(String logoUrl) {
            dman.logoUrl = logoUrl;
            return this;
        }

        public Builder downloadKey(String downloadKey) {
            dman.downloadKey = downloadKey;
            return this;
        }

        /**
         * The manager already kept for the download key, else this one, kept from now on.
         */
        public DownloadMan build() {
            // A second build with the same key returns the first manager, and this builder's
            // settings, such as a new URL or md5, are dropped.
            synchronized (MANAGERS) {
                DownloadMan existing = MANAGERS.get(dman.downloadKey);
                if (existing != null) {
                    return existing;
                }
                MANAGERS.put(dman.downloadKey, dman);
                return dman;
            }
        }
    }
}
