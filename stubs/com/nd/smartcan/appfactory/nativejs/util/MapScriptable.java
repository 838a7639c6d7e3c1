package com.nd.smartcan.appfactory.nativejs.util;

import java.util.HashMap;

/**
 * Stand-in for the host's event parameter map.
 */
public class MapScriptable extends HashMap<String, Object> {
}
