package com.quaveza.gcenter.cpcfloating.adapter.bean;

/**
 * CPC开关状态
 */
public class SwitchStateBean {

    /**
     * The field name must match the JSON key, because Gson maps fields by exact name.
     */
    public int state;
}
