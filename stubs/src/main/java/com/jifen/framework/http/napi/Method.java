/*
 * Stand-in for the outside HTTP library's request method, which no registry serves: only the two
 * methods the game center's API calls use.
 */
package com.jifen.framework.http.napi;

public enum Method {
    Get,
    Post
}
