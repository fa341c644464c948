/*
 * Holds fixed settings shared by the upgrade code: download speed and log size limits, manifest
 * key names, SDK identity strings, default service URLs and the storage directory name.
 */
package com.ralbelio.gameplus.upgrade;

public class GApkUpdateConst {
    public static final long LOW_SPEED_RESET_TIME       = 10;           // second
    public static final long MAX_LOG_FILESIZE           = 1024*1024;    // 1M
    public static final long MIN_PER_SECOND_SPEED       = 0;            // byte
    public static final int MSG_RESET_DOWNLOAD_OP       = 0x01;

    public static final int DISABLE_MTNETWORK_ERR_OSVERSION = 11;

    public static final boolean ignoreMD5Check = true;          // MD5 value check in checksum.
    public static final String FLAG_FILE_NAME = "sgbaseUpdateTest.flag";

    // APP related info
    public final static String APP_KEY              = "APPLICATION_KEY";
    public final static String APP_CHANNEL          = "APPLICATION_CHANNEL";
    public final static String AREA_ID_KEY          = "AREA_ID";
    public final static String PROMOTER_ID          = "APPLICATION_PROMOTERID";

    // SDK config info
    public final static String SDK_PLATFORM         = "android";
    /**
     * Sent as sdk_version, next to SDK_PLATFORM as platform, in every report EventSubmit builds.
     */
    public final static String SDK_VERSION          = "3.7.1.2";

    /*Event Submit Url*/
    public final static String EVENT_SUBMIT_URL     = "http://eventsubmit.example:8080/launchersubmit/eventInfoSubmit";
    public final static String UPDATE_SERVICE_URL   = "http://update-service.example/update/query";

    public final static String STORAGE_DIRECTORY    = "GAPKUpdateService";

    /*Data Submit KEY*/
    public final static String DATA_SUBMIT_KEY      = "GBASE_DATA_SUBMIT_URL";
    /**
     * Sent as dversion in every EventSubmit report.
     */
    public final static String DATA_VERSION         = "1";
}
