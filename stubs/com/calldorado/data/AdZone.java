// Stand-in for one of the caller-ID SDK's ad zones (com.calldorado.data.AdZone): a name and its
// ordered ad profiles.
package com.calldorado.data;

public class AdZone {

    private final String name;
    private final AdProfileList adProfileList = new AdProfileList();

    public AdZone(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public AdProfileList getAdProfileList() {
        return adProfileList;
    }
}
