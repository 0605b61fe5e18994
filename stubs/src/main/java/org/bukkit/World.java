// Stand-in for the server API: flat ground.
package org.bukkit;

import java.util.*;
import org.bukkit.entity.*;

public record World(String name, Environment environment, List<Player> players, List<TNTPrimed> entities) {
    public enum Environment { NORMAL, NETHER }

    public Environment getEnvironment() {
        return environment;
    }

    public List<Player> getPlayers() {
        return players;
    }

    /**
     * Fixed at 64 for any x and z, where Bukkit reads the actual terrain.
     */
    public int getHighestBlockYAt(int x, int z) {
        return 64;
    }

    public TNTPrimed spawnEntity(Location location, EntityType type) {
        TNTPrimed tnt = new TNTPrimed(location);
        entities.add(tnt);
        System.out.println(type + " in " + name + " at " + location.x() + " " + location.y() + " " + location.z());
        return tnt;
    }
}
