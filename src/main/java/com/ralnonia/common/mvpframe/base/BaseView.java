package com.ralnonia.common.mvpframe.base;

/**
 * Marker of the MVP view layer.
 */
public interface BaseView {
}
