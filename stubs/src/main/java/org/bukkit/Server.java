// Stand-in for the game server, its scheduler and plug-in manager.
package org.bukkit;

import java.io.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.logging.Logger;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public class Server implements CommandSender {
    final List<World> worlds = List.of(new World("world", World.Environment.NORMAL, new ArrayList<>(), new ArrayList<>()),
            new World("world_nether", World.Environment.NETHER, new ArrayList<>(), new ArrayList<>()));
    private final List<BukkitTask> tasks = new ArrayList<>();
    private final Map<String, Command> commands = new HashMap<>();
    private JavaPlugin plugin;

    public Server(String... players) throws Exception {
        Bukkit.server = this;
        World world = worlds.get(0);
        for (String player : players) {
            Location location = new Location(world, 1000 * world.players().size(), 64, 0);
            world.players().add(new Player(player.split(":")[0], location, player.endsWith(":op"), new ArrayList<>()));
        }
        Map<String, Object> yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        for (Object name : ((Map<?, ?>) yml.get("commands")).keySet()) {
            commands.put((String) name, new Command((String) name));
        }
        plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getConstructor().newInstance();
        plugin.init(this, Logger.getLogger((String) yml.get("name")));
        plugin.onEnable();
    }

    /**
     * Returns the server itself, where Bukkit returns a separate plugin manager.
     */
    public Server getPluginManager() {
        return this;
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    /**
     * Searches only the first world, unlike Bukkit, which finds online players in any world.
     */
    public Player getPlayer(String name) {
        return worlds.get(0).players().stream().filter(player -> player.name().equals(name)).findFirst().orElse(null);
    }

    public BukkitTask runTaskTimer(JavaPlugin owner, Runnable task, long delay, long period) {
        BukkitTask timer = new BukkitTask(task, delay, period);
        tasks.add(timer);
        return timer;
    }

    public synchronized void tick() {
        tasks.removeIf(BukkitTask::tick);
    }

    /**
     * Only calls onDisable, unlike Bukkit, which also cancels the plugin's scheduled tasks, so
     * timers here keep ticking after a stop.
     */
    public synchronized void disablePlugin(JavaPlugin owner) {
        if (plugin != null) {
            plugin = null;
            owner.onDisable();
        }
    }

    public void stop() {
        disablePlugin(plugin);
    }

    public synchronized void dispatch(String line) {
        String[] words = line.split(" ");
        Player player = getPlayer(words[0]);
        int at = player != null && words.length > 1 ? 1 : 0;
        CommandSender sender = at == 1 ? player : this;
        Command command = commands.get(words[at]);
        if (command == null || plugin == null) {
            sender.sendMessage("Unknown command: " + words[at]);
        } else {
            command.execute(sender, words[at], Arrays.copyOfRange(words, at + 1, words.length));
        }
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(args);
        var ticker = Executors.newSingleThreadScheduledExecutor();
        ticker.scheduleAtFixedRate(server::tick, 0, 50, TimeUnit.MILLISECONDS);
        new BufferedReader(new InputStreamReader(System.in)).lines().takeWhile(line -> !line.equals("stop")).forEach(server::dispatch);
        ticker.shutdown();
        server.stop();
    }
}
