// Stand-in for the server API.
package org.bukkit.entity;

import org.bukkit.Location;

public class TNTPrimed {
    private final Location location;
    /**
     * Starts at 0, not Bukkit's 80, and never counts down.
     */
    private int fuseTicks;

    public TNTPrimed(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }

    public int getFuseTicks() {
        return fuseTicks;
    }

    public void setFuseTicks(int fuseTicks) {
        this.fuseTicks = fuseTicks;
    }
}
