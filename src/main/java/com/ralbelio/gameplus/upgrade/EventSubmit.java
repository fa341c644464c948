/*
 * Builds JSON event reports for the upgrade flow and posts them through one shared instance.
 * Callers run Init with a context, fill identifiers and versions through the setters, then call
 * sendReport with four numeric code strings. Each report gathers device, network and root details
 * and adds extra fields chosen by the code combination. It then hands the JSON to OkHttpUtil for
 * an asynchronous send. The submit URL is resolved on the first report and kept in static fields.
 * A sequence counter and a start timestamp persist across reports, so a later report can carry
 * elapsed seconds and bytes.
 */
package com.ralbelio.gameplus.upgrade;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.ralbelio.gameplus.upgradeutil.okhttp.OkHttpUtil;

import java.io.File;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class EventSubmit extends UtilityBase
{
    /**
     * Set in the constructor to the current time in milliseconds multiplied by 1000, as a decimal
     * string; setStrSessionID can replace it.
     */
    private String strSessionID = null;
    private String strDeviceID = null;
    private String strPackageName = null;
    private String strChannelID = null;
    private String strHttpResCode = null;
    private String strTargetVersion = null;
    private String strCurrentVersion = null;
    private String strServerIP = null;
    private String m_strManufacturer = null;
    private String m_strModel = null;
    private long mTime = 0;
    private int m_nAPILevel = 0;
    /**
     * Stays zero until updateEventInfo first reads the Build fields with a context present; after
     * that, manufacturer, model and API level are not read again.
     */
    private long lLastGetDeviceInfo = 0;
    private String m_strNetworkType = null;
    private Context appContext = null;
    /**
     * startTime is set by a 12/2/0/4 report and read by a later 12/2/0/6 or 12/2/0/7 report;
     * totalBytes comes only from setDownloadBytes.
     */
    private long  startTime = 0;
    private long  stopTime = 0;
    private long  totalBytes = 0;
    private Logger myLog = null;

    private static EventSubmit _instance = null;
    LinkedBlockingQueue eventSubmitQueue = new LinkedBlockingQueue(1000);
    private String strAppID;
    /**
     * These are static and reset by every constructor call, so the next sendReport resolves the
     * URL again.
     */
    private static String m_strSubmitUrl;
    private static boolean m_bInitSubmitUrl;
    private int nSeqID = 0;

    /**
     * The subscriber ID prefix is checked first. Only when it is null and the SIM is ready does
     * the exact SIM operator code decide. A code outside the listed ones, a missing context or any
     * exception gives "unknown".
     */
    public String GetNetworkOperator() {
        if (appContext == null) {
            return "unknown";
        }

        // map the IMSI / SIM operator code to the carrier name
        String operator = "unknown";
        TelephonyManager telephonyManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            String imsi = telephonyManager.getSubscriberId();
            if (imsi == null) {
                if (TelephonyManager.SIM_STATE_READY == telephonyManager.getSimState()) {
                    String simOperator = telephonyManager.getSimOperator();
                    if (simOperator == null) {
                        return "unknown";
                    } else if (simOperator.equals("46000") || simOperator.equals("46002") || simOperator.equals("46007")) {
                        operator = "CMCC";
                    } else if (simOperator.equals("46001") || simOperator.equals("46006")) {
                        operator = "CUCC";
                    } else if (simOperator.equals("46003")) {
                        operator = "CTCC";
                    } else if (simOperator.equals("46005")) {
                        operator = "CTCC";
                    }
                }
            } else if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")) {
                operator = "CMCC";
            } else if (imsi.startsWith("46001") || imsi.startsWith("46006")) {
                operator = "CUCC";
            } else if (imsi.startsWith("46003")) {
                operator = "CTCC";
            } else if (imsi.startsWith("46005")) {
                operator = "CTCC";
            }
        } catch (Exception e) {
            operator = "unknown";
        }

        return operator;
    }

    /**
     * The result is stored in m_strNetworkType rather than returned, and is cleared to empty
     * first, so an unlisted code from isNetworkAvailable leaves it empty. For mobile, the operator
     * name is joined to the active network's subtype number: CMCC with subtype 13 gives "CMCC-13".
     * If the active network is not mobile or the lookup throws, only "CMCC-" remains.
     */
    private void getNetworkType() {
        int netType = CommonUtility.isNetworkAvailable(appContext);
        m_strNetworkType = "";
        // 1: wifi, 3: other, 2: mobile
        if (1 == netType) {
            m_strNetworkType = "WIFI";
        } else if (3 == netType) {
            m_strNetworkType = "other";
        } else if (2 == netType) {
            m_strNetworkType = GetNetworkOperator();
            m_strNetworkType += "-";

            ConnectivityManager conMgr = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            try {
                if (conMgr.getActiveNetworkInfo() != null) {
                    NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
                    if (netInfo != null && netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        m_strNetworkType += netInfo.getSubtype();
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Joins the labels of installed packages that lack the system flag, separated by commas, then
     * drops the trailing comma: labels A and B give "A,B".
     */
    private String getAppInfo() {
        final PackageManager pm = appContext.getPackageManager();

        // get a list of installed apps.
        List<PackageInfo> packages = pm.getInstalledPackages(0);

        String strAppName = "";
        for (PackageInfo packageInfo : packages) {
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                strAppName += packageInfo.applicationInfo.loadLabel(appContext.getPackageManager()).toString() + ",";
            }
        }
        return strAppName.substring(0, strAppName.length() - 1);
    }
    
    /**
     * Clearing the static URL cache here makes the next report look up UpgradeUtility's URL again.
     */
    public EventSubmit() {
        m_bInitSubmitUrl = false;
        m_strSubmitUrl = null;
        strSessionID = Long.toString(System.currentTimeMillis() * 1000);
    }

    /**
     * Lazily creates the shared instance on the first call and returns that same object
     * afterwards.
     */
    public static EventSubmit getInstance() {
        if (_instance == null) {
            _instance = new EventSubmit();

        }
        return _instance;
    }

    /**
     * Stores the context and derives the device ID from it; returns false when the context is
     * null.
     */
    public boolean Init(Context appContext) {
        this.appContext = appContext;

        strDeviceID = CommonUtility.getDeviceId(this.appContext);

        return(this.appContext != null);
    }

    /**
     * lLastGetDeviceInfo marks that the device fields have been read, so they are fetched once,
     * while the network type is refreshed on every call.
     */
    public void updateEventInfo() {
        if ((lLastGetDeviceInfo == 0) && (appContext != null)) {
            m_strManufacturer = android.os.Build.MANUFACTURER;
            m_strModel = android.os.Build.MODEL;
            m_nAPILevel = CommonUtility.getAndroidVersion();
            lLastGetDeviceInfo = System.currentTimeMillis();
        }

        getNetworkType();
    }

    public void sendReport(String strTarget, String strApp, String strTime, String strEvent) {
        sendReport(strTarget, strApp, strTime, strEvent, "");
    }
    
    /**
     * All four codes must parse as integers, or NumberFormatException is thrown before anything is
     * sent. strMsg must be non-null; an empty string leaves out the msg field. The submit code is
     * the plain concatenation of the four strings: "12", "2", "0", "4" give "12204".
     */
    public void sendReport(String strTarget, String strApp, String strTime, String strEvent, String strMsg) {
        int nTarget = Integer.parseInt(strTarget);
        int nApp = Integer.parseInt(strApp);
        int nTime = Integer.parseInt(strTime);
        int nEvent = Integer.parseInt(strEvent);

        String strSubmitCode = strTarget + strApp + strTime + strEvent;
        mTime = System.currentTimeMillis();

        updateEventInfo();

        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("apilevel", Integer.toString(m_nAPILevel));
            jsonObj.put("uuid", strDeviceID);
            jsonObj.put("networktype", m_strNetworkType);
            jsonObj.put("platform", GApkUpdateConst.SDK_PLATFORM);
            jsonObj.put("root", isRoot());
            jsonObj.put("packagename", strPackageName);
            jsonObj.put("device", m_strManufacturer + m_strModel);
            jsonObj.put("projectid", strAppID);
            jsonObj.put("dversion", GApkUpdateConst.DATA_VERSION);
            jsonObj.put("sessionid", strSessionID);
            jsonObj.put("sequence", Integer.toString(nSeqID));
            jsonObj.put("sdk_version", GApkUpdateConst.SDK_VERSION);
            jsonObj.put("apkcversion", getAPKCurrentVersion());
            jsonObj.put("channelid", strChannelID);
            jsonObj.put("mtime", Long.toString(mTime));

            // Records the start of a timed span that a later 12/2/0/6 or 12/2/0/7 report measures
            // against.
            if ((nTarget == 12) && (nApp == 2) && (nTime == 0) && (nEvent == 4)) {
                startTime = System.currentTimeMillis();
            }
            
            if ((nTarget == 12) && (nApp == 2) && (nTime == 0) && ((nEvent == 6)||(nEvent == 7))) {
                stopTime = System.currentTimeMillis();
                // Totals are left out if no start was recorded or the clock did not advance. Only
                // whole seconds count: 1500 ms gives 1, and anything under 1000 ms gives 0, which
                // also sends nothing.
                if((startTime <= 0)||(stopTime <= startTime)) {
                    
                } else {
                    long lTotalSeconds = (stopTime - startTime) / 1000;
                    if(lTotalSeconds > 0) {
                        jsonObj.put("totaltime", Long.toString(lTotalSeconds));
                        jsonObj.put("totalbytes", Long.toString(totalBytes));
                    }
                }
            }

            // The target version goes with events 4 to 7 of the 12/2/0 group. The server IP goes
            // with events 2 to 4 of the 12/99/2 group, and the HTTP response code only with event
            // 3.
            if ((nTarget == 12) && (nApp == 2) && (nTime == 0) && (nEvent >= 4) && (nEvent <= 7)) {
                jsonObj.put("apktversion", getAPKTargetVersion());
            }
            
            if ((nTarget == 12) && (nApp == 99) && (nTime == 2) && (nEvent >= 2) && (nEvent <= 4)) {
                jsonObj.put("serverip", getServerIP());
            }
            
            if ((nTarget == 12) && (nApp == 99) && (nTime == 2) && (nEvent == 3)) {
                jsonObj.put("httpresponse", getStrHttpResCode());
            }
            
            if(strMsg.length()>0) {
                jsonObj.put("msg", strMsg);
            }
        } catch (JSONException e) {
            // The error is only logged; the partly filled object is still posted below.
            getLogger().error("get EventSubmit info json error:[" + e.getMessage() + "]");
        }

        String strPostData = jsonObj.toString();
        getLogger().debug("submit Code == " + strSubmitCode);
        /*Resolve the submit url once*/
        if(!m_bInitSubmitUrl) {
            // A null or empty URL from UpgradeUtility falls back to the built-in event URL.
            m_strSubmitUrl = UpgradeUtility.m_dataSubmitUrl;
            if((m_strSubmitUrl == null) || (m_strSubmitUrl.length() == 0)) {
                m_strSubmitUrl = GApkUpdateConst.EVENT_SUBMIT_URL;
            }
            getLogger().debug("submit url : " + m_strSubmitUrl);
            m_bInitSubmitUrl = true;
        }
        
        OkHttpUtil.getInstance().sendSubmitAsync(m_strSubmitUrl, strSubmitCode, strPostData);
        // The counter rises only after the send is queued, so the first report of an instance
        // carries sequence 0.
        nSeqID++;
    }

    /**
     * Returns "1" if an su binary exists at either checked path, otherwise "0"; an exception
     * during the checks also yields "0".
     */
    public String isRoot() {
        boolean bIsroot = false;
        String strIsRoot = "0";
        try {
            if ((new File("/system/bin/su")).exists()) {
                bIsroot = true;
            } else if ((new File("/system/xbin/su")).exists()) {
                bIsroot = true;
            } else {
                bIsroot = false;
            }

            if (bIsroot) {
                strIsRoot = "1";
            }
        } catch (Exception e) {
        }
        
        return strIsRoot;
    }

    //--------------------------------
    // Get/Set
    //--------------------------------
    public void setAPKCurrentVersion(String strCurrent) {
        strCurrentVersion = strCurrent;
    }

    public String getAPKCurrentVersion() {
        return strCurrentVersion;
    }

    public void setAPKTargetVersion(String strTarget) {
        strTargetVersion = strTarget;
    }

    public String getAPKTargetVersion() {
        return strTargetVersion;
    }

    public void setServerIP(String strIP) {
        strServerIP = strIP;
    }
    
    public String getServerIP() {
        return strServerIP;
    }

    public void setStrHttpResCode(String strCode) {
        strHttpResCode = strCode;
    }
    
    public String getStrHttpResCode() {
        return strHttpResCode;
    }

    public void setStrAppID(String strID) {
        strAppID = strID;
    }
    
    public String getStrAppID() {
        return strAppID;
    }

    public void setStrChannelID(String strID) {
        strChannelID = strID;
    }
    
    public String getStrChannelID() {
        return strChannelID;
    }

    public void setStrSessionID(String strValue) {
        strSessionID = strValue;
    }
    
    public String getStrSessionID() {
        return strSessionID;
    }

    public void setPackageName(String strName) {
        strPackageName = strName;
    }

    public void setDownloadBytes(long value) {
        totalBytes = value;
    }

    /**
     * The logger is created lazily under the UpgradeUtility class, so these messages appear under
     * that class's logger name.
     */
    public Logger getLogger() {
        if (myLog == null) {
            myLog = Logger.getLogger(UpgradeUtility.class);
        }
        return myLog;
    }

}
