/*
 * Drives the LuckyBro plug-in through a fresh Server for each test: start builds it in a temporary
 * folder and loads the plug-in, play feeds console lines and returns only what they printed, and
 * each test checks that text, block counts in the gate and floor boxes, or the saved config. Most
 * tests first build the world with WORLD and arena a1 with ARENA, whose corners GATE and FLOOR
 * repeat so that fill and count lines can reuse them. Time passes only through tick lines, so
 * countdowns are checked tick by tick.
 */
package com.jalrefen.LuckyBro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The jobs of LuckyBro, played through the stand-in server as it loads the plug-in from plugin.yml. */
public class LuckyBroTest {
    /**
     * Logs in op as operator plus p1 and p2, then puts glass on the four-block gate box (x 5 to 6,
     * y 65 to 66, z 5), stone on the nine-block floor at y 64 (x and z 10 to 12) and one water
     * block at 10 60 10, where the move lines drop a player.
     */
    private static final String[] WORLD = {"login op op", "login p1", "login p2", "fill 5 65 5 6 66 5 GLASS",
        "fill 10 64 10 12 64 12 STONE", "fill 10 60 10 10 60 10 WATER"};
    /**
     * Sets the lobby at 0 70 0, creates a1 with queue spawn 10 65 10 and winner spawn 20 65 20,
     * picks the gate and floor boxes with stick clicks, and writes a join sign at 0 70 1 whose
     * lines are LB and a1.
     */
    private static final String[] ARENA = {"move op 0 70 0", "cmd op /luckybro setlobby", "cmd op /luckybro create a1",
        "move op 10 65 10", "cmd op /luckybro setqueue a1", "move op 20 65 20", "cmd op /luckybro setwinner a1",
        "hold op STICK", "left op 5 65 5", "right op 6 66 5", "cmd op /luckybro setgate a1",
        "left op 10 64 10", "right op 12 64 12", "cmd op /luckybro setfloor a1", "sign op 0 70 1 LB|a1"};
    /**
     * The trailing space lets "count " + GATE + "AIR" form a whole console line.
     */
    private static final String GATE = "5 65 5 6 66 5 ";
    private static final String FLOOR = "10 64 10 12 64 12 ";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * The Server prints here and also routes the root logger here, so the plug-in's log lines,
     * such as the enable message, show up too.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;

    @Before
    public void start() throws Exception {
        // The constructor makes this Server the one Bukkit hands out and reroutes logging, so it
        // has to run before load enables the plug-in.
        server = new Server(folder.getRoot(), new PrintStream(out, true));
        // plugin.yml comes from the test class path, so the commands the plug-in gets are those
        // declared there.
        server.load(getClass().getClassLoader());
    }

    /** Plays the console lines and returns what the server printed. */
    private String play(String... lines) {
        // Clearing first keeps earlier setup out of the returned text.
        out.reset();
        for (String line : lines) {
            server.run(line);
        }
        return out.toString();
    }

    private String arena() {
        // WORLD's output is dropped; only ARENA's is returned, which one test checks for the sign
        // message.
        play(WORLD);
        return play(ARENA);
    }

    /** A task of another plug-in on the same server; it counts the ticks it runs. */
    private int[] otherPluginTask() {
        // A one-element array lets the lambda count and the test read the count afterwards.
        final int[] runs = {0};
        // No delay and a period of one tick; the tests expect one run per tick played and use the
        // total to see that this task outlives LuckyBro's rounds.
        server.getScheduler().scheduleSyncRepeatingTask(new JavaPlugin() {}, () -> runs[0]++, 0, 1);
        return runs;
    }

    /**
     * Only presence is checked, not order or how often a part appears.
     */
    private static void assertHas(String output, String... parts) {
        for (String part : parts) {
            assertTrue("expected '" + part + "' in:\n" + output, output.contains(part));
        }
    }

    @Test
    public void loadsAndStops() {
        // The enable line was printed during start, before any reset.
        assertHas(out.toString(), "[INFO] LuckyBro V1.0 Has Been Enabled!");
        // load gives the plug-in plugins/LuckyBro under the temporary folder as its data folder.
        assertTrue(new File(folder.getRoot(), "plugins/LuckyBro/config.yml").exists());
        out.reset();
        server.stop();
        assertHas(out.toString(), "[INFO] LuckyBro V1.0 Has Been Disabled!");
    }

