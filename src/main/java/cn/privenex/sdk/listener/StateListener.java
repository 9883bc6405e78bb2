package cn.privenex.sdk.listener;

/**
 * 状态监听
 */
public interface StateListener {

    /**
     * Takes no arguments, so only success itself is signalled.
     */
    void onSuccess();
}
