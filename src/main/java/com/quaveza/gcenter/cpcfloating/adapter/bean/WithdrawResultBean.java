package com.quaveza.gcenter.cpcfloating.adapter.bean;

/**
 * 提现订单创建结果
 */
public class WithdrawResultBean {

    /**
     * The snake case matches the JSON key, because Gson maps fields by exact name.
     */
    public String order_id;

    public int status;
}
