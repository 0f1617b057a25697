package com.syvinor.shake.internal.domain.models;

/**
 * A permission the app asks for, and whether it is granted.
 */
public class Permission {
    private final String name;
    private final String state;

    public Permission(String name, String state) {
        this.name = name;
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public String getState() {
        return state;
    }
}
