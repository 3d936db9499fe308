/*
 * Feature switches keyed by code. get returns null for an absent code, and funcMap itself may be
 * null.
 */
package com.ralnonia.mcms.entity;

import java.util.HashMap;

/**
 * The feature switches of the app: switch code to value, e.g. "0001" for online card applications.
 */
public class CheckCodeBean {

    private HashMap<String, String> funcMap;

    public HashMap<String, String> getFuncMap() {
        return funcMap;
    }
}
