/*
 * Toggles a repeating task that, once per second, drops one primed TNT 30 blocks above the highest
 * block at a random spot near each player in every normal-environment world. onEnable binds the
 * three commands to this class and disables the plugin if any is undeclared, and onCommand routes
 * them to start, stop or a debug toggle. isActive and tntTask are shared by start, stop and
 * onDisable, while debugMode is read on each spawn to report coordinates to permitted players.
 */
package com.example.tntrain;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

/**
 * TNTRain - main plugin class.
 * The plugin provides a TNT rain effect in the world.
 */
public class TNTRain extends JavaPlugin {
    /**
     * Handle of the running timer; null before the first start and after a stop, so cancel is
     * called only when a timer exists.
     */
    private BukkitTask tntTask;
    /**
     * Keeps a second tnton from scheduling a second timer while one already runs.
     */
    private boolean isActive = false;
    private boolean debugMode = false;

    @Override
    public void onEnable() {
        try {
            // Check if commands are registered
            if (getCommand("tnton") == null) {
                // getCommand returns null when the name is not declared; disabling and returning
                // here keeps the later setExecutor calls from dereferencing null.
                getLogger().severe("\u041a\u043e\u043c\u0430\u043d\u0434\u0430 'tnton' \u043d\u0435 \u043d\u0430\u0439\u0434\u0435\u043d\u0430 \u0432 plugin.yml!");
                getServer().getPluginManager().disablePlugin(this);
                return;
            }
            if (getCommand("tntoff") == null) {
                getLogger().severe("\u041a\u043e\u043c\u0430\u043d\u0434\u0430 'tntoff' \u043d\u0435 \u043d\u0430\u0439\u0434\u0435\u043d\u0430 \u0432 plugin.yml!");
                getServer().getPluginManager().disablePlugin(this);
                return;
            }
            if (getCommand("tntdebug") == null) {
                getLogger().severe("\u041a\u043e\u043c\u0430\u043d\u0434\u0430 'tntdebug' \u043d\u0435 \u043d\u0430\u0439\u0434\u0435\u043d\u0430 \u0432 plugin.yml!");
                getServer().getPluginManager().disablePlugin(this);
                return;
            }

            // Register commands
            getCommand("tnton").setExecutor(this);
            getCommand("tntoff").setExecutor(this);
            getCommand("tntdebug").setExecutor(this);

            getLogger().info("TNTRain \u043f\u043b\u0430\u0433\u0438\u043d \u0432\u043a\u043b\u044e\u0447\u0435\u043d!");
        } catch (Exception e) {
            // Any exception during setup is logged with its message and stack trace, then the
            // plugin disables itself.
            getLogger().severe("\u041e\u0448\u0438\u0431\u043a\u0430 \u043f\u0440\u0438 \u0432\u043a\u043b\u044e\u0447\u0435\u043d\u0438\u0438 \u043f\u043b\u0430\u0433\u0438\u043d\u0430: " + e.getMessage());
            e.printStackTrace();
            getServer().getPluginManager().disablePlugin(this);
        }
    }

