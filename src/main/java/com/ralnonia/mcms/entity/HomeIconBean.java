/*
 * Model for one home-tab icon grid read from raw JSON. The wrapper's list holds entries whose flag
 * chooses the target screen, icon names the drawable and name labels it. visible is the only value
 * changed after loading.
 */
package com.ralnonia.mcms.entity;

import java.util.List;

/**
 * One icon grid of the home tab, read from a raw JSON resource.
 */
public class HomeIconBean {

    private List<IconMsgBean> getIconList;

    /**
     * The getter carries a doubled prefix because the field itself is named getIconList. Renaming
     * the field alone would break the JSON mapping by field name.
     */
    public List<IconMsgBean> getGetIconList() {
        return getIconList;
    }

    /**
     * One grid icon: flag picks the screen it opens, icon names its drawable, and visible says
     * whether it is shown.
     */
    public static class IconMsgBean {

        private String id;
        private String flag;
        private String name;
        private String icon;
        private boolean visible;

        public String getId() {
            return id;
        }

        public String getFlag() {
            return flag;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public boolean isVisible() {
            return visible;
        }

        /**
         * The only setter in this model, used to hide or show an icon after the JSON has been
         * read.
         */
        public void setVisible(boolean visible) {
            this.visible = visible;
        }
    }
}
