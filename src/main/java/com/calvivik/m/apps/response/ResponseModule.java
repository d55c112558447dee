/*
 * Data object of /modules; Gson fills the list from the JSON key modules.
 */
package com.calvivik.m.apps.response;

import java.util.List;

public class ResponseModule {
    private List<ModulesBean> modules;

    public List<ModulesBean> getModules() {
        return modules;
    }
}
