/*
 * Lets a String map travel as one Serializable extra. Serialization succeeds only if the Map
 * passed to setMap is itself serializable.
 */
package com.ralnonia.mcms.entity;

import java.io.Serializable;
import java.util.Map;

/**
 * 可序列化的 Map 容器，用来在页面之间传递一组文本字段。
 */
public class SerializableMap implements Serializable {

    private Map<String, String> map;

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }
}
