// Stand-in for the server API.
package org.bukkit;

public record Location(World world, double x, double y, double z) {
    public double getX() {
        return x;
    }

    public double getZ() {
        return z;
    }
}
