package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for a Minecraft server with one plug-in and one world, named "world". Its console
 * reads one action a line and plays it as the players would; what players are told and what the
 * server logs is printed.
 */
public class Server {
    private final File folder;
    private final PrintStream out;
    private final World world = new World("world");
    private final Map<String, Player> players = new LinkedHashMap<String, Player>();
    private final Set<String> seen = new HashSet<String>();
    private final Map<String, Command> commands = new HashMap<String, Command>();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final PluginManager pluginManager = new PluginManager();
    private JavaPlugin plugin;

    /** The server keeps its plugins/ folder under folder and prints to out. */
    public Server(File folder, final PrintStream out) {
        this.folder = folder;
        this.out = out;
        Bukkit.server = this;
        Logger root = Logger.getLogger("");
        for (Handler handler : root.getHandlers()) {
            root.removeHandler(handler);
        }
        root.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                Throwable thrown = record.getThrown();
                out.println("[" + record.getLevel() + "] " + record.getMessage() + (thrown != null ? ": " + thrown : ""));
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    /** Reads plugin.yml through the loader, creates the main class and enables it. */
    @SuppressWarnings("unchecked")
    public void load(ClassLoader loader) throws Exception {
        Map<String, Object> yml;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            yml = new Yaml().load(in);
        }
        PluginDescriptionFile description = new PluginDescriptionFile((String) yml.get("name"), String.valueOf(yml.get("version")));
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) yml.get("commands");
        for (Map.Entry<String, Map<String, Object>> entry : declared.entrySet()) {
            Object usage = entry.getValue() != null ? entry.getValue().get("usage") : null;
            commands.put(entry.getKey().toLowerCase(), new Command(usage != null ? usage.toString() : ""));
        }
        plugin = (JavaPlugin) Class.forName((String) yml.get("main"), true, loader).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(folder, "plugins/" + description.getName()));
        plugin.onEnable();
    }

    public void stop() {
        plugin.onDisable();
        scheduler.cancelAllTasks();
    }

    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    /** Only an online player. */
    public Player getPlayer(String name) {
        for (Player player : players.values()) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    /** The online player, or else one that is offline and has logged in before or never. */
    public OfflinePlayer getOfflinePlayer(String name) {
        Player player = getPlayer(name);
        if (player != null) {
            return player;
        }
        final boolean playedBefore = seen.contains(name);
        return new OfflinePlayer() {
            @Override
            public boolean hasPlayedBefore() {
                return playedBefore;
            }

            @Override
            public boolean isOnline() {
                return false;
            }
        };
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /**
     * Only online players get the message and nothing is returned, whereas Bukkit also shows it on
     * the console and returns how many received it.
     */
    public void broadcastMessage(String message) {
        for (Player player : players.values()) {
            player.sendMessage(message);
        }
    }

    public void print(String line) {
        out.println(line);
    }

    /** Plays one console line; an error in the line itself is printed and the server goes on. */
    public void run(String line) {
        // A console line here is a scripted action, not a command as on a Bukkit console;
        // splitting into at most six words keeps the sign text whole, so "sign op 0 70 1 LB|a1"
        // gives LB|a1 as its sixth word.
        String[] w = line.trim().split(" +", 6);
        try {
            switch (w[0]) {
                case "":
                    break;
                case "login":
                    players.put(w[1], new Player(w[1], w.length > 2 && w[2].equals("op"), !seen.add(w[1]), new Location(world, 0, 64, 0)));
                    break;
                case "logout":
                    players.remove(w[1]).setOnline(false);
                    break;
                case "cmd":
                    command(player(w[1]), line.trim().split(" +", 3)[2]);
                    break;
                case "hold":
                    player(w[1]).getInventory().setItemInHand(new ItemStack(Material.valueOf(w[2]), 1));
                    break;
                case "give":
                    player(w[1]).getInventory().addItem(new ItemStack(Material.valueOf(w[2]), Integer.parseInt(w[3])));
                    break;
                case "left":
                case "right":
                    Action action = w[0].equals("left") ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK;
                    pluginManager.callEvent(new PlayerInteractEvent(player(w[1]), action, block(w, 2)));
                    break;
                case "sign":
                    sign(player(w[1]), block(w, 2), w[5]);
                    break;
                case "move":
                    player(w[1]).teleport(new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4])));
                    pluginManager.callEvent(new PlayerMoveEvent(player(w[1])));
                    break;
                case "fill":
                case "count":
                    box(w[0].equals("fill"), line.trim().split(" +"));
                    break;
                case "where":
                    out.println(w[1] + " is at " + player(w[1]).getLocation());
                    break;
                case "inv":
                    out.println(w[1] + " has " + player(w[1]).getInventory());
                    break;
                // Time moves only when a tick line is played, whereas a Bukkit server ticks on its
                // own, about twenty times a second.
                case "tick":
                    for (int i = Integer.parseInt(w[1]); i > 0; i--) {
                        scheduler.tick();
                    }
                    break;
                default:
                    out.println("Unknown action: " + w[0]);
            }
        } catch (RuntimeException e) {
            out.println("Could not play '" + line + "': " + e);
        }
    }

    private Player player(String name) {
        Player player = players.get(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    private Block block(String[] w, int from) {
        return world.getBlockAt(Integer.parseInt(w[from]), Integer.parseInt(w[from + 1]), Integer.parseInt(w[from + 2]));
    }

    /** The preprocess event first; unless it was cancelled, the owning plug-in's onCommand with the label as typed. */
    private void command(Player player, String message) {
        PlayerCommandPreprocessEvent event = pluginManager.callEvent(new PlayerCommandPreprocessEvent(player, message));
        if (event.isCancelled()) {
            return;
        }
        String[] words = event.getMessage().substring(1).split(" +");
        Command command = commands.get(words[0].toLowerCase());
        if (command == null) {
            player.sendMessage("Unknown command.");
            return;
        }
        try {
            if (!plugin.onCommand(player, command, words[0], Arrays.copyOfRange(words, 1, words.length)) && !command.getUsage().isEmpty()) {
                for (String usage : command.getUsage().replace("<command>", words[0]).split("\n")) {
                    player.sendMessage(usage);
                }
            }
        } catch (RuntimeException e) {
            Logger.getLogger("Minecraft").log(Level.SEVERE, "Unhandled exception executing command '" + message + "'", e);
        }
    }

    /** Places a sign post; once the sign change event has been through the listeners, its lines are written. */
    private void sign(Player player, Block block, String text) {
        block.setType(Material.SIGN_POST);
        String[] lines = Arrays.copyOf(text.split("\\|", -1), 4);
        for (int i = 0; i < 4; i++) {
            lines[i] = lines[i] != null ? lines[i] : "";
        }
        SignChangeEvent event = pluginManager.callEvent(new SignChangeEvent(player, lines));
        if (!event.isCancelled()) {
            for (int i = 0; i < 4; i++) {
                ((Sign) block.getState()).setLine(i, event.getLine(i));
            }
        }
    }

    private void box(boolean fill, String[] w) {
        int[] c = new int[6];
        for (int i = 0; i < 6; i++) {
            c[i] = Integer.parseInt(w[i + 1]);
        }
        Material material = Material.valueOf(w[7]);
        int count = 0;
        for (int x = Math.min(c[0], c[3]); x <= Math.max(c[0], c[3]); x++) {
            for (int y = Math.min(c[1], c[4]); y <= Math.max(c[1], c[4]); y++) {
                for (int z = Math.min(c[2], c[5]); z <= Math.max(c[2], c[5]); z++) {
                    Block block = world.getBlockAt(x, y, z);
                    if (fill) {
                        block.setType(material);
                    } else if (block.getType() == material) {
                        count++;
                    }
                }
            }
        }
        if (!fill) {
            out.println(count + " " + material);
        }
    }

    /** java -jar STAND-IN.jar PLUGIN.jar: console lines from standard input, until stop or its end. */
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), System.out);
        server.load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Server.class.getClassLoader()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            server.run(line);
        }
        server.stop();
    }
}
