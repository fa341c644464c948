/*
 * Robolectric tests of GPushInterfaceExtend.startGPushService. While no installed package declares
 * the push service, the call must start nothing. Once a package declares it, the call must start
 * an intent with the push action aimed at that package. When ActivityManager already lists that
 * service as running, the call must start nothing.
 */
package com.belvatro.sdgpushnotificationservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GPushInterfaceExtendTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startsThePushServiceOfThePackageHoldingIt() {
        GPushInterfaceExtend.startGPushService(app);
        // This is checked before any holder is installed, so it covers the case where no package
        // declares the service.
        assertNull(shadowOf(app).getNextStartedService());

        installPushServiceHolder();
        GPushInterfaceExtend.startGPushService(app);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GPushInterfaceExtend.GPUSH_SERVICE_ACTION_NAME, started.getAction());
        // The started intent must be addressed to the holder's package, com.example.push.
        assertEquals("com.example.push", started.getPackage());
    }

    @Test
    public void leavesARunningPushServiceAlone() {
        installPushServiceHolder();
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName("com.example.push", GPushInterfaceExtend.GPUSH_SERVICE_CLASS_NAME);
        // The running entry names the same package and class as the installed holder, so the
        // service counts as already running.
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));
        GPushInterfaceExtend.startGPushService(app);
        assertNull(shadowOf(app).getNextStartedService());
    }

    /**
     * Registers a fake package in Robolectric's PackageManager whose only service is named
     * GPUSH_SERVICE_CLASS_NAME, which is the holder these tests rely on.
     */
    private void installPushServiceHolder() {
        ServiceInfo service = new ServiceInfo();
        service.name = GPushInterfaceExtend.GPUSH_SERVICE_CLASS_NAME;
        service.packageName = "com.example.push";
        PackageInfo holder = new PackageInfo();
        holder.packageName = service.packageName;
        holder.services = new ServiceInfo[] {service};
        shadowOf(app.getPackageManager()).installPackage(holder);
    }
}