    @Test
    public void answersBareCommandAndHelp() {
        play(WORLD);
        assertHas(play("cmd p1 /luckybro"), "p1> Please do /luckybro help");
        String help = play("cmd p1 /luckybro help");
        assertHas(help, "p1> /luckybro join||", "p1> /luckybro tokens||");
        // A plain player's help must leave out op-only commands such as kick.
        assertFalse(help.contains("/luckybro kick"));
        assertHas(play("cmd op /luckybro help"), "op> /luckybro setgate [ArenaName]||", "op> /luckybro kick <Player>||");
    }

    @Test
    public void createsListsSetsLobbyAndSwitchesJoin() {
        play(WORLD);
        assertHas(play("cmd op /luckybro create a1", "cmd op /luckybro create a2", "cmd op /luckybro list"),
            "op> [LuckyBro]You have created the arena: a2", "op> List of arenas: [a1, a2]");
        // A non-op gets no reply at all from these three commands.
        assertEquals("", play("cmd p1 /luckybro create a3", "cmd p1 /luckybro setlobby", "cmd p1 /luckybro disable"));
        // The second setlobby, at 1 71 1, replaces the first, which is why join then sends p1 to
        // 1.0 71.0 1.0.
        play("move op 0 70 0", "cmd op /luckybro setlobby", "move op 1 71 1");
        assertHas(play("cmd op /luckybro setlobby"), "op> [LuckyBro]Set The Main Lobby!");
        assertHas(play("cmd p1 /luckybro join", "where p1"), "p1> [LuckyBro]Welcome to the Main Lobby!", "p1 is at 1.0 71.0 1.0");
        // While join is disabled p1 stays where the move put it.
        assertHas(play("cmd op /luckybro disable", "move p1 3 64 3", "cmd p1 /luckybro join", "where p1"),
            "op> [LuckyBro] Join Command Disabled!", "p1> [LuckyBro] The Game is disabled, Ask an Admin Why.", "p1 is at 3.0 64.0 3.0");
        assertHas(play("cmd op /luckybro enable", "cmd p1 /luckybro join"), "op> [LuckyBro] Join Command Enabled!", "Welcome to the Main Lobby!");
    }

    @Test
    public void setsSpawnsOfKnownArenasOnly() {
        play(WORLD);
        play("cmd op /luckybro create a1");
        assertHas(play("cmd op /luckybro setqueue a1", "cmd op /luckybro setwinner a1"),
            "Set The Queue Spawn for arena: a1", "Set The Spawn for the Winner for Arena: a1");
        // The two commands word the unknown-arena reply with different capitals, and both
        // spellings are asserted.
        assertHas(play("cmd op /luckybro setqueue zz", "cmd op /luckybro setwinner zz", "cmd op /luckybro setqueue"),
            "op> [LuckyBro]That Arena does not exist!", "op> [LuckyBro]That arena does not exist!", "op> Error, Please Put an ArenaName");
        // a second use overwrites the spawn in the saved config
        File config = new File(folder.getRoot(), "plugins/LuckyBro/config.yml");
        play("move op 11 65 11", "cmd op /luckybro setqueue a1");
        // Rereading the file checks that setqueue saved to disk, not only in memory.
        assertEquals(11.0, FileConfiguration.load(config).getDouble("Arenas.a1.Locations.queuespawn.X"), 0);
        play("move op 21 65 21", "cmd op /luckybro setwinner a1");
        assertEquals(21.0, FileConfiguration.load(config).getDouble("Arenas.a1.Locations.winnerspawn.X"), 0);
    }

