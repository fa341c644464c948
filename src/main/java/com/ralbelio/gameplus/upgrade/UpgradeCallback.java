/*
 * Receives the stages of an APK update download: start, progress, optional MD5 check, finish, and
 * the installer's cancel or an error.
 */
package com.ralbelio.gameplus.upgrade;

/** Progress of UpgradeUtility.startUpdate; called on the main thread. */
public interface UpgradeCallback {
    void onUpgradeInfoResult(int result, String info);
    void onDownloadChange(long current, long total);
    void onDownloadFinish(boolean result, String info);
    void onDownloadStart();
    void onError(String errMsg);
    void onDownloadCancel();
    void onResetDownload(String filePath);
    void onMD5CheckStart();
    void onMD5CheckFinish(boolean result, String md5String);
}
