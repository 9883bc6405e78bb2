package com.quaveza.gcenter.cpcfloating.adapter.bean;

import java.util.List;

/**
 * 提现档位列表
 */
public class WithdrawBean {

    /**
     * Field names are the JSON keys that Gson reads, so renaming a field breaks parsing.
     */
    public List<Level> list;

    public static class Level {

        public int level;

        public String amount;
    }
}