    @Test
    public void wandSelectsTheBoxForGateAndFloor() {
        play(WORLD);
        play("cmd op /luckybro create a1");
        assertHas(play("cmd op /luckybro setgate a1", "cmd op /luckybro setfloor a1"),
            "Please Select 2 Points to create the gate!", "Please Select 2 Points to create the Floor!");
        // Without the stick in hand a click selects nothing and prints nothing.
        assertEquals("", play("left op 5 65 5"));
        assertHas(play("hold op STICK", "left op 5 65 5", "right op 6 66 5", "cmd op /luckybro setgate a1"),
            "op> [LuckyBro]Position 1 Set!", "op> [LuckyBro]Position 2 Set!", "op> [LuckyBro]Gate Has Been Set!");
        // a smaller gate over the larger one leaves none of the larger one's blocks
        play("left op 5 65 5", "right op 5 65 5", "cmd op /luckybro setgate a1");
        assertHas(play("left op 10 64 10", "right op 12 64 12", "cmd op /luckybro setfloor a1"), "Floor Has Been Set for: a1");
        // Only the lobby, the queue spawn and the join sign of ARENA are replayed; the two joins
        // then open the stored gate, now the single block 5 65 5.
        play(ARENA[0], ARENA[1], ARENA[3], ARENA[4], ARENA[14], "right p1 0 70 1", "right p2 0 70 1");
        // One air and three glass show that only the one-block gate was opened, so none of the
        // four-block gate's entries were left in the config.
        assertEquals("1 AIR\n3 GLASS\n", play("count " + GATE + "AIR", "count " + GATE + "GLASS"));
    }

    @Test
    public void signsWorkWhenAnOpWritesThem() {
        arena();
        play("sign op 0 70 2 LBLobby", "sign op 0 70 3 lbstart", "sign op 0 70 4 lbenable", "sign op 0 70 5 lbdisable");
        // §b is AQUA's code, so the plug-in rewrote the first line of the lbstart sign.
        assertEquals("\u00a7b[LuckyStart]", ((Sign) Bukkit.getWorld("world").getBlockAt(0, 70, 3).getState()).getLine(0));
        // The LBLobby sign sends p1 to the lobby ARENA set at 0 70 0.
        assertHas(play("right p1 0 70 2", "where p1"), "p1> [LuckyBro] Welcome Back to the lobby!", "p1 is at 0.0 70.0 0.0");
        // p1 gets no output from writing or using its own LBLobby sign, nor from using the op's
        // disable sign.
        assertEquals("", play("sign p1 0 70 6 LBLobby", "right p1 0 70 6", "right p1 0 70 5"));
        assertHas(play("right op 0 70 5", "right p1 0 70 1"), "op> [LuckyBro]LuckyBro Has been Disabled!",
            "p1> [LuckyBro]The game has been disabled, Ask an Admin why!");
        assertHas(play("right op 0 70 4", "right p1 0 70 1"), "op> [LuckyBro]LuckyBro Has been Enabled!", "p1> [LuckyBro] You Have now joined!");
    }

    @Test
    public void joinSignSavesInventoryAndSecondJoinOpensGate() {
        assertHas(arena(), "op> [LuckyBro]LuckyBro Join sign created!");
        play("give p1 STONE 5", "login p3");
        // With one player in, p1 is sent to the queue spawn and the gate stays shut, with no air
        // in it.
        assertHas(play("right p1 0 70 1", "inv p1", "where p1", "count " + GATE + "AIR"),
            "p1> [LuckyBro] You Have now joined!", "p1 has armour:", "p1 is at 10.0 65.0 10.0", "0 AIR");
        assertHas(play("right p1 0 70 1"), "p1> [LuckyBro] You are already in a game!");
        // The second join opens all four gate blocks; p2's own messages are stripped so only the
        // count is compared.
        assertEquals("4 AIR\n", play("right p2 0 70 1", "count " + GATE + "AIR").replaceAll("p2> .*\n", ""));
        // At 501 ticks the countdown begun by the second join is still running, as the gate closes
        // at 541, and p3 is turned away.
        play("tick 501");
        assertHas(play("right p3 0 70 1"), "p3> [LuckyBro]There is already a game being played!");
    }

