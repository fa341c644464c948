/*
 * Drives the local-notification and push paths under Robolectric and checks what reaches the
 * engine and the notification manager. An alarm goes broadcast, then AlarmBroadcastReceiver, then
 * a started LocalNotificationIntentService, which tells the engine onNotificationExpired and posts
 * only while the game activity is paused. A push job goes to NotificationJobService.onStartJob.
 * While the game is in front it schedules a retry job instead; once the game is paused it posts a
 * notification whose picture comes from the mock server. The Servers rule supplies the mock
 * servers and the log of engine calls.
 */
package com.nornetia.lovelive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.PersistableBundle;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

import klb.android.GameEngine.GameEngineActivity;
import klb.android.GameEngine.RClassReference;
import testsupport.Servers;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the app's notification manager, used to count posted notifications and fetch them
     * by tag and id.
     */
    private final ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));
    private final JobScheduler jobScheduler = app.getSystemService(JobScheduler.class);
    @Rule
    public final Servers servers = new Servers();

    @Test
    public void alarmTellsTheEngineAndNotifiesOnlyWhileTheGameIsBehind() {
        // With the game just started and in front, alarm 7 reaches the engine but posts nothing.
        ActivityController<GameEngineActivity> game = Servers.startGame();
        alarm(7);
        assertEquals(0, notifications.size());
        // Pausing puts the game behind, so alarm 8 is expected to post.
        game.pause();
        alarm(8);
        // Both alarms reach the engine whatever the game's state; only the notification depends on
        // it.
        assertTrue(Servers.engine().containsAll(Arrays.asList("onNotificationExpired(7)", "onNotificationExpired(8)")));
        // Looked up by the broadcast's tag and id; its text is the msg extra.
        Notification shown = notifications.getNotification("event", 8);
        assertEquals("Live starts", shown.extras.getString(Notification.EXTRA_TEXT));
        // One notification in all, so alarm 7 posted none.
        assertEquals(1, notifications.size());
    }

    /** The alarm as AlarmManager delivers it, then the service that the receiver started. */
    private void alarm(int id) {
        // Addressed straight to the receiver by component, with the extras it reads.
        app.sendBroadcast(new Intent().setComponent(new ComponentName(app, AlarmBroadcastReceiver.class))
                .putExtra("id", id).putExtra("tag", "event").putExtra("msg", "Live starts").putExtra("soundName", "live"));
        // Runs the receiver's pending main-looper work so it has started its service.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric only records started services, so the intent is taken from the shadow and
        // checked for the expected service.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LocalNotificationIntentService.class.getName(), started.getComponent().getClassName());
        // The service is built and its onHandleIntent called directly on the test thread with the
        // same intent the receiver started it with.
        Robolectric.buildIntentService(LocalNotificationIntentService.class, started).create().get().onHandleIntent(started);
    }

    @Test
    public void pushRetriesWhileTheGameIsInFrontElseNotifiesWithThePicture() {
        // Robolectric's (legacy) graphics make a bitmap of any body that loads
        servers.reply("/push/picture.png", "picture");
        // Game in front: the push with counter 2 should be put off, not shown.
        ActivityController<GameEngineActivity> game = Servers.startGame();
        push("2");
        assertEquals(0, notifications.size());
        // The retry is one pending job whose counter is one less (2 becomes 1) and whose latency
        // is retryInterval 60 seconds as 60000 ms.
        List<JobInfo> jobs = jobScheduler.getAllPendingJobs();
        assertEquals(1, jobs.size());
        assertEquals("1", jobs.get(0).getExtras().getString("retryCounter"));
        assertEquals(60000, jobs.get(0).getMinLatencyMillis());
        // With the game paused, counter 1 shows the push at once.
        game.pause();
        push("1");
        // Posted under the push tag and the id RClassReference.getAppName() gives.
        Notification shown = notifications.getNotification("news", RClassReference.getAppName());
        assertEquals("New live", shown.extras.getString(Notification.EXTRA_TEXT));
        // The picture is attached, and it was fetched just once, by the paused push only.
        assertNotNull(shown.extras.getParcelable(Notification.EXTRA_PICTURE));
        assertEquals(1, servers.to("/push/picture.png").size());
    }

    private void push(String retryCounter) {
        PersistableBundle extras = new PersistableBundle();
        // Key/value pairs in turn; the request count checked later shows imgUrl reaches the mock
        // server.
        String[] pairs = {"msg", "New live", "title", "Live", "tag", "news", "imgUrl", "http://push.example/push/picture.png",
                "snd", "live", "nid", "n1", "retryInterval", "60", "retryCounter", retryCounter};
        for (int i = 0; i < pairs.length; i += 2) {
            extras.putString(pairs[i], pairs[i + 1]);
        }
        // the job's parameters as the job scheduler hands them over
        JobParameters params = ReflectionHelpers.callConstructor(JobParameters.class);
        ReflectionHelpers.setField(params, "extras", extras);
        // onStartJob is called directly on a freshly created service, as the scheduler would.
        Robolectric.buildService(NotificationJobService.class).create().get().onStartJob(params);
    }

    @Test
    public void noRetryOnceTheCounterOrTheIntervalIsSpent() {
        // Counter 0 with a live interval, then interval 0 with counters left; each case must
        // schedule nothing.
        for (String[] intervalAndCounter : new String[][] {{"60", "0"}, {"0", "2"}}) {
            Map<String, String> params = new HashMap<>();
            params.put("retryInterval", intervalAndCounter[0]);
            params.put("retryCounter", intervalAndCounter[1]);
            NotificationJobService.setRetryNotification(app, params);
        }
        assertEquals(0, jobScheduler.getAllPendingJobs().size());
    }
}
