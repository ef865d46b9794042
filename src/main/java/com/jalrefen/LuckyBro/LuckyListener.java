/*
 * Drives the game flow from signs, commands and movement, using state kept on the plugin: the
 * playersin list, the per-arena on map, the gamein, started and disabled flags, and this
 * listener's own in map. Ops type a keyword on a sign's first line, and onSignCreateEvent rewrites
 * it into a colored header. onSignInteract later matches those exact colored headers to send
 * players to the lobby, let them quit or join an arena, or toggle the disabled flag. Joining adds
 * names to playersin and can start a game and open the gate. onDrop then puts players out when
 * they stand in water and rewards the last one left.
 */
package com.jalrefen.LuckyBro;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Sign;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.meta.FireworkMeta;

public class LuckyListener implements Listener{
    /**
     * Shared plugin instance; every piece of game state this listener reads or changes lives on
     * it, apart from the in map.
     */
    public LuckyBro plugin;
    /**
     * Maps a player name to the arena name they joined. Entries are added on join and removed on
     * quit or when the player is out, so onDrop can find the winner's arena.
     */
    public HashMap<String,String> in = new HashMap<String,String>();

    public LuckyListener(LuckyBro instance){
        plugin = instance;
    }

    /**
     * Only op players get their signs rewritten. A non-op's keyword sign stays as typed, so no
     * header ever matches it on click.
     */
    @EventHandler
    public void onSignCreateEvent(SignChangeEvent e){
        Player player = e.getPlayer();
        if (player.isOp()){
            // Keywords are matched case-insensitively. Each header written here is the exact
            // colored string that onSignInteract compares against, including leading spaces such
            // as " [LuckyQuit]".
            if (e.getLine(0).equalsIgnoreCase("LBLobby")){
                e.setLine(0, ChatColor.AQUA + "[LuckyLobby]");
                e.setLine(1,ChatColor.GRAY + "Click me to");
                e.setLine(2, ChatColor.GRAY + "Join the");
                e.setLine(3, ChatColor.GRAY + "Lucky Lobby");
            }
            if (e.getLine(0).equalsIgnoreCase("lbstart")){
                e.setLine(0,ChatColor.AQUA + "[LuckyStart]");
                e.setLine(1, ChatColor.GRAY + "Click me to");
                e.setLine(2, ChatColor.GRAY + "Start the");
                e.setLine(3, ChatColor.GRAY + "Game!");
            }
            if (e.getLine(0).equalsIgnoreCase("lbenable")){
                e.setLine(0, ChatColor.AQUA + "LuckyEnable");
                e.setLine(1, ChatColor.GRAY + "Click me to");
                e.setLine(2, ChatColor.GRAY + "Enable");
                e.setLine(3, ChatColor.GRAY + "LuckyBro ");
            }
            if (e.getLine(0).equalsIgnoreCase("lbdisable")){
                e.setLine(0, ChatColor.AQUA + "LuckyDisable");
                e.setLine(1, ChatColor.GRAY + "Click me to");
                e.setLine(2, ChatColor.GRAY + "Disable");
                e.setLine(3, ChatColor.GRAY + "LuckyBro");
            }
            if (e.getLine(0).equalsIgnoreCase("lbquit")){
                e.setLine(0, ChatColor.AQUA + " [LuckyQuit]");
                e.setLine(1, ChatColor.GRAY + "Click me to");
                e.setLine(2, ChatColor.GRAY + "Quit the");
                e.setLine(3, ChatColor.GRAY + "Current Game!");
            }
            if (e.getLine(0).equalsIgnoreCase("LB")){
                for (String s : plugin.getConfig().getStringList("Arenas.List")){
                if (e.getLine(1).equalsIgnoreCase(s)){
                        e.setLine(0, ChatColor.AQUA + " [LuckyJoin]");
                        // The arena name is stored in blue so the click handler can match it as
                        // ChatColor.BLUE + name.
                        e.setLine(1, ChatColor.BLUE + s);
                        e.setLine(2, "Click to Join");
                        e.setLine(3, " The Game!");
                        plugin.m.sendMessage(player, ChatColor.GREEN + "LuckyBro Join sign created!");
                    }
                }
            }
        }
    }
    @EventHandler
    public void onSignInteract(PlayerInteractEvent e){
        Player player = e.getPlayer();
        // Left and right clicks on a block are treated alike.
        if (e.getAction() == Action.LEFT_CLICK_BLOCK || e.getAction() == Action.RIGHT_CLICK_BLOCK){
            if (e.getClickedBlock().getType() == Material.SIGN_POST || e.getClickedBlock().getType() == Material.WALL_SIGN || e.getClickedBlock().getType() == Material.SIGN){
                // The cast is valid because the block type was just checked to be one of the three
                // sign materials.
                Sign sign = (Sign)e.getClickedBlock().getState();
                if (sign.getLine(0).equalsIgnoreCase(ChatColor.AQUA + "[LuckyLobby]")){
                    // The lobby spot is built in the player's current world from
                    // Arenas.Locations.lobbyspawn. Missing keys read as 0.0 through getDouble's
                    // default.
                    Location loc = new Location (player.getWorld(), plugin.getConfig().getDouble("Arenas.Locations.lobbyspawn.X"), plugin.getConfig().getDouble("Arenas.Locations.lobbyspawn.Y"), plugin.getConfig().getDouble("Arenas.Locations.lobbyspawn.Z"));
                    player.teleport(loc);
                    plugin.m.sendMessage(player, " Welcome Back to the lobby!");
                }
                if (sign.getLine(0).equalsIgnoreCase(ChatColor.AQUA + " [LuckyQuit]")){
                    // Removal from playersin and in happens only for players who are in a game.
                    // The message, the teleport and the inventory restore below run for anyone who
                    // clicks.
                    if (plugin.playersin.contains(player.getName())){
                        plugin.playersin.remove(player.getName());
                        if (in.containsKey(player.getName())){
                            in.remove(player.getName());
                        }
                    }
                    plugin.m.sendMessage(player, " You have quit the game!");
                    Location loc = new Location (player.getWorld(), plugin.getConfig().getDouble("Arenas.Locations.lobbyspawn.X"), plugin.getConfig().getDouble("Arenas.Locations.lobbyspawn.Y"), plugin.getConfig().getDouble("Arenas.Locations.lobbyspawn.Z"));
                    player.teleport(loc);
                    // The inventory is restored only when a saved copy exists in
                    // plugin.inventories.
                    if (plugin.inventories.containsKey(player.getName())){
                        plugin.m.loadSurvivalInvetory(player);
                    }
                }
                if (sign.getLine(0).equalsIgnoreCase(ChatColor.AQUA + " [LuckyJoin]")){
                    if (!plugin.gamein){
                        for (String s : plugin.getConfig().getStringList("Arenas.List")){
                            if (sign.getLine(1).equalsIgnoreCase(ChatColor.BLUE + s)){
                                if (!(plugin.on.get(s))){
                                    if (!(plugin.disabled)){
                                        if (!(plugin.playersin.contains(player.getName()))){
                                            plugin.playersin.add(player.getName());
                                            // Recording the arena here lets the win logic later
                                            // look up the winner's arena.
                                            in.put(player.getName(), s);
                                            plugin.m.sendMessage(player, " You Have now joined! Please wait until the gates opened");
                                            Location loc = new Location(player.getWorld(), plugin.getConfig().getDouble("Arenas."+s+".Locations.queuespawn.X"), plugin.getConfig().getDouble("Arenas."+s+".Locations.queuespawn.Y"), plugin.getConfig().getDouble("Arenas."+s+".Locations.queuespawn.Z"));
                                            player.teleport(loc);
                                            // The save call comes before the clear, so whatever it
                                            // records is taken from the full inventory.
                                            plugin.m.saveSurvivalInventory(player);
                                            player.getInventory().clear();
                                            player.getInventory().setArmorContents(null);
                                            player.updateInventory();
                                            if (plugin.started == false){
                                               // playersin is one list shared by all arenas. The
                                               // start check counts every joined player, not only
                                               // those for this arena.
                                               if (plugin.playersin.size() >= 2){
                                                   plugin.gameStart(s);
                                                   plugin.schedcount.put(s, 30);
                                                   // Gate blocks are read from consecutive indices 0,
                                                   // 1, 2 and so on, and the loop stops at the first
                                                   // missing X. With indices 0, 1 and 3 stored, only 0
                                                   // and 1 are cleared.
                                                   int count = 0;
                                                   // open the gate by clearing every stored gate block
                                                   while (plugin.getConfig().contains("Arenas."+s+".Locations.Gate.Blocks."+count+".X") == true){
                                                     Location loc1 = new Location (player.getWorld(), plugin.getConfig().getDouble("Arenas."+s+".Locations.Gate.Blocks."+count+".X"), plugin.getConfig().getDouble("Arenas."+s+".Locations.Gate.Blocks."+count+".Y"), plugin.getConfig().getDouble("Arenas."+s+".Locations.Gate.Blocks."+count+".Z"));
                                                     loc1.getBlock().setType(Material.AIR);
                                                     count++;
                                                   }

                                               }
                                            }
                                            // Sent on every successful join, whether or not this
                                            // join started the game.
                                            plugin.m.sendMessage(player, " Your inventory has been cleared because yolo");
                                        }else{
                                            plugin.m.sendMessage(player, " You are already in a game! You can only join one arena at a time! (Do /luckybro quit if you want to quit your current game)");
                                        }
                                    }else{
                                        plugin.m.sendMessage(player, "The game has been disabled, Ask an Admin why!");
                                    }
                                }else{
                                    plugin.m.sendMessage(player, " There is already a game in progress!");
                                }
                            }
                        }
                    }else{
                        plugin.m.sendMessage(player, "There is already a game being played! Wait till that one finishes!");
                    }
                }
                // The op check is repeated at click time, so non-ops clicking these signs change
                // nothing.
                if (sign.getLine(0).equalsIgnoreCase(ChatColor.AQUA + "LuckyEnable") && player.isOp()){
                        plugin.m.sendMessage(player, "LuckyBro Has been Enabled!");
                        plugin.disabled = false;
                    }
                    if (sign.getLine(0).equalsIgnoreCase(ChatColor.AQUA + "LuckyDisable") && player.isOp()){
                        plugin.m.sendMessage(player, "LuckyBro Has been Disabled!");
                        plugin.disabled = true;
                    }
            }
        }
    }
    @EventHandler
    public void onPlayerCommand(PlayerCommandPreprocessEvent e){
        Player player = e.getPlayer();
        String cmd = e.getMessage();
        // Only the exact message "/luckybro join" (any case) is blocked. Cancelling stops it from
        // reaching the command handler, while other forms pass through.
        if (plugin.disabled == true){
            if (cmd.equalsIgnoreCase("/luckybro join")){
                e.setCancelled(true);
                plugin.m.sendMessage(player, " The Game is disabled, Ask an Admin Why.");
            }
        }
    }
    @EventHandler
    public void onDrop(PlayerMoveEvent e){
        Player player = e.getPlayer();
        if (plugin.playersin.contains(player.getName())){
            Location loc = player.getLocation();
            World world = player.getWorld();
            // Reads the numeric type id of the block at the player's position. Both flowing and
            // still water count as falling in.
            int BlockType = world.getBlockTypeIdAt(loc);
            if (BlockType == Material.WATER.getId() || BlockType == Material.STATIONARY_WATER.getId()){
                // The last player left is not out but the winner below, also when the others quit.
                if (plugin.gamein && plugin.playersin.size() > 1){
                    plugin.m.sendMessage(player, ChatColor.RED + "You're Out!");
                    plugin.playersin.remove(player.getName());
                    in.remove(player.getName());
                    Location lobloc = new Location(player.getWorld(), plugin.getConfig().getDouble("Arenas.Locations.lobbyspawn.X"), plugin.getConfig().getDouble("Arenas.Locations.lobbyspawn.Y"), plugin.getConfig().getDouble("Arenas.Locations.lobbyspawn.Z"));
                    player.teleport(lobloc);
                    plugin.m.loadSurvivalInvetory(player);
                    Bukkit.broadcastMessage(ChatColor.DARK_GRAY+"[" +ChatColor.GOLD + "LuckyBro" +ChatColor.DARK_GRAY+ "]" + ChatColor.DARK_RED + " "+player.getName()+" Is Out!");
                }
                // This check runs after any removal above. During a game, the single remaining name
                // is treated as the winner.
                if (plugin.gamein && plugin.playersin.size() == 1){
                    // After the removal above, the one name left in playersin is the winner,
                    // looked up as an online player.
                    Player winner = Bukkit.getPlayer(plugin.playersin.get(0));
                    plugin.m.sendMessage(winner, ChatColor.AQUA + "Congratulations!!! You have won the game!");
                    // The winner's arena comes from the in map and selects which winnerspawn and
                    // floor entries are used.
                    String ArenaName = in.get(winner.getName());
                    Location win = new Location(winner.getWorld(),plugin.getConfig().getDouble("Arenas."+ArenaName+".Locations.winnerspawn.X"), plugin.getConfig().getDouble("Arenas."+ArenaName+".Locations.winnerspawn.Y"), plugin.getConfig().getDouble("Arenas."+ArenaName+".Locations.winnerspawn.Z"));
                    winner.teleport(win);
                    plugin.playersin.remove(winner.getName());
                    // Clearing gamein and started lets the join sign accept players and start a
                    // new game again.
                    plugin.gamein = false;
                    plugin.started = false;
                    Firework fw = winner.getWorld().spawn(winner.getLocation(), Firework.class);
                    FireworkMeta fm = fw.getFireworkMeta();
                    FireworkEffect fe = FireworkEffect.builder().withColor(Color.BLUE).with(FireworkEffect.Type.BALL_LARGE).trail(true).flicker(false).build();
                    fm.addEffect(fe);
                    fw.setFireworkMeta(fm);
                    // On a first win the count is recorded as 1 through addDefault. Later wins
                    // read the stored count and add one, for example 4 becomes 5.
                    if (plugin.getConfig().contains("Players.Tokens." + winner.getName()) == false){
                        plugin.getConfig().addDefault("Players.Tokens."+winner.getName(),1);
                        plugin.saveConfig();
                    }else {
                        int tokens = plugin.getConfig().getInt("Players.Tokens."+winner.getName());
                        tokens = tokens + 1;
                        plugin.getConfig().set("Players.Tokens."+winner.getName(), tokens);
                        plugin.saveConfig();
                    }
                    plugin.m.sendMessage(winner, "You have earned: " + ChatColor.RED + "1" + ChatColor.DARK_RED + " Token");
                    // The total shown is read back from the config after the update.
                    plugin.m.sendMessage(winner, " For a total of " + ChatColor.RED + plugin.getConfig().getInt("Players.Tokens."+winner.getName()) + ChatColor.DARK_RED + " Tokens!");
                    plugin.m.loadSurvivalInvetory(winner);
                    // This cancels all of this plugin's tasks, not just one arena's.
                    plugin.getServer().getScheduler().cancelTasks(plugin);
                    Bukkit.broadcastMessage(ChatColor.DARK_GRAY+"[" +ChatColor.GOLD + "LuckyBro" +ChatColor.DARK_GRAY+ "]" + ChatColor.AQUA + " The Winner of the Game: "+ChatColor.GOLD + winner.getName());
                    // Each listed arena whose on flag is true has the flag cleared. For each such
                    // arena, the floor loop rebuilds the stored blocks of the winner's arena
                    // (ArenaName).
                    for (String s : plugin.getConfig().getStringList("Arenas.List")){
                    if (plugin.on.get(s) == true){
                        plugin.on.put(s, false);
                    int count = 0;
                    // restore the stored floor blocks of the finished arena
                    while (plugin.getConfig().contains("Arenas."+ArenaName+".Locations.Floor.Blocks."+count+".X") == true){
                        // Floor blocks are placed in the world named "world", not in the winner's
                        // current world.
                        Location loc2 = new Location(Bukkit.getWorld("world"), plugin.getConfig().getDouble("Arenas."+ArenaName+".Locations.Floor.Blocks."+count+".X"),plugin.getConfig().getDouble("Arenas."+ArenaName+".Locations.Floor.Blocks."+count+".Y"),plugin.getConfig().getDouble("Arenas."+ArenaName+".Locations.Floor.Blocks."+count+".Z"));
                        int ID = plugin.getConfig().getInt("Arenas."+ArenaName+".Locations.Floor.Blocks."+count+".MaterialID");
                        // Each block is restored from its stored numeric MaterialID.
                        loc2.getBlock().setTypeId(ID);
                        count++;
                    }
                    }
                    }
                }
            }
        }
    }
}
