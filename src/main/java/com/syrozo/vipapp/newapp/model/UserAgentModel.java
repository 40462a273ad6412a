/*
 * Holds a named user-agent value with its group and path. Every field except the system flag is
 * public and mutable, while that flag is fixed at construction and read through isSystem.
 */
package com.syrozo.vipapp.newapp.model;

public class UserAgentModel {
    public String group;
    public String name;
    public String path;
    private final boolean system;
    public String value;

    public UserAgentModel(String name, String value, String group, String path, boolean system) {
        this.name = name;
        this.value = value;
        this.group = group;
        this.path = path;
        this.system = system;
    }

    public boolean isSystem() {
        return this.system;
    }
}
