/*
 * Hosts the game: onCreate registers the activity with the PFInterface singleton, initialises
 * GHomeExtension and SDKWrapper and starts the push service, and onResume and onPause set
 * PFInterface's active flag. Lifecycle calls reach the extensions after the framework's own step.
 * onDestroy is the exception: there GHomeExtension runs first. Activity results reach super only
 * when GHomeExtension does not claim them.
 */
package klb.android.GameEngine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.belvatro.sdgpushnotificationservice.GPushInterfaceExtend;

import extension.ShengQu.GHomeExtension;
import klb.android.GameEngine.sdkwrapper.SDKWrapper;

/**
 * 游戏的启动Activity：向PFInterface注册自己，并在各生命周期调用扩展（GHomeExtension、SDKWrapper）
 */
public class GameEngineActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Done first, so the PFInterface singleton exists before the extensions start. Its class
        // initialiser loads the native GameEngine library.
        PFInterface.getInstance().setActivity(this);
        GHomeExtension.afterOnCreate(this, savedInstanceState);
        SDKWrapper.onCreate(this);
        GPushInterfaceExtend.startGPushService(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        GHomeExtension.afterOnStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        GHomeExtension.afterOnRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is set before the extensions' resume work and cleared in onPause, so getActive
        // follows whether the activity is in the foreground.
        PFInterface.getInstance().setActive(true);
        GHomeExtension.afterOnResume(this);
        SDKWrapper.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PFInterface.getInstance().setActive(false);
        GHomeExtension.afterOnPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GHomeExtension.afterOnStop();
    }

    @Override
    protected void onDestroy() {
        // Extension cleanup runs while the activity is still intact, before super.onDestroy.
        GHomeExtension.beforeOnDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        GHomeExtension.onNewIntent(intent);
        SDKWrapper.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When beforeOnActivityResult returns true, the result counts as handled and super is
        // skipped.
        if (!GHomeExtension.beforeOnActivityResult(this, requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 返回键交给渠道和引擎处理，不直接关闭Activity
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        GHomeExtension.beforeDispatchKeyEvent(event);
        // Every key event reaches GHomeExtension first. Back-key events, down and up alike, are
        // then consumed with true and never dispatched, so onBackPressed never runs; other keys
        // take the normal path.
        return event.getKeyCode() == KeyEvent.KEYCODE_BACK || super.dispatchKeyEvent(event);
    }
}
