/*
 * An immutable pair of an account name and password, set once at construction and exposed only
 * through getters.
 */
package com.cynemex.ai16.net.event;

public class EventRegister {
    private final String name;
    private final String password;

    public EventRegister(String name, String password) {
        this.name = name;
        this.password = password;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }
}
