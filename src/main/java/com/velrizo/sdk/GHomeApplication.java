/*
 * Initialises the Xiaomi game center SDK when the application starts, using an appId and appKey
 * read from a config in the ghome assets folder. getConfigMap prefers an AES-encrypted config.dat
 * and falls back to config.json. It flattens the JSON into a string map and adds a default for
 * login_limit_enable. onCreate then picks the screen orientation from the current resources
 * configuration and calls MiCommplatform.Init.
 */
package com.velrizo.sdk;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;

import com.velrizo.sdk.common.AESUtil;
import com.velrizo.sdk.common.BaseApplication;
import com.galmera.gameplus.log.LogDebugger;
import com.galmera.gameplus.utils.StringUtils;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.ScreenOrientation;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GHomeApplication extends BaseApplication {
    private String appId;
    private boolean isPortrait;
    /**
     * Set by each getConfigMap call to whether config.dat was found, which decides both the asset
     * path and the decryption step.
     */
    private boolean isConfigEncrypted = true;

    @Override
    public void onCreate() {
        super.onCreate();
        Map<String, String> configMap = getConfigMap(this);
        appId = configMap.get("appId");
        String appKey = configMap.get("appKey");
        // Both values must pass the emptiness check; a failed config read yields an empty map, and
        // then the SDK is not initialised.
        if (!StringUtils.isEmpty(appId) && !StringUtils.isEmpty(appKey)) {
            MiAppInfo appInfo = new MiAppInfo();
            appInfo.setAppId(appId);
            appInfo.setAppKey(appKey);

            Configuration config = getResources().getConfiguration();
            int ori = config.orientation; //获取屏幕方向

            // Landscape maps to horizontal and portrait to vertical; any other value, such as an
            // undefined orientation, also falls back to horizontal.
            if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                appInfo.setOrientation(ScreenOrientation.horizontal);
            } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
                isPortrait = true;
                appInfo.setOrientation(ScreenOrientation.vertical);
            } else {
                appInfo.setOrientation(ScreenOrientation.horizontal);
            }

            // Both listener callbacks are empty, so the init result is not acted on here.
            MiCommplatform.Init(this, appInfo, new OnInitProcessListener() {
                @Override
                public void finishInitProcess(List<String> nonProvince, int code) {
                }

                @Override
                public void onMiSplashEnd() {
                }
            });
        }
    }

    /**
     * 获取assets目录下的config文件内容
     */
    public Map<String, String> getConfigMap(Context context) {
        Map<String, String> map = new HashMap<>();
        try {
            String assetsPath = "";
            isConfigEncrypted = isAssetsFileExists(context, "ghome", "config.dat");
            if (isConfigEncrypted) {
                assetsPath = "ghome/config.dat";
            } else {
                assetsPath = "ghome/config.json";
            }
            InputStream is = context.getAssets().open(assetsPath);
            byte[] buffer;
            try {
                buffer = new byte[is.available()];
                is.read(buffer);
            } finally {
                is.close();
            }
            if (isConfigEncrypted) {
                buffer = AESUtil.decrypt(buffer, "YOUR_CONFIG_AES_KEY");
            }
            String config = new String(buffer, "UTF-8");
            LogDebugger.println("GHomeChannelBase.getConfigMap() config=" + config);
            map = json2Map(config);
            // An existing value is kept; only an absent key gets the default 0.
            if (!map.containsKey("login_limit_enable")) {
                map.put("login_limit_enable", "0");
            }
        } catch (Exception e) {
            // A missing asset or a failed decryption is only printed, and the empty map is
            // returned.
            e.printStackTrace();
        }
        return map;
    }

    private boolean isAssetsFileExists(Context context, String dirName, String fileName) {
        AssetManager assetManager = context.getAssets();
        // Only an exact name match counts; an IOException from listing counts as absent, which
        // sends getConfigMap to config.json.
        try {
            String[] fileNames = assetManager.list(dirName);
            for (int i = 0; i < fileNames.length; i++) {
                if (fileNames[i].equals(fileName))
                    return true;
            }
            return false;
        } catch (IOException e) {
            return false;
        }
    }

    protected Map<String, String> json2Map(String json) {
        HashMap<String, String> valueMap = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            for (Iterator<String> iterator = jsonObject.keys(); iterator.hasNext(); ) {
                String key = iterator.next();
                // Each value becomes its string form: the number 12345 becomes "12345", a nested
                // object becomes its JSON text, and a JSON null becomes "null".
                String value = jsonObject.get(key) == null ? null : jsonObject.get(key).toString();
                valueMap.put(key, value);
            }
        } catch (Exception e) {
            // On a parse failure the keys copied so far are returned, and none if the text was not
            // valid JSON.
            e.printStackTrace();
        }
        return valueMap;
    }
}
