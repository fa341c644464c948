/*
 * Drives GameEngineActivity through its whole lifecycle with a Robolectric controller and checks
 * which parts follow it: the PFInterface singleton's activity and active flag, the main activity
 * MiCommplatform holds between create and destroy, and the hook names logged under the SDKWrapper
 * and GamePlus tags.
 */
package klb.android.GameEngine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import testsupport.Servers;

@RunWith(RobolectricTestRunner.class)
public class GameEngineActivityTest {
    @Rule
    public final Servers servers = new Servers();

    @Test
    public void lifecycleReachesPFInterfaceTheChannelAndTheHooks() {
        ActivityController<GameEngineActivity> game = Servers.startGame();
        GameEngineActivity activity = game.get();
        PFInterface pf = PFInterface.getInstance();
        assertSame(activity, pf.getActivity());
        assertTrue(pf.getActive());
        assertSame(activity, MiCommplatform.getInstance().getMainActivity());

        game.pause();
        assertFalse(pf.getActive());
        // Each controller step runs the matching callback; after this chain the active flag is
        // true again.
        game.stop().restart().start().resume().newIntent(new Intent());
        assertTrue(pf.getActive());

        Intent forResult = new Intent(Intent.ACTION_VIEW);
        activity.startActivityForResult(forResult, 1);
        // receiveResult hands the result to onActivityResult, logged below as
        // GHomeApiBase.onActivityResult().
        shadowOf(activity).receiveResult(forResult, Activity.RESULT_OK, null);

        game.pause().stop().destroy();
        assertNull(MiCommplatform.getInstance().getMainActivity());
        List<String> hooks = new ArrayList<>();
        ShadowLog.getLogsForTag("SDKWrapper").forEach(item -> hooks.add(item.msg));
        // Exact list in order: onResume appears twice, from setup and from the later resume, while
        // pause, stop and destroy log nothing under this tag.
        assertEquals(Arrays.asList("onCreate", "onResume", "onResume", "onNewIntent"), hooks);
        List<String> lifecycle = new ArrayList<>();
        ShadowLog.getLogsForTag("GamePlus").forEach(item -> lifecycle.add(item.msg));
        // Order is not checked here; the whole log is the failure message.
        assertTrue(lifecycle.toString(), lifecycle.containsAll(Arrays.asList("GHomeApiBase.stop()",
                "GHomeApiBase.restart()", "GHomeApiBase.onNewIntent(intent)", "GHomeApiBase.onActivityResult()")));
    }
}
