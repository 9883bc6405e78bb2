package cn.privenex.sdk.ui.download.trigger;

/**
 * 下载条的点击触发：canPause 表示再次点击可暂停
 */
public class DownloadTrigger {

    /**
     * It defaults to false, so a new trigger cannot pause.
     */
    public boolean canPause;
}