    @Test
    public void countdownClosesGateThenFloorVanishes() {
        arena();
        play("right p1 0 70 1", "right p2 0 70 1");
        // After 540 ticks the countdown has passed 30 and 4 but the gate is still open, with no
        // glass.
        String count = play("tick 540", "count " + GATE + "GLASS");
        assertHas(count, "p1> [LuckyBro] Game begins in : 30", "p2> [LuckyBro] Game begins in : 4", "0 GLASS");
        assertFalse(count.contains("Gate Closed!"));
        // Tick 541 closes the gate, bringing back all four glass blocks.
        assertHas(play("tick 1", "count " + GATE + "GLASS"), "p1> [LuckyBro]------ Gate Closed!-----", "4 GLASS");
        // Ticks up to 600 reach the last count, 1, without starting the game.
        String last = play("tick 59");
        assertHas(last, "p2> [LuckyBro] Game begins in : 1");
        assertFalse(last.contains("Good Luck!"));
        // Tick 601 starts the game with all nine floor blocks still stone.
        assertHas(play("tick 1", "count " + FLOOR + "STONE"), "p1> Good Luck!", "9 STONE");
        // One block goes on the next tick, none on the one after, and the rest within fifteen
        // more, so the floor vanishes in steps.
        assertEquals("8 STONE\n8 STONE\n0 STONE\n", play("tick 1", "count " + FLOOR + "STONE", "tick 1",
            "count " + FLOOR + "STONE", "tick 15", "count " + FLOOR + "STONE"));
    }

    @Test
    public void startCommandNeedsTwoPlayersAndAnIdleArena() {
        arena();
        // With nobody joined start refuses, and an unknown arena gets its own reply.
        assertHas(play("cmd op /luckybro start a1", "cmd op /luckybro start zz"),
            "op> [LuckyBro] Not Enough players to start!", "op> [LuckyBro]That arena does not exist!");
        // a start during the countdown that the joins began restarts it, and one countdown runs
        play("right p1 0 70 1", "right p2 0 70 1", "tick 100", "fill " + GATE + "GLASS");
        // The second start is refused, and Good Luck comes 601 ticks after the first start.
        String start = play("cmd op /luckybro start a1", "count " + GATE + "AIR", "tick 501", "cmd op /luckybro start a1", "tick 100");
        assertHas(start, "p1> [LuckyBro]------ LuckyBro Starting-----", "4 AIR", "p2> [LuckyBro] Game begins in : 30",
            "op> [LuckyBro]That arena is already starting!", "p1> Good Luck!");
        // No exception text may appear anywhere in this output.
        assertFalse(start.contains("exception"));
    }

    @Test
    public void waterOutsAPlayerOnlyDuringTheGame() {
        arena();
        int[] other = otherPluginTask();
        play("give p1 STONE 5", "right p1 0 70 1");
        // With one player in, a fall into water names no winner.
        assertFalse(play("move p1 10 60 10").contains("Winner"));
        play("move p1 10 65 10", "right p2 0 70 1");
        // A fall right after the second join does not put p1 out either.
        assertFalse(play("move p1 10 60 10").contains("Is Out!"));
        assertHas(play("cmd p2 /luckybro tokens"), "p2> [LuckyBro]You must need to win atleast once");
        // 610 ticks pass the start at tick 601, so the game is running.
        play("move p1 10 65 10", "tick 610");
        // p1's fall ends the round: p2 wins with a firework at the winner spawn, p1 returns to the
        // lobby with its five stone and p2 holds one token.
        String end = play("move p1 10 60 10", "where p1", "where p2", "inv p1", "cmd p2 /luckybro tokens");
        assertHas(end, "op> [LuckyBro] p1 Is Out!", "op> [LuckyBro] The Winner of the Game: p2", "spawned Firework at 20.0 65.0 20.0",
            "p1 is at 0.0 70.0 0.0", "p2 is at 20.0 65.0 20.0", "p1 has STONE x5,", "p2> [LuckyBro]You have: 1 Tokens");
        // the arena was still running, so its floor is back, and no task goes on clearing it
        assertEquals("9 STONE\n", play("tick 40", "count " + FLOOR + "STONE"));
        // 610 plus 40 ticks gives 650, so the other plug-in's task ran on every tick.
        assertEquals(650, other[0]);
    }

