// Stand-in for the server API.
package org.bukkit.plugin.java;

import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;

public abstract class JavaPlugin implements CommandExecutor {
    private Server server;
    private Logger logger;

    public abstract void onEnable();

    public abstract void onDisable();

    public void init(Server server, Logger logger) {
        this.server = server;
        this.logger = logger;
    }

    public Server getServer() {
        return server;
    }

    public Logger getLogger() {
        return logger;
    }

    /**
     * Returns any registered command, where Bukkit returns only this plugin's.
     */
    public Command getCommand(String name) {
        return server.getCommand(name);
    }
}
