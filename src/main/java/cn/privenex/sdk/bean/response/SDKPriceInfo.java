package cn.privenex.sdk.bean.response;

import java.io.Serializable;

/**
 * 竞价信息
 */
public class SDKPriceInfo implements Serializable {

    /**
     * Public fields with no accessors: an unset price reads 0 and an unset currency reads null.
     */
    public int price;
    public String currency;
}
