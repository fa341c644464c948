/*
 * Exposes the app's name and launcher icon: getAppName(Context) loads the manifest label at
 * runtime, while the no-argument getAppName and getICLauncher return R resource ids.
 */
package klb.android.GameEngine;

import android.content.Context;

import com.nornetia.lovelive.R;

/**
 * 引用应用R类中的资源
 */
public class RClassReference {

    /**
     * 应用名称（标签）
     */
    public static CharSequence getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager());
    }

    /**
     * 应用名称的资源id（也用作通知id）
     */
    public static int getAppName() {
        return R.string.app_name;
    }

    public static int getICLauncher() {
        return R.drawable.ic_launcher;
    }
}
