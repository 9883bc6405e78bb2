package com.quaveza.gcenter.cpcfloating.adapter.bean;

/**
 * 抵现券信息
 */
public class CouponInfoBean {

    /**
     * Field names are the JSON keys that Gson reads, so renaming a field breaks parsing.
     */
    public int count;

    public String amount;
}
