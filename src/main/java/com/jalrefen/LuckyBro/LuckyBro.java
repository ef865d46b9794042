/*
 * Runs a Bukkit minigame in which the floor of an arena is removed one random block at a time.
 * Arena setup lives in the plugin config. onCommand stores lobby, queue and winner spawns there,
 * and setgate and setfloor pass two selected corners to gc together with the arena name. The start
 * subcommand opens the gate and calls gameStart, whose once-per-second countdown closes the gate
 * again and then calls game, whose task clears the floor every two ticks. Flags, task ids and
 * player lists are fields shared by these methods, the listeners get this plugin, and the reset
 * subcommand puts the shared state back.
 */
package com.jalrefen.LuckyBro;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class LuckyBro extends JavaPlugin {
	public final Logger logger = Logger.getLogger("Minecraft");
	public static LuckyBro plugin;
	/**
	 * Both listeners receive this plugin and are registered in onEnable; kick and quit keep ll.in
	 * in step with playersin.
	 */
	public final LuckyListener ll = new LuckyListener(this);
	public final LuckyWandListener lw = new LuckyWandListener(this);
	
	public final Methods m = new Methods(this);
	/**
	 * Saved inventory and armour contents keyed by player name; quit restores the inventory
	 * through m only when an entry exists for the player.
	 */
	public HashMap<String, ItemStack[]> inventories = new HashMap<String, ItemStack[]>();
	public HashMap<String, ItemStack[]> armour = new HashMap<String, ItemStack[]>();
	public final GenerateCube gc = new GenerateCube(this);
	/**
	 * Set by the single-argument enable and disable subcommands, whose replies refer to the join
	 * command.
	 */
	public boolean disabled = false;
	public Random rint = new Random();
	/**
	 * First corner of a selection, with l2 as the second; setgate and setfloor need both, pass
	 * them to gc and then set both back to null, so each build needs a fresh selection.
	 */
	public Location l1 = null;
	/**
	 * Scheduler task ids of the floor task and the countdown, kept so each task can cancel itself
	 * and a new countdown can cancel the old one.
	 */
	public int floorId = 0;
	public Location l2 = null;
	public int countId = 0;
	/**
	 * Seconds left in each arena's countdown, keyed by arena name; start puts 30 and the countdown
	 * removes the entry once it reaches 0.
	 */
	public HashMap<String, Integer> schedcount = new HashMap<String, Integer>();
	/**
	 * One flag for all arenas: once the countdown or the floor task sets it, gameStart skips its
	 * work until reset clears it.
	 */
	public boolean gamein = false;
	/**
	 * Running flag per arena name, filled with false in onEnable and by create; the countdown sets
	 * it true at 5 seconds left and the floor task sets it false when the floor is gone.
	 */
	public HashMap<String, Boolean> on = new HashMap<String, Boolean>();
	public boolean started = false;
	/**
	 * Names of players in a game, one list for all arenas; start needs at least two, and the
	 * countdown messages every name in it.
	 */
	public List<String> playersin = new ArrayList<String>();
	/**
	 * Filled by gameStart with the arena's floor locations and emptied by reset; game works on its
	 * own copy from getList instead.
	 */
	public List<Location> floorBlocks = new ArrayList<Location>();
	public List<String> loading = new ArrayList<String>();
	
	/**
	 * Reads floor locations in world "world" for indexes 0, 1, 2 and on, stopping at the first
	 * index with no X key, so with X stored for 0, 1 and 3 only 0 and 1 are returned; an arena
	 * with no floor gives an empty list.
	 */
	public List<Location> getList(String ArenaName){
		List<Location> blockLocs = new ArrayList<Location>();
		for(int i = 0;getConfig().contains("Arenas." + ArenaName + ".Locations.Floor.Blocks." + i + ".X");i++){
			Location loc = new Location(Bukkit.getServer().getWorld("world"),  getConfig().getDouble("Arenas." + ArenaName + ".Locations.Floor.Blocks." + i + ".X"), getConfig().getDouble("Arenas." + ArenaName + ".Locations.Floor.Blocks." + i + ".Y"), getConfig().getDouble("Arenas." + ArenaName + ".Locations.Floor.Blocks." + i + ".Z"));
			blockLocs.add(loc);
		}
		return blockLocs;
	}
	/**
	 * The caller must put the starting count into schedcount first, as start does with 30, since
	 * the task reads it on its first run.
	 */
	public void gameStart(final String ArenaName){
		// started is set even when the guard below skips the rest.
		started = true;
		// on.get is unboxed here, so the arena needs an entry in on; start checks for one before
		// calling.
		if(!gamein && !on.get(ArenaName)){
		// Same reading rule as getList: the copy stops at the first index with no X key.
		for(int i = 0;getConfig().contains("Arenas." + ArenaName + ".Locations.Floor.Blocks." + i + ".X");i++){
			Location loc = new Location(Bukkit.getServer().getWorld("world"),  getConfig().getDouble("Arenas." + ArenaName + ".Locations.Floor.Blocks." + i + ".X"), getConfig().getDouble("Arenas." + ArenaName + ".Locations.Floor.Blocks." + i + ".Y"), getConfig().getDouble("Arenas." + ArenaName + ".Locations.Floor.Blocks." + i + ".Z"));
			this.floorBlocks.add(loc);
			}
		// Runs every 20 ticks with no initial delay. Starting from 30, it announces 30 down to 1
		// and starts the game on the 31st run, about 30 seconds later. A countdown still running is
		// cancelled first, so a second start restarts the count instead of running two.
		getServer().getScheduler().cancelTask(countId);
		this.countId = getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
		    public void run() {
		    	// From 5 seconds left the arena counts as running, so a later start gets the
		    	// already-starting reply instead of restarting the count.
		    	if(schedcount.get(ArenaName) == 5){
		    		on.put(ArenaName, true);
		    		gamein = true;
		    	}
		    	// At 3 seconds left the gate that start opened is rebuilt from each block's stored
		    	// MaterialID in world "world".
		    	if(schedcount.get(ArenaName) == 3){
		    		for(String s : playersin){
		    			Player player = getServer().getPlayer(s);
		    			m.sendMessage(player, ChatColor.AQUA + "------ " +  ChatColor.GOLD + "Gate Closed!" + ChatColor.AQUA + "-----");
		    		}
		    		for(int i = 0;getConfig().contains("Arenas." + ArenaName + ".Locations.Gate.Blocks." + i + ".X");i++){
						Location loc = new Location(Bukkit.getWorld("world"), getConfig().getDouble("Arenas." + ArenaName + ".Locations.Gate.Blocks." + i + ".X"), getConfig().getDouble("Arenas." + ArenaName + ".Locations.Gate.Blocks." + i + ".Y"), getConfig().getDouble("Arenas." + ArenaName + ".Locations.Gate.Blocks." + i + ".Z"));
						loc.getBlock().setTypeId(getConfig().getInt("Arenas." + ArenaName + ".Locations.Gate.Blocks." + i + ".MaterialID"));
		    		}
		    	}
		    	// The count is announced before it drops: a run that finds 1 shows 1 and stores 0,
		    	// and the next run takes the else branch.
		    	if(schedcount.get(ArenaName) != 0){
		    		for(String s : playersin){
		    			Player player = getServer().getPlayer(s);
		    			m.sendMessage(player, ChatColor.AQUA + " Game begins in : " + ChatColor.DARK_RED + schedcount.get(ArenaName));
		    		}
		    		schedcount.put(ArenaName, schedcount.get(ArenaName) - 1);
		    	}else{
		    		// Cancelling by countId stops this task, and game is called in the same run,
		    		// so the floor task takes over without a gap.
		    		getServer().getScheduler().cancelTask(countId);
		    		for(String s : playersin){
		    			Player p = getServer().getPlayer(s);
		    			p.sendMessage(ChatColor.GREEN + "Good Luck!");
		    		}
		    		schedcount.remove(ArenaName);
		    		game(ArenaName);
		    	}
		    }
		}, 0L, 20L);
		}
	}
	/**
	 * Removes one random floor block per run, every 2 ticks with no delay; 100 floor blocks take
	 * 100 runs, about 200 ticks or 10 seconds at the normal 20 ticks per second, plus one run that
	 * finds the list empty.
	 */
	public void game(final String ArenaName){
		// A fresh list from config, so removals here leave floorBlocks and the stored locations as
		// they were.
		final List<Location> blockLoc = getList(ArenaName); 
		this.floorId = getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
		    public void run() {

		    	if(blockLoc.size() > 0){
					gamein = true;
					on.put(ArenaName, true);
					// nextInt gives an index from 0 to size minus 1, and removing that entry keeps
					// any block from being picked twice.
					int num = rint.nextInt(blockLoc.size());
					Location loc = blockLoc.get(num);
					loc.getBlock().setType(Material.AIR);
					blockLoc.remove(num);
				}else{
				// Once the floor is gone, the task cancels itself through floorId and frees the arena
				// for another start.
				getServer().getScheduler().cancelTask(floorId);
				// gamein stays true here; only reset sets it back to false.
				on.put(ArenaName, false);
				}
			}
		}, 0L, 2L);
	}
	public void onDisable() {
		PluginDescriptionFile pdfFile = this.getDescription();
		this.logger.info(pdfFile.getName() + " V" + pdfFile.getVersion() + " Has Been Disabled!");
	}
	public void onEnable(){
        // With copyDefaults on, values later added through addDefault are written out by
        // saveConfig, which create, setqueue, setwinner and setlobby depend on.
        this.getConfig().options().copyDefaults(true);
        saveConfig();
        // Each listed arena starts as not running, so start and gameStart find an entry in on.
        if(getConfig().contains("Arenas.List")){
        	for(String s : getConfig().getStringList("Arenas.List")){
        		on.put(s, false);
        	}
        }
        PluginManager pm = this.getServer().getPluginManager();
		pm.registerEvents(this.ll, this);
		pm.registerEvents(this.lw, this);
		PluginDescriptionFile pdfFile = this.getDescription();
		this.logger.info(pdfFile.getName() + " V" + pdfFile.getVersion() + " Has Been Enabled!");
	}
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Every subcommand acts for a player, so the console gets no answer.
		if(!(sender instanceof Player)){
			return true;
		}
		Player player = (Player)sender;
		// Every branch compares the label to luckybro, so a command reached under another label
		// gets no reply.
		if(args.length == 0 && label.equalsIgnoreCase("luckybro")){
			player.sendMessage(ChatColor.RED + "Please do /luckybro help");
		}
		// Two-argument subcommands need op; for anyone else they do nothing and send no reply.
		if(args.length == 2 && label.equalsIgnoreCase("luckybro") && player.isOp()){
			if(args[0].equalsIgnoreCase("kick")){
				// Checks in turn that the name has played before, is online and is in playersin,
				// with a separate reply for each failure.
				if(getServer().getOfflinePlayer(args[1]).hasPlayedBefore()){
					if(getServer().getOfflinePlayer(args[1]).isOnline()){
						if(playersin.contains(getServer().getPlayer(args[1]).getName())){
							   Player p = getServer().getPlayer(args[1]);
							   this.m.sendMessage(p, "You have been kicked by: " + ChatColor.DARK_RED + player.getName());
							   // The player leaves both playersin and ll.in, goes to the lobby
							   // spawn in the kicker's world and gets the saved inventory back.
							   this.playersin.remove(p.getName());
							   this.ll.in.remove(p.getName());
							   Location loc = new Location(player.getWorld(), getConfig().getDouble("Arenas.Locations.lobbyspawn.X"), getConfig().getDouble("Arenas.Locations.lobbyspawn.Y"), getConfig().getDouble("Arenas.Locations.lobbyspawn.Z"));
							   p.teleport(loc);
							   this.m.loadSurvivalInvetory(p);
							   m.sendMessage(player, "You have kicked " + ChatColor.GOLD + p.getName());
						}else{
							m.sendMessage(player, "That Person is not even in the game!");
						}
					}else{
						m.sendMessage(player, "That person is either not online, or doesn't exist!");
					}
				}else{
					m.sendMessage(player, " That Player does not exist!");
				}
		       }
			// The arena is stored as a default under Arenas.<name>, the key the other subcommands
			// test with contains; a name already in Arenas.List is appended again and its on entry
			// set to false.
			if(args[0].equalsIgnoreCase("create")){
				getConfig().addDefault("Arenas." + args[1], args[1]);
				if(getConfig().contains("Arenas.List")){
				List<String> list =  getConfig().getStringList("Arenas.List");
				list.add(args[1]);
				getConfig().set("Arenas.List", list);
				on.put(args[1], false);
				this.saveConfig();
				this.m.sendMessage(player, "You have created the arena: " + ChatColor.DARK_RED + args[1]);
				}else{
					List<String> list = new ArrayList<String>();
					list.add(args[1]);
					getConfig().addDefault("Arenas.List", list);
					on.put(args[1], false);
					this.saveConfig();
					this.m.sendMessage(player, "You have created the arena: " + ChatColor.DARK_RED + args[1]);
				}
			}
			// Only X, Y and Z of the player's position are stored, not world or facing; the first
			// time through addDefault, afterwards through set.
			if(args[0].equalsIgnoreCase("setqueue")){
				Location location = player.getLocation();
				if(getConfig().contains("Arenas." + args[1])){
				if(!getConfig().contains("Arenas." + args[1] + ".Locations.queuespawn.X")){
					getConfig().addDefault("Arenas." + args[1] + ".Locations.queuespawn.X", location.getX());
					getConfig().addDefault("Arenas." + args[1] + ".Locations.queuespawn.Y", location.getY());
					getConfig().addDefault("Arenas." + args[1] + ".Locations.queuespawn.Z", location.getZ());
					this.saveConfig();
				}else{
					getConfig().set("Arenas." + args[1] + ".Locations.queuespawn.X", location.getX());
					getConfig().set("Arenas." + args[1] + ".Locations.queuespawn.Y", location.getY());
					getConfig().set("Arenas." + args[1] + ".Locations.queuespawn.Z", location.getZ());
					this.saveConfig();
			}
				m.sendMessage(player, " Set The Queue Spawn for arena: " + ChatColor.RED + args[1]);
			}else{
			m.sendMessage(player, "That Arena does not exist!");
			}
		    }
			if(args[0].equalsIgnoreCase("setwinner")){
				if(getConfig().contains("Arenas." + args[1])){
					Location location = player.getLocation();
					// Same pattern as the queue spawn: addDefault for the first time, set for
					// later changes.
					if(!getConfig().contains("Arenas." + args[1] + ".Locations.winnerspawn.X")){
						getConfig().addDefault("Arenas." + args[1] + ".Locations.winnerspawn.X", location.getX());
						getConfig().addDefault("Arenas." + args[1] + ".Locations.winnerspawn.Y", location.getY());
						getConfig().addDefault("Arenas." + args[1] + ".Locations.winnerspawn.Z", location.getZ());
						this.saveConfig();
					}else{
						getConfig().set("Arenas." + args[1] + ".Locations.winnerspawn.X", location.getX());
						getConfig().set("Arenas." + args[1] + ".Locations.winnerspawn.Y", location.getY());
						getConfig().set("Arenas." + args[1] + ".Locations.winnerspawn.Z", location.getZ());
						this.saveConfig();
					}
					m.sendMessage(player, ChatColor.GREEN + "Set The Spawn for the Winner for Arena: " + ChatColor.RED + args[1]);
				}else{
					m.sendMessage(player, ChatColor.RED + "That arena does not exist!");
				}
			}
			if(args[0].equalsIgnoreCase("setgate")){
				if(getConfig().contains("Arenas." + args[1])){
				if(l1 != null && l2 != null){
					// Clears the top-level Locations.Gate path before gc builds the gate for the
					// named arena.
					getConfig().set("Locations.Gate", null);
					gc.generateGate(player,l1,l2, args[1]);
					m.sendMessage(player, "Gate Has Been Set!");
					l1 =null;
					l2 = null;
				}else{
					m.sendMessage(player, "Please Select 2 Points to create the gate!");
				}
			}else{
				m.sendMessage(player, ChatColor.RED + "That arena does not exist!");
			}
		    }
			if(args[0].equalsIgnoreCase("setfloor")){
				if(getConfig().contains("Arenas." + args[1])){
				if(l1 != null && l2 != null){
					// Like setgate, the corners are used once and cleared after gc builds the
					// floor.
					gc.generateFloor(player, l1, l2, args[1]);
					m.sendMessage(player, "Floor Has Been Set for: " + ChatColor.RED + args[1]);
					l1 = null;
					l2 = null;
				}else{
					m.sendMessage(player, "Please Select 2 Points to create the Floor!");
				}
			}else{
				m.sendMessage(player, ChatColor.RED + "That arena does not exist!");
			}
		    }
			if(args[0].equalsIgnoreCase("start")){
				// Anything but true passes, including no entry at all; the count is set to 30
				// before the arena and player checks, so a refused start still leaves an entry in
				// schedcount.
				if(!Boolean.TRUE.equals(on.get(args[1]))){
				schedcount.put(args[1], 30);
				if(getConfig().contains("Arenas." + args[1])){
				if(on.containsKey(args[1]) && !on.get(args[1])){
				// The two-player minimum counts playersin across all arenas.
				if(this.playersin.size() >= 2){
					for(String s : playersin){
						Player pl = getServer().getPlayer(s);
							pl.sendMessage(ChatColor.DARK_GRAY + "[" +  ChatColor.GOLD + "LuckyBro" + ChatColor.DARK_GRAY + "]"  + ChatColor.AQUA + "------ " + ChatColor.GOLD + "LuckyBro Starting" + ChatColor.AQUA + "-----");
							pl.sendMessage(ChatColor.DARK_GRAY + "[" +  ChatColor.GOLD + "LuckyBro" + ChatColor.DARK_GRAY + "]"  + ChatColor.AQUA + "------ " + ChatColor.GOLD + "LuckyBro Starting" + ChatColor.AQUA + "-----");
					}
					// gameStart only schedules its countdown, so the gate loop below runs before
					// the first countdown run; the gate is opened in the sender's world, while the
					// run at 3 seconds left rebuilds it in world "world".
					gameStart(args[1]);
					for(int i = 0;getConfig().contains("Arenas." + args[1] + ".Locations.Gate.Blocks." + i + ".X");i++){
						Location loc = new Location(player.getWorld(), getConfig().getDouble("Arenas." + args[1] + ".Locations.Gate.Blocks." + i + ".X"), getConfig().getDouble("Arenas." + args[1] + ".Locations.Gate.Blocks." + i + ".Y"), getConfig().getDouble("Arenas." + args[1] + ".Locations.Gate.Blocks." + i + ".Z"));
						loc.getBlock().setType(Material.AIR);
					}
				}else{
					m.sendMessage(player, " Not Enough players to start! Atleast 2 must have joined!");
				}
			}else{
				// With true ruled out above, this branch is reached only when on has no entry for
				// the name.
				m.sendMessage(player, "That arena has already started!");
			}
		}else{
			m.sendMessage(player, ChatColor.RED + "That arena does not exist!");
		}
			}else{
				m.sendMessage(player,  "That arena is already starting!");
			}
	}
			if(args[0].equalsIgnoreCase("reset")){
				// Floor blocks become stone and gate blocks glass in world "world", whatever
				// material the gate had stored.
				for(int i = 0;getConfig().contains("Arenas." + args[1] + ".Locations.Floor.Blocks." + i + ".X");i++){
					Location loc2 = new Location(Bukkit.getWorld("world"), getConfig().getDouble("Arenas." + args[1] + ".Locations.Floor.Blocks." + i + ".X"), getConfig().getDouble("Arenas." + args[1] + ".Locations.Floor.Blocks." + i + ".Y"), getConfig().getDouble("Arenas." + args[1] + ".Locations.Floor.Blocks." + i + ".Z"));
					loc2.getBlock().setType(Material.STONE);
				}
				for(int i = 0; getConfig().contains("Arenas." + args[1] + ".Locations.Gate.Blocks." + i + ".X");i++){
					Location loc = new Location(Bukkit.getWorld("world"), getConfig().getDouble("Arenas." + args[1] + ".Locations.Gate.Blocks." + i + ".X"), getConfig().getDouble("Arenas." + args[1]+ ".Locations.Gate.Blocks." + i + ".Y"), getConfig().getDouble("Arenas." + args[1] + ".Locations.Gate.Blocks." + i + ".Z"));
					loc.getBlock().setType(Material.GLASS);
				}
				// The rest is global: players, flags, floorBlocks and tasks are reset for every
				// arena, not just the named one, while ll.in and schedcount are left as they are;
				// start puts 30 back before the next countdown.
				this.playersin.clear();
				this.gamein = false;
				this.floorBlocks.clear();
				// Cancels this plugin's tasks, which stops any countdown or floor-clearing task in
				// progress, so no arena is running or starting any more.
				Bukkit.getScheduler().cancelTasks(this);
				for(String s : on.keySet()){
					on.put(s, false);
				}
				this.started = false;
				m.sendMessage(player, " Everything has now been Reset!");
	
			}
		}
			// Single-argument subcommands; help, list, join, quit and tokens answer any player.
			if(args.length == 1 && label.equalsIgnoreCase("luckybro")){
				if(args[0].equalsIgnoreCase("help")){
					player.sendMessage(ChatColor.LIGHT_PURPLE + "~~~~" + ChatColor.GOLD + "LuckyBro! Created by: " + ChatColor.DARK_RED + "Blockwright" + ChatColor.LIGHT_PURPLE + "~~~~");
					player.sendMessage(ChatColor.GOLD + "/luckybro join" + ChatColor.LIGHT_PURPLE + "||" + ChatColor.GOLD + "Teleports you to the Main Lobby");
					player.sendMessage(ChatColor.GOLD + "/luckybro quit " + ChatColor.LIGHT_PURPLE + "||" + ChatColor.GOLD + "Quits the game");
					player.sendMessage(ChatColor.GOLD + "/luckybro tokens" + ChatColor.LIGHT_PURPLE + "||" + ChatColor.GOLD + "Tells you how many tokens you have!");
						// Players who are not op see only the first four lines of help.
						if(player.isOp()){
							player.sendMessage(ChatColor.GOLD + "/luckybro list" + ChatColor.LIGHT_PURPLE + "||" + ChatColor.GOLD + "Sends you a list of all the Arenas");
							player.sendMessage(ChatColor.GOLD + "/luckybro Create [ArenaName]" + ChatColor.LIGHT_PURPLE + "||" + ChatColor.GOLD + "Creates An Arena!");
							player.sendMessage(ChatColor.GOLD + "/luckybro start [ArenaName]" + ChatColor.LIGHT_PURPLE + "||" + ChatColor.GOLD + "Manually Starts the arena");
							player.sendMessage(ChatColor.GOLD + "/luckybro enable [ArenaName]" + ChatColor.LIGHT_PURPLE + "||" + ChatColor.GOLD + "Enables disables the arena");
							player.sendMessage(ChatColor.GOLD + "/luckybro disable [ArenaName]" + ChatColor.LIGHT_PURPLE + "||" + ChatColor.GOLD + "Disables the arena");
							player.sendMessage(ChatColor.GOLD + "/luckybro setqueue [ArenaName]" + ChatColor.LIGHT_PURPLE + "||" + ChatColor.GOLD + "Sets the Queue spawn for an arena");
							player.sendMessage(ChatColor.GOLD + "/luckybro setwinner [ArenaName]" + ChatColor.LIGHT_PURPLE + "||" + ChatColor.GOLD + "Sets the Winner Spawn for the arena");
							player.sendMessage(ChatColor.GOLD + "/luckybro setlobby " + ChatColor.LIGHT_PURPLE + "||" + ChatColor.GOLD + "Sets the Main Lobby for ALL Arena'ss");
							player.sendMessage(ChatColor.GOLD + "/luckybro setgate [ArenaName]" + ChatColor.LIGHT_PURPLE + "||" + ChatColor.GOLD + "Sets the Gate for the arena");
							player.sendMessage(ChatColor.GOLD + "/luckybro setfloor [ArenaName]" + ChatColor.LIGHT_PURPLE + "||" + ChatColor.GOLD + "Sets the Floor for the arena");
							player.sendMessage(ChatColor.GOLD + "/luckybro reset [ArenaName]" + ChatColor.LIGHT_PURPLE + "||" + ChatColor.GOLD + "Resets the Arena");
							player.sendMessage(ChatColor.GOLD + "/luckybro kick <Player>" + ChatColor.LIGHT_PURPLE + "||" + ChatColor.GOLD + "Kicks the player from any Arena! - Still in Progress(Might not work)");
							}
				}
				if(args[0].equalsIgnoreCase("list")){
					player.sendMessage(ChatColor.GRAY + "List of arenas: " + ChatColor.BLUE + getConfig().getStringList("Arenas.List"));
			}
				// Join only teleports to the lobby in the player's current world and does nothing
				// until the lobby spawn has been set.
				if(args[0].equalsIgnoreCase("join") && getConfig().contains("Arenas.Locations.lobbyspawn.X")){
					final double x = getConfig().getDouble("Arenas.Locations.lobbyspawn.X");
					final double y = getConfig().getDouble("Arenas.Locations.lobbyspawn.Y");
					final double z = getConfig().getDouble("Arenas.Locations.lobbyspawn.Z");
					final World world = player.getWorld();
					final Location location = new Location(world, x, y, z);
					player.teleport(location);
					this.m.sendMessage(player, ChatColor.AQUA + "Welcome to the Main Lobby!");
				}
				if(args[0].equalsIgnoreCase("quit")){
					// The reply is sent before any check, so a player not in a game gets it too.
					m.sendMessage(player, " You have been removed from the game!");
					if(ll.in.containsKey(player.getName())){
						ll.in.remove(player.getName());
						playersin.remove(player.getName());
					}
					if(inventories.containsKey(player.getName())){
						m.loadSurvivalInvetory(player);
					}
					// If the lobby spawn was never set, getDouble gives 0 for each key and the
					// player goes to 0, 0, 0 of their current world.
					Location loc = new Location(player.getWorld(), getConfig().getDouble("Arenas.Locations.lobbyspawn.X"), getConfig().getDouble("Arenas.Locations.lobbyspawn.Y"), getConfig().getDouble("Arenas.Locations.lobbyspawn.Z"));
					player.teleport(loc);
				}
				if(args[0].equalsIgnoreCase("tokens")){
					// Tokens are read per player name; a player with no entry gets the must-win
					// reply instead of 0.
					if(getConfig().contains("Players.Tokens." + player.getName())){
					m.sendMessage(player, "You have: " + ChatColor.RED + getConfig().getInt("Players.Tokens." + player.getName())  + " Tokens");
					}else{
						this.m.sendMessage(player, ChatColor.RED + "You must need to win atleast once in order to receive and check your tokens!");
					}
				}
				// Replies in this block reach op players only; the missing-name replies for
				// setwinner, setgate, setfloor and setlobbyregion below answer anyone.
				if(player.isOp()){
					if(args[0].equalsIgnoreCase("enable")){
						disabled = false;
						m.sendMessage(player, " Join Command Enabled!");
					}
					if(args[0].equalsIgnoreCase("disable")){
						disabled = true;
						m.sendMessage(player, " Join Command Disabled!");
					}
				if(args[0].equalsIgnoreCase("reset")){
					
				}
				if(args[0].equalsIgnoreCase("setqueue")){
					player.sendMessage(ChatColor.RED + "Error, Please Put an ArenaName");
				}
					}
				if(args[0].equalsIgnoreCase("setwinner")){
					player.sendMessage(ChatColor.RED + "Error, Please Put an ArenaName");
				}
				if(args[0].equalsIgnoreCase("setgate")){
					player.sendMessage(ChatColor.RED + "Error, Please Put an ArenaName");
				}
				if(args[0].equalsIgnoreCase("setlobbyregion")){
					player.sendMessage(ChatColor.RED + "Error, Please Put an ArenaName");
				}
				if(args[0].equalsIgnoreCase("setfloor")){
					player.sendMessage(ChatColor.RED + "Error, Please Put an ArenaName");
				}
				if(args[0].equalsIgnoreCase("setlobbyregion")){
					player.sendMessage(ChatColor.RED + "Error, Please Put an ArenaName");
				}

				// The lobby is shared by all arenas and keeps only coordinates, so join, quit and
				// kick place it in whatever world the teleported or commanding player is in.
				if(args[0].equalsIgnoreCase("setlobby") && player.isOp()){
					Location location = player.getLocation();
					if(!getConfig().contains("Arenas.Locations.lobbyspawn.X")){
						getConfig().addDefault("Arenas.Locations.lobbyspawn.X", location.getX());
						getConfig().addDefault("Arenas.Locations.lobbyspawn.Y", location.getY());
						getConfig().addDefault("Arenas.Locations.lobbyspawn.Z", location.getZ());
						// copyDefaults is switched on again before saving so the new defaults
						// reach the file.
						getConfig().options().copyDefaults(true);
						saveConfig();
					}else{
						getConfig().set("Arenas.Locations.lobbyspawn.X", location.getX());
						getConfig().set("Arenas.Locations.lobbyspawn.Y", location.getY());
						getConfig().set("Arenas.Locations.lobbyspawn.Z", location.getZ());
						saveConfig();
					}
					m.sendMessage(player, ChatColor.GREEN + "Set The Main Lobby!");
				}
				if(args[0].equalsIgnoreCase("Cleargate") && player.isOp()){
					// Removes only the X key of index 1 under the top-level Locations.Gate path;
					// gate lists under Arenas.<name> are not touched.
					getConfig().set("Locations.Gate.Blocks.1.X", null);
					m.sendMessage(player, "Cleared Gate!");
				}
			}
		// Every path returns true, so Bukkit sends no usage text after the command.
		return true;
	}
	
}
