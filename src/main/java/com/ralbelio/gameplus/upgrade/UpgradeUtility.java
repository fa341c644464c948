/*
 * InitUpgrade reads the app's manifest meta-data and fills EventSubmit. It then queries the update
 * service on a worker thread while blocking its caller for at most timeoutMs, and stores the
 * reply's URL, version, size and MD5 in static fields. startUpdate downloads that APK on a new
 * thread, hashes it as it is written and posts its callbacks to the main thread through ui. After
 * a good download, install opens the package installer with startActivityForResult, so the host
 * activity must forward its results to onActivityResult.
 */
package com.ralbelio.gameplus.upgrade;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.DigestOutputStream;
import java.security.MessageDigest;
import java.util.Scanner;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the update service for a newer APK, downloads it and hands it to the installer.
 * <p>
 * Update service request: GET {@link GApkUpdateConst#UPDATE_SERVICE_URL}?package=&lt;package name&gt;
 * &amp;version=&lt;versionName&gt;&amp;channel=&lt;APPLICATION_CHANNEL&gt;&amp;appkey=&lt;APPLICATION_KEY&gt;
 * &amp;areaid=&lt;AREA_ID&gt;&amp;promoterid=&lt;APPLICATION_PROMOTERID&gt; (missing values sent empty).
 * <p>
 * Reply: HTTP 200 with {"update": 0|1|2, "version": "1.0.1", "url": "http://host/game.apk",
 * "size": 12345, "md5": "..."}; update 0 = no newer version, 1 = must update, 2 = may update.
 * version and url are needed when update is 1 or 2; size (bytes, used when the download gives no
 * length) and md5 (lower-case hex, checked unless GApkUpdateConst.ignoreMD5Check) are optional.
 */
public class UpgradeUtility {
    private static final int REQUEST_INSTALL = 0x5D61;     // request code of the installer activity
    /**
     * Used as both the connect and the read timeout of the APK download, so a transfer that stalls
     * fails instead of hanging.
     */
    private static final int DOWNLOAD_TIMEOUT_MS = 30000;

    public static String m_dataSubmitUrl = null;
    private static Activity m_mainActivity = null;
    private static String m_packageName;
    /**
     * Set by InitUpgrade and read by download, but only when the reply's update value is above 0,
     * so a later 0 reply leaves the previous target in place.
     */
    private static String m_targetVersion;
    private static String m_downloadUrl;
    private static String m_md5;
    /**
     * optLong makes this 0 when the reply has no size; if the server also sends no Content-Length,
     * no progress is reported.
     */
    private static long m_apkSize = 0;
    private static UpgradeCallback m_installCallback;     // told when the installer comes back

    /**
     * Must run before startUpdate, because download resolves its folder with getExternalFilesDir
     * and install launches the installer from this activity.
     */
    public static void setMainActivity(Activity activity) {
        m_mainActivity = activity;
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_INSTALL) {
            EventSubmit.getInstance().sendReport("12", "2", "0", "5", "installresult:" + resultCode);
            // an installed update replaces this app, so coming back means the update was cancelled
            if (m_installCallback != null) {
                m_installCallback.onDownloadCancel();
            }
        }
    }

    // <=0: no network, 1: wifi or another unmetered network, 2: mobile (counted only when bAllowMobile)
    public static int checkNetworkStatus(Context context, boolean bAllowMobile) {
        // Code 3 is folded into 1, and code 2 becomes 0 unless mobile is allowed; other values
        // pass through. Example: netType 2 gives 0 when bAllowMobile is false and 2 when it is
        // true.
        int netType = CommonUtility.isNetworkAvailable(context);
        if (netType == 3) {
            return 1;
        }
        return (netType == 2 && !bAllowMobile) ? 0 : netType;
    }

    // 0: no newer version, 1: must update, 2: may update, 4: network error, 5: bad JSON,
    // 6: no channel packaging info, 7: no external storage
    public static int InitUpgrade(Context context, final int timeoutMs) {
        Bundle meta;
        String version;
        m_packageName = context.getPackageName();
        try {
            PackageManager pm = context.getPackageManager();
            meta = pm.getApplicationInfo(m_packageName, PackageManager.GET_META_DATA).metaData;
            version = pm.getPackageInfo(m_packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return 6;
        }
        String appKey = meta(meta, GApkUpdateConst.APP_KEY);
        String channel = meta(meta, GApkUpdateConst.APP_CHANNEL);
        m_dataSubmitUrl = meta(meta, GApkUpdateConst.DATA_SUBMIT_KEY);

        // EventSubmit is filled before the appKey/channel check, so it holds the package and
        // version even when this call returns 6.
        final EventSubmit es = EventSubmit.getInstance();
        es.Init(context);
        es.setPackageName(m_packageName);
        es.setStrAppID(appKey);
        es.setStrChannelID(channel);
        es.setAPKCurrentVersion(version);
        if (appKey == null || channel == null) {
            return 6;
        }
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return 7;
        }

        // Each value goes through enc, so null meta-data is sent as an empty parameter and
        // reserved characters are percent-encoded; a space becomes +.
        final String url = GApkUpdateConst.UPDATE_SERVICE_URL + "?package=" + enc(m_packageName)
                + "&version=" + enc(version) + "&channel=" + enc(channel) + "&appkey=" + enc(appKey)
                + "&areaid=" + enc(meta(meta, GApkUpdateConst.AREA_ID_KEY))
                + "&promoterid=" + enc(meta(meta, GApkUpdateConst.PROMOTER_ID));
        es.setServerIP(Uri.parse(url).getHost());
        es.sendReport("12", "99", "2", "2");
        // The request runs on its own thread so that task.get bounds the whole exchange. Connect
        // and read may each take timeoutMs, but the caller waits at most timeoutMs in total. A
        // status other than 200 yields null.
        FutureTask<String> task = new FutureTask<String>(() -> {
            HttpURLConnection conn = open(url, timeoutMs);
            es.setStrHttpResCode(String.valueOf(conn.getResponseCode()));
            return conn.getResponseCode() == 200 ? readAll(conn.getInputStream()) : null;
        });
        new Thread(task).start();
        String reply;
        try {
            reply = task.get(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            task.cancel(true);
            // A TimeoutException has no cause, so the exception itself is reported; an
            // ExecutionException is unwrapped to what the request threw.
            es.sendReport("12", "99", "2", "4", String.valueOf(e.getCause() == null ? e : e.getCause()));
            return 4;
        }
        es.sendReport("12", "99", "2", "3");
        if (reply == null) {
            return 4;
        }

        try {
            JSONObject json = new JSONObject(reply);
            int update = json.getInt("update");
            // getString makes url and version required whenever update is above 0; a missing one
            // throws and the call returns 5. optString turns a missing md5 into "", which later
            // skips the check.
            if (update > 0) {
                m_downloadUrl = json.getString("url");
                m_targetVersion = json.getString("version");
                m_apkSize = json.optLong("size");
                m_md5 = json.optString("md5");
                es.setAPKTargetVersion(m_targetVersion);
            }
            // The update value is returned unchanged; an empty or non-JSON body ends in the
            // JSONException branch with 5.
            return update;
        } catch (JSONException e) {
            return 5;
        }
    }

    // download the APK found by InitUpgrade off the UI thread, then hand it to the installer
    public void startUpdate(final UpgradeCallback callback) {
        new Thread(() -> download(callback)).start();
    }

    private static void download(final UpgradeCallback cb) {
        final EventSubmit es = EventSubmit.getInstance();
        // The target is <external files>/<STORAGE_DIRECTORY>/<package>-<version>.apk, for example
        // <package>-1.0.1.apk; FileOutputStream overwrites an existing file of that name.
        final File apk = new File(new File(m_mainActivity.getExternalFilesDir(null), GApkUpdateConst.STORAGE_DIRECTORY),
                m_packageName + "-" + m_targetVersion + ".apk");
        // All ui posts go to the main looper queue in order, so onDownloadStart comes before any
        // progress or finish callback sent by this thread.
        ui(() -> {
            es.sendReport("12", "2", "0", "4");
            cb.onDownloadStart();
        });
        long current = 0;
        try {
            apk.getParentFile().mkdirs();
            HttpURLConnection conn = open(m_downloadUrl, DOWNLOAD_TIMEOUT_MS);
            if (conn.getResponseCode() != 200) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            // Content-Length is used when it is positive, otherwise the reply's size; if both are
            // 0, no progress callbacks are sent.
            final long total = conn.getContentLength() > 0 ? conn.getContentLength() : m_apkSize;
            MessageDigest md = MessageDigest.getInstance("MD5");
            try (InputStream in = conn.getInputStream();
                 OutputStream out = new DigestOutputStream(new FileOutputStream(apk), md)) {
                byte[] buf = new byte[8192];
                long shown = -1;
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    current += n;
                    final long cur = current;
                    // Example: with total 12345, a first read of 8192 bytes gives 66% and one
                    // update, and the read that reaches 12345 gives 100%. Reads within the same
                    // percent send nothing.
                    if (total > 0 && cur * 100 / total != shown) {     // at most one update per percent
                        shown = cur * 100 / total;
                        ui(() -> cb.onDownloadChange(cur, total));
                    }
                }
            }
            if (!GApkUpdateConst.ignoreMD5Check && m_md5.length() > 0) {
                // %032x left-pads with zeros, so a digest that starts with zero bytes still gives
                // 32 hex digits; the comparison ignores case.
                final String md5 = String.format("%032x", new BigInteger(1, md.digest()));
                final boolean ok = md5.equalsIgnoreCase(m_md5);
                ui(() -> {
                    cb.onMD5CheckStart();
                    cb.onMD5CheckFinish(ok, md5);
                });
                if (!ok) {
                    // The mismatch goes through the catch below, so the caller also receives
                    // onDownloadFinish(false, ...) after onMD5CheckFinish(false, ...).
                    throw new IOException("MD5 mismatch");
                }
            }
            final long bytes = current;
            ui(() -> {
                es.setDownloadBytes(bytes);
                es.sendReport("12", "2", "0", "6");
                cb.onDownloadFinish(true, apk.getPath());
                install(apk, cb);
            });
        } catch (Exception e) {
            final long bytes = current;
            final String msg = String.valueOf(e);
            ui(() -> {
                es.setDownloadBytes(bytes);
                es.sendReport("12", "2", "0", "7", msg);
                cb.onDownloadFinish(false, msg);
            });
        }
    }

    private static void install(File apk, UpgradeCallback cb) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        try {
            // Stored before the launch so that onActivityResult can reach this callback when the
            // installer returns.
            m_installCallback = cb;
            m_mainActivity.startActivityForResult(intent, REQUEST_INSTALL);
            EventSubmit.getInstance().sendReport("12", "2", "0", "5", "install");
        } catch (ActivityNotFoundException e) {
            cb.onError(String.valueOf(e));
        }
    }

    private static void ui(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static HttpURLConnection open(String url, int timeoutMs) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(timeoutMs);
        conn.setReadTimeout(timeoutMs);
        return conn;
    }

    private static String readAll(InputStream in) {
        // The "\A" delimiter matches only at the start of the input, so next() returns the whole
        // stream as one token; an empty stream gives "".
        Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A");
        String text = s.hasNext() ? s.next() : "";
        s.close();
        return text;
    }

    private static String meta(Bundle meta, String key) {
        // toString turns numeric meta-data values into strings; a null bundle or a missing key
        // gives null.
        Object value = (meta == null) ? null : meta.get(key);
        return (value == null) ? null : value.toString();
    }

    private static String enc(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
