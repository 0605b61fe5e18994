/*
 * Drives the TNT rain plugin through the stub server: each test types command lines as a player or
 * the console, ticks the server, then checks the overworld's TNT and the players' messages through
 * the stubs' live lists.
 */
package com.example.tntrain;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import org.bukkit.*;
import org.bukkit.entity.*;
import org.junit.jupiter.api.*;

class TNTRainTest {
    private Server server;
    private List<TNTPrimed> tnt;
    private List<String> steve;

    @BeforeEach
    void start() throws Exception {
        server = new Server("Steve:op", "Alex");
        tnt = Bukkit.getWorlds().get(0).entities();
        steve = server.getPlayer("Steve").messages();
    }

    /**
     * All lines dispatch before the first tick, so tnton followed by tntoff leaves no tick with
     * the rain on.
     */
    private void run(int ticks, String... lines) {
        List.of(lines).forEach(server::dispatch);
        for (int i = 0; i < ticks; i++) {
            server.tick();
        }
    }

    @Test
    void tntonRainsAroundPlayersOfTheOverworld() {
        World nether = Bukkit.getWorlds().get(1);
        // Notch gets an immutable message list, so any message sent to him would throw.
        nether.players().add(new Player("Notch", new Location(nether, 0, 64, 0), true, List.of()));
        run(21, "Steve tnton");
        for (int i = 0; i < 4; i++) {
            Location at = tnt.get(i).getLocation();
            // i % 2 pairs the entries in turn with Steve (x 0) and Alex (x 1000), so the 20-block
            // check tells the two apart.
            Location player = Bukkit.getWorlds().get(0).players().get(i % 2).getLocation();
            assertTrue(tnt.get(i).getFuseTicks() == 60 && at.y() == 64 + 30
                    && Math.abs(at.x() - player.x()) <= 20 && Math.abs(at.z() - player.z()) <= 20);
        }
        assertEquals(List.of(), nether.entities());

        run(20, "Steve tnton");
        assertNotEquals(steve.get(0), steve.get(1));
        assertEquals(6, tnt.size());
    }

    @Test
    void tntoffStopsTheRain() {
        run(40, "Steve tnton", "Steve tntoff", "Steve tntoff");
        assertEquals(List.of(), tnt);
        assertNotEquals(steve.get(1), steve.get(2));
    }

    @Test
    void tntdebugTellsOpsWhereTntFalls() {
        // No player is named tnton, so both lines run as the console, which holds every
        // permission.
        run(1, "tnton", "tntdebug");
        run(20, "Alex tntdebug");
        assertEquals(List.of(), steve);

        run(20, "Steve tntdebug");
        Location at = tnt.get(5).getLocation();
        // The cast truncates toward zero, so an x of -3.7 must print as -3.
        assertTrue(steve.get(2).endsWith((int) at.x() + " " + (int) at.y() + " " + (int) at.z()));
        assertEquals(3, steve.size());
        assertEquals(1, server.getPlayer("Alex").messages().size());

        run(20, "Steve tntdebug");
        assertEquals(4, steve.size());
        assertNotEquals(steve.get(0), steve.get(3));
    }

    @Test
    void disablingStopsTheRain() {
        run(40, "tnton");
        // The stub cancels no timers on disable, so the plugin must stop its own rain.
        server.stop();
        run(40);
        assertEquals(4, tnt.size());
    }
}
