package com.quaveza.gcenter.cpcfloating.api.bean;

import java.util.List;

/**
 * 签到列表数据
 */
public class GCCpcFloatSignBean {

    /**
     * The snake case matches the JSON key that Gson reads into this field.
     */
    public int current_day;

    public List<SignDay> list;

    public static class SignDay {

        public int day;

        public int is_sign;
    }
}
