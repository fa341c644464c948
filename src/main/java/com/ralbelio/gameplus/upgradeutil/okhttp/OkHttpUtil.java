/*
 * Keeps one lazily created instance whose single OkHttpClient sends JSON POSTs asynchronously;
 * sendSubmitAsync returns at once, and the outcome reaches only the log, tagged with the given
 * code.
 */
package com.ralbelio.gameplus.upgradeutil.okhttp;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpUtil {
    private static final String TAG = "OkHttpUtil";
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static OkHttpUtil _instance = null;
    private final OkHttpClient client = new OkHttpClient();

    /**
     * synchronized, so concurrent first calls still create just one instance and one client.
     */
    public static synchronized OkHttpUtil getInstance() {
        if (_instance == null) {
            _instance = new OkHttpUtil();
        }
        return _instance;
    }

    // POST postData (JSON) to url without waiting; the submit code only goes to the log
    public void sendSubmitAsync(String url, final String code, String postData) {
        Request request = new Request.Builder().url(url).post(RequestBody.create(postData, JSON)).build();
        // enqueue runs these callbacks on OkHttp's worker threads; a non-2xx status arrives in
        // onResponse, not onFailure, and is logged as failed.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w(TAG, "submit " + code + " failed: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                Log.d(TAG, "submit " + code + (response.isSuccessful() ? " ok" : " failed") + ", HTTP " + response.code());
                // Closing releases the connection for reuse; the body is never read.
                response.close();
            }
        });
    }
}
