package com.quaveza.gcenter.cpcfloating.adapter.bean;

import java.util.List;

/**
 * 提现记录
 */
public class WithdrawLogBean {

    public List<Record> list;

    public static class Record {

        public String amount;

        public int status;

        /**
         * The snake case matches the JSON key, because Gson maps fields by exact name.
         */
        public String create_time;
    }
}
