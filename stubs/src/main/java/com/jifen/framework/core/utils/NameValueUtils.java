/*
 * Stand-in for the outside utility library's name-value pair, which no registry serves: a request
 * parameter's name and value.
 */
package com.jifen.framework.core.utils;

public class NameValueUtils {

    public static class NameValuePair {

        private final String name;
        private final String value;

        public NameValuePair(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