    @Override
    public void onDisable() {
        // Null when rain was never started or was already stopped.
        if (tntTask != null) {
            tntTask.cancel();
        }

        getLogger().info("TNTRain \u043f\u043b\u0430\u0433\u0438\u043d \u0432\u044b\u043a\u043b\u044e\u0447\u0435\u043d!");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Matched on the registered command name, case-insensitively, so the typed label or alias
        // does not matter.
        if (command.getName().equalsIgnoreCase("tnton")) {
            if (!isActive) {
                startTNTRain();
                sender.sendMessage("\u00a7a\u0414\u043e\u0436\u0434\u044c \u0438\u0437 TNT \u0432\u043a\u043b\u044e\u0447\u0435\u043d!");
            } else {
                sender.sendMessage("\u00a7c\u0414\u043e\u0436\u0434\u044c \u0438\u0437 TNT \u0443\u0436\u0435 \u0430\u043a\u0442\u0438\u0432\u0435\u043d!");
            }
            return true;
        }

        if (command.getName().equalsIgnoreCase("tntoff")) {
            if (isActive) {
                stopTNTRain();
                sender.sendMessage("\u00a7a\u0414\u043e\u0436\u0434\u044c \u0438\u0437 TNT \u0432\u044b\u043a\u043b\u044e\u0447\u0435\u043d!");
            } else {
                sender.sendMessage("\u00a7c\u0414\u043e\u0436\u0434\u044c \u0438\u0437 TNT \u0443\u0436\u0435 \u0432\u044b\u043a\u043b\u044e\u0447\u0435\u043d!");
            }
            return true;
        }

        if (command.getName().equalsIgnoreCase("tntdebug")) {
            // tntdebug needs a Player sender holding tntrain.debug; refusals still return true so
            // no usage text is shown.
            if (!(sender instanceof Player)) {
                sender.sendMessage("\u00a7c\u042d\u0442\u0430 \u043a\u043e\u043c\u0430\u043d\u0434\u0430 \u0442\u043e\u043b\u044c\u043a\u043e \u0434\u043b\u044f \u0438\u0433\u0440\u043e\u043a\u043e\u0432!");
                return true;
            }

            if (!sender.hasPermission("tntrain.debug")) {
                sender.sendMessage("\u00a7c\u0423 \u0432\u0430\u0441 \u043d\u0435\u0442 \u043f\u0440\u0430\u0432 \u043d\u0430 \u0438\u0441\u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u043d\u0438\u0435 \u044d\u0442\u043e\u0439 \u043a\u043e\u043c\u0430\u043d\u0434\u044b!");
                return true;
            }

            debugMode = !debugMode;
            sender.sendMessage(debugMode ? "\u00a7a\u0420\u0435\u0436\u0438\u043c \u043e\u0442\u043b\u0430\u0434\u043a\u0438 \u0432\u043a\u043b\u044e\u0447\u0435\u043d!" : "\u00a7c\u0420\u0435\u0436\u0438\u043c \u043e\u0442\u043b\u0430\u0434\u043a\u0438 \u0432\u044b\u043a\u043b\u044e\u0447\u0435\u043d!");
            return true;
        }

        // Returning false makes Bukkit show the command's usage text.
        return false;
    }

    private void startTNTRain() {
        isActive = true;

        // Runs on the main thread with delay 0 and period 20 ticks, so the first wave spawns at
        // once; three overworld players mean three TNT per second.
        tntTask = Bukkit.getScheduler().runTaskTimer(this, () -> {
            for (World world : Bukkit.getWorlds()) {
                // Nether and End worlds get no TNT.
                if (world.getEnvironment() == World.Environment.NORMAL) {
                    for (Player player : world.getPlayers()) {
                        spawnTNT(world, player);
                    }
                }
            }
        }, 0L, 20L); // 20 ticks = 1 second
    }

    private void stopTNTRain() {
        if (tntTask != null) {
            tntTask.cancel();
            tntTask = null;
        }
        // Reset even when no task was held, so tnton works again afterwards.
        isActive = false;
    }

    private void spawnTNT(World world, Player player) {
        Location playerLoc = player.getLocation();

        // Generate random coordinates in a 40x40 block area around the player
        double offsetX = (Math.random() * 40) - 20;
        double offsetZ = (Math.random() * 40) - 20;

        // Offsets lie in [-20, 20); the int cast truncates toward zero, so X -5.7 plus offset 3.2
        // gives -2.5, which becomes -2 rather than -3.
        int x = (int) (playerLoc.getX() + offsetX);
        int z = (int) (playerLoc.getZ() + offsetZ);
        // Surface height at the chosen column; ground at Y 64 puts the TNT at Y 94.
        int y = world.getHighestBlockYAt(x, z);

        Location spawnLoc = new Location(world, x, y + 30, z);
        // The cast relies on spawnEntity returning a TNTPrimed for PRIMED_TNT.
        TNTPrimed tnt = (TNTPrimed) world.spawnEntity(spawnLoc, EntityType.PRIMED_TNT);
        tnt.setFuseTicks(60); // 3 seconds before explosion

        // Every permitted player in that world gets one message per spawned TNT, not only the one
        // who enabled debug.
        if (debugMode) {
            world.getPlayers().forEach(p -> {
                if (p.hasPermission("tntrain.debug")) {
                    p.sendMessage("\u00a7cTNT \u0437\u0430\u0441\u043f\u0430\u0432\u0438\u043b\u043e\u0441\u044c \u043d\u0430 \u043a\u043e\u0440\u0434\u0430\u0445: \u00a7e" + x + " " + (y + 30) + " " + z);
                }
            });
        }
    }
}
