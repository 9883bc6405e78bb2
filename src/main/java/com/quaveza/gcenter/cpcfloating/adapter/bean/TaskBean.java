package com.quaveza.gcenter.cpcfloating.adapter.bean;

import java.util.List;

/**
 * 普通任务列表
 */
public class TaskBean {

    public List<Task> list;

    /**
     * The class is static nested so Gson can create instances without an outer object.
     */
    public static class Task {

        public String key;

        public String title;

        public int status;
    }
}
