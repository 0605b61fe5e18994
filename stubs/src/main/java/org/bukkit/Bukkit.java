// Stand-in for the server API.
package org.bukkit;

import java.util.List;

public class Bukkit {
    static Server server;

    public static List<World> getWorlds() {
        return server.worlds;
    }

    /**
     * Returns the server itself, where Bukkit returns a separate scheduler.
     */
    public static Server getScheduler() {
        return server;
    }
}
