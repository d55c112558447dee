/*
 * One module as Gson fills it from /modules; only count has a setter, and the tests show it taking
 * the matching /moduleCount entry.
 */
package com.calvivik.m.apps.response;

import com.calvivik.junbaoge.R;

public class ModulesBean {
    private int id;
    private String moduleName;
    private String moduleUrl;
    /**
     * In the tests, types 1, 2 and 4 each get a grid section; type 3 is not shown.
     */
    private int moduleType;
    /**
     * In the tests, status 2 opens the tile and status 1 only toasts str_wait.
     */
    private int status;
    private String iconUrl;
    /** The local icon, shown when the server gives no iconUrl. */
    private int iconId = R.drawable.ic_module;
    private int count;

    public int getId() {
        return id;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getModuleUrl() {
        return moduleUrl;
    }

    public int getModuleType() {
        return moduleType;
    }

    public int getStatus() {
        return status;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getIconId() {
        return iconId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
