package cn.privenex.sdk.download;

import cn.privenex.sdk.bean.response.AdsObject;

import java.io.File;

/**
 * One ad's listener on a shared download: keeps the ad's download status and ends it.
 */
public class ExDownloadProgressListener implements DownloadMan.DownloadProgressListener {

    private final AdsObject adsObject;
    private final String searchId;

    public ExDownloadProgressListener(AdsObject adsObject) {
        this.adsObject = adsObject;
        // The search id is read once, when the listener is built.
        this.searchId = adsObject.getSearchID();
    }

    public String getSearchId() {
        return searchId;
    }

    @Override
    public void onProgress(DownloadMan dman, int percent) {
        // Set on every progress tick; the percent itself is not kept.
        adsObject.setDownloadStatus(DownloadMan.STATUS_DOWNLOADING);
    }

    @Override
    public void onComplete(DownloadMan dman, File file) {
        // Set before onDownloadEnd, so that call already sees COMPLETE.
        adsObject.setDownloadStatus(DownloadMan.STATUS_COMPLETE);
        adsObject.onDownloadEnd();
    }

    @Override
    public void onFailed(DownloadMan dman, String error) {
        adsObject.setDownloadStatus(DownloadMan.STATUS_FAILED);
    }

    @Override
    public void onCancelled(DownloadMan dman) {
        // A cancel puts the ad back to idle, so it can be started again.
        adsObject.setDownloadStatus(DownloadMan.STATUS_IDLE);
    }
}
