package cn.privenex.bridge.api;

/**
 * 已加载广告的操作接口
 */
public interface ILotAdObjectProxy {

    /**
     * 广告状态监听
     */
    interface ADStateListener {
    }
}
