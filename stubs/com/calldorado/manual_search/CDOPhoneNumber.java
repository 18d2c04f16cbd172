// Stand-in for the caller-ID SDK's phone number for a manual search (com.calldorado.manual_search.CDOPhoneNumber).
package com.calldorado.manual_search;

public class CDOPhoneNumber {

    private final String number;

    public CDOPhoneNumber(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }
}