    @Test
    public void arenaAndTokensSurviveARestart() throws Exception {
        arena();
        // 520 ticks after the joins a fall already ends the round with p2 winning, which gives the
        // token checked after the restart.
        play("right p1 0 70 1", "right p2 0 70 1", "tick 520", "move p1 10 60 10");
        server.stop();
        // stop and start build a new Server on the same temporary folder, so only what the plug-in
        // saved in config.yml carries over; WORLD is replayed because blocks and logins are new.
        start();
        play(WORLD);
        assertHas(play("cmd p2 /luckybro tokens", "cmd op /luckybro list"), "p2> [LuckyBro]You have: 1 Tokens", "List of arenas: [a1]");
        // The join sign is written again because blocks are not kept, and the saved arena still
        // sends p2 to the queue spawn and opens the gate.
        assertHas(play("sign op 0 70 1 LB|a1", "right p1 0 70 1", "right p2 0 70 1", "where p2", "count " + GATE + "AIR"),
            "p2 is at 10.0 65.0 10.0", "4 AIR");
        // A second win adds to the saved token, making two.
        assertHas(play("tick 520", "move p1 10 60 10", "where p2"), "p2> [LuckyBro] For a total of 2 Tokens!", "p2 is at 20.0 65.0 20.0");
    }

    @Test
    public void quitAndKickGiveBackTheInventory() {
        arena();
        play("logout p1", "login p1", "give p1 STONE 5", "right p1 0 70 1", "move p1 10 65 10");
        // quit gives back the five stone and sends p1 to the lobby.
        assertHas(play("cmd p1 /luckybro quit", "inv p1", "where p1"), "p1> [LuckyBro] You have been removed from the game!",
            "p1 has STONE x5,", "p1 is at 0.0 70.0 0.0");
        // The lbquit sign sits at 0 70 3; p1 then joins again.
        play("sign op 0 70 3 lbquit", "right p1 0 70 1");
        assertHas(play("right p1 0 70 3", "inv p1"), "p1> [LuckyBro] You have quit the game!", "p1 has STONE x5,");
        play("right p1 0 70 1", "move p1 10 65 10");
        assertHas(play("cmd op /luckybro kick p1", "inv p1", "where p1"), "p1> [LuckyBro]You have been kicked by: op",
            "op> [LuckyBro]You have kicked p1", "p1 has STONE x5,", "p1 is at 0.0 70.0 0.0");
        assertHas(play("cmd op /luckybro kick p1"), "op> [LuckyBro]That Person is not even in the game!");
        // when the other player quits a running game, p2 wins on falling in
        play("right p1 0 70 1", "right p2 0 70 1", "tick 610", "right p1 0 70 3");
        assertHas(play("move p2 10 60 10"), "op> [LuckyBro] The Winner of the Game: p2");
        // The offline name that has logged in before and the name never seen get two different
        // replies.
        assertHas(play("logout p1", "cmd op /luckybro kick p1", "cmd op /luckybro kick p9"),
            "op> [LuckyBro]That person is either not online, or doesn't exist!", "op> [LuckyBro] That Player does not exist!");
    }

    @Test
    public void resetRestoresArenaAndCancelsTheCountdown() {
        arena();
        int[] other = otherPluginTask();
        // 520 ticks into the countdown the floor is emptied by hand so the reset has something to
        // restore.
        play("right p1 0 70 1", "right p2 0 70 1", "tick 520", "fill " + FLOOR + "AIR");
        // Reset brings back all nine floor stones and the four gate glass blocks.
        assertHas(play("cmd op /luckybro reset a1", "count " + FLOOR + "STONE", "count " + GATE + "GLASS"),
            "op> [LuckyBro] Everything has now been Reset!", "9 STONE", "4 GLASS");
        // 700 more ticks print no countdown, so the reset stopped it.
        assertFalse(play("tick 700").contains("Game begins"));
        // 520 plus 700 ticks gives 1220 runs of the other plug-in's task.
        assertEquals(1220, other[0]);
        // the reset ended the round, so two joins start the countdown again
        assertHas(play("right p1 0 70 1", "right p2 0 70 1", "tick 1"), "p2> [LuckyBro] Game begins in : 30");
        assertHas(play("cmd op /luckybro cleargate"), "op> [LuckyBro]Cleared Gate!");
    }
}
