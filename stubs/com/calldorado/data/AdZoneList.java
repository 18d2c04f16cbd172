// Stand-in for the caller-ID SDK's list of ad zones (com.calldorado.data.AdZoneList).
package com.calldorado.data;

import java.util.ArrayList;

public class AdZoneList extends ArrayList<AdZone> {

    /** The zone with this name, or null. */
    public AdZone getZone(String name) {
        for (AdZone zone : this) {
            if (zone.getName().equals(name)) {
                return zone;
            }
        }
        return null;
    }
}
