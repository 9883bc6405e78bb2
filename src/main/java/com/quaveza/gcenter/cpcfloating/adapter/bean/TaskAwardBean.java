package com.quaveza.gcenter.cpcfloating.adapter.bean;

/**
 * 完成任务获得的奖励
 */
public class TaskAwardBean {

    /**
     * The field name must match the JSON key, because Gson maps fields by exact name.
     */
    public String amount;
}
