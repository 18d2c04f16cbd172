// Stand-in for the caller-ID SDK's contact model (com.calldorado.android.contact.Contact).
package com.calldorado.android.contact;

public class Contact {

    private final String name;

    public Contact(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
