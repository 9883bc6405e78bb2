/*
 * Stand-in for the outside utility library's JSON helper, which no registry serves: it hands the
 * work on to Gson.
 */
package com.jifen.framework.core.utils;

import com.google.gson.Gson;

public class JSONUtils {

    public static String toJSON(Object object) {
        return new Gson().toJson(object);
    }
}
