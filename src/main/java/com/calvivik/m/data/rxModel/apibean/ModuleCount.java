/*
 * One /moduleCount entry, tied to a module by moduleId.
 */
package com.calvivik.m.data.rxModel.apibean;

public class ModuleCount {
    private int moduleId;
    private int count;

    public int getModuleId() {
        return moduleId;
    }

    public int getCount() {
        return count;
    }
}
