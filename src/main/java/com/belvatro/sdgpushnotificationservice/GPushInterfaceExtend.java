/*
 * Starts a push service, found by its class name, in whatever installed package declares it,
 * unless an instance is already running. Running services are scanned first, and a match there
 * ends the work with nothing started. Otherwise installed packages are scanned with their declared
 * services, and the first package declaring that class gets an explicit start intent built from
 * the action name and that package.
 */
package com.belvatro.sdgpushnotificationservice;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import java.util.List;

public class GPushInterfaceExtend {
    public static final String GPUSH_SERVICE_ACTION_NAME = "com.belvatro.sdgpushnotificationservice.ISDGPushService";
    public static final String GPUSH_SERVICE_CLASS_NAME = "com.belvatro.sdgpushnotificationservice.GPushService";

    /**
     * A null context returns at once. If the service class is found among running services, the
     * method does nothing further, so calling it repeatedly does not start duplicates.
     */
    public static void startGPushService(Context context) {
        String gpushPKN = null;
        Intent gpushIntent = null;
        boolean bFound = false;

        if(context == null) return;

        ActivityManager mActivityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);

        if(mActivityManager != null) {
            List<ActivityManager.RunningServiceInfo> list = mActivityManager.getRunningServices(Integer.MAX_VALUE);
            if(list != null) {
                for(ActivityManager.RunningServiceInfo info : list) {
                    String className = info.service.getClassName();
                    // The class name is matched case-insensitively, and the first running entry
                    // that matches decides the package.
                    if(className.equalsIgnoreCase(GPushInterfaceExtend.GPUSH_SERVICE_CLASS_NAME)) {
                        gpushPKN = info.service.getPackageName();
                        break;
                    }
                }
            }
        }// end of if(mActivityManager != null)

        // The installed-package search runs only when no running instance was found. A null or
        // empty package name counts as not running.
        if((gpushPKN == null) || gpushPKN.isEmpty()) {
            PackageManager packageManager = context.getPackageManager();
            if(packageManager != null) {
                List<PackageInfo> infos = packageManager.getInstalledPackages(PackageManager.GET_SERVICES);
                if(infos != null) {
                    for(PackageInfo info : infos) {
                        if(info.services != null) {
                            ServiceInfo services[] = info.services;
                            int length = services.length;
                            for(int index = 0; index < length; ++index) {
                                ServiceInfo serviceInfo = services[index];
                                // Only the class name is compared, so a service with that name in
                                // any package matches; its own package is then set on the intent
                                // to make the start explicit.
                                if(serviceInfo.name.equalsIgnoreCase(GPushInterfaceExtend.GPUSH_SERVICE_CLASS_NAME)) {
                                    gpushIntent = new Intent(GPushInterfaceExtend.GPUSH_SERVICE_ACTION_NAME);
                                    gpushIntent.setPackage(serviceInfo.packageName);
                                    bFound = true;
                                    break;
                                }
                            }

                            // bFound also ends the outer package loop, so the first package in
                            // list order that declares the service wins.
                            if(bFound) {
                                break;
                            }
                        }// end of if(info.services != null)

                    }// end of for

                    // If no installed package declares the service, nothing is started and no
                    // error is reported.
                    if(gpushIntent != null) {
                        context.startService(gpushIntent);
                    }
                }
            }// end of if(packageManager != null)

        }// end of if((gpushPKN == null) || gpushPKN.isEmpty())

    }
}
