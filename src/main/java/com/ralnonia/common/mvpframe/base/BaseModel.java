package com.ralnonia.common.mvpframe.base;

/**
 * Marker of the MVP data layer.
 */
public interface BaseModel {
}
