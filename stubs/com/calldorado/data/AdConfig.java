// Stand-in for the caller-ID SDK's ad configuration (com.calldorado.data.AdConfig). The SDK gets
// its zones from its server; there is none here, so no zone is configured.
package com.calldorado.data;

public class AdConfig {

    private final AdZoneList zones = new AdZoneList();

    public AdZoneList getZones() {
        return zones;
    }
}
