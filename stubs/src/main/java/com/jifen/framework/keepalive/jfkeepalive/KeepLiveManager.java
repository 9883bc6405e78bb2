/*
 * Stand-in for the outside keep-alive library's manager, which no registry serves: the game center
 * only looks it up by name to see that the library is there.
 */
package com.jifen.framework.keepalive.jfkeepalive;

public class KeepLiveManager {
}
