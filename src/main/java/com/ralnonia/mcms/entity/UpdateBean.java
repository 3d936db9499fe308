/*
 * The server's latest release. version_code is an int, so it can be compared directly with the
 * installed version code, and update_url is where the package is fetched.
 */
package com.ralnonia.mcms.entity;

/**
 * The latest app version offered by the server: its version code, what it changes and where to
 * download it.
 */
public class UpdateBean {

    private int version_code;
    private String update_content;
    private String update_url;

    public int getVersion_code() {
        return version_code;
    }

    public String getUpdate_content() {
        return update_content;
    }

    public String getUpdate_url() {
        return update_url;
    }
}
