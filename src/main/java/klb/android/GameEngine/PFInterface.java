/*
 * A singleton bridge to the native GameEngine library, which the static initialiser loads the
 * first time the class is used. GameEngineActivity stores itself here in onCreate and flips the
 * active flag on resume and pause. getKeyChain reads that activity's SharedPreferences, and the
 * native methods are implemented in the library.
 */
package klb.android.GameEngine;

import android.content.Context;

/**
 * 引擎与Java层的接口：保存运行中的GameEngineActivity，并把事件交给引擎（native）
 */
public class PFInterface {
    static {
        // If the library cannot be loaded, class initialisation fails with UnsatisfiedLinkError
        // and no PFInterface call can succeed.
        System.loadLibrary("GameEngine");
    }

    private static PFInterface instance;
    private GameEngineActivity activity;
    private boolean active = false;

    public static PFInterface getInstance() {
        if (instance == null) {
            instance = new PFInterface();
        }
        return instance;
    }

    void setActivity(GameEngineActivity activity) {
        this.activity = activity;
    }

    public GameEngineActivity getActivity() {
        return activity;
    }

    public GameEngineActivity getContext() {
        return activity;
    }

    /**
     * 应用是否处于前台（由Activity的onResume/onPause设置）
     */
    public boolean getActive() {
        return active;
    }

    void setActive(boolean active) {
        this.active = active;
    }

    /**
     * 读取保存在钥匙串（以service命名的SharedPreferences）中的值，没有时返回null
     */
    public static String getKeyChain(String service, String key) {
        // Needs setActivity to have run first; values are read as strings from a private
        // preferences file named after service.
        return getInstance().activity.getSharedPreferences(service, Context.MODE_PRIVATE).getString(key, null);
    }

    public native void clientControlEvent(int type, int code, String data, String extra);

    public native void inputDeviceKey(int type, char key);

    public native void onNotificationExpired(Context context, int id);
}
