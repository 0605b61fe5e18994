// Stand-in for the server API: ops hold every permission.
package org.bukkit.entity;

import java.util.List;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public record Player(String name, Location location, boolean op, List<String> messages) implements CommandSender {
    public Location getLocation() {
        return location;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println(name + ": " + message);
    }

    @Override
    public boolean hasPermission(String permission) {
        // Non-ops lack even the permissions that Bukkit grants everyone by default.
        return op;
    }
}
