package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.Material;

/** Stand-in for a player's inventory: 36 slots, the first held in hand, and 4 of armour. */
public class PlayerInventory {
    private ItemStack[] contents = new ItemStack[36];
    private ItemStack[] armour = new ItemStack[4];

    public ItemStack[] getContents() {
        return contents.clone();
    }

    public void setContents(ItemStack[] items) {
        contents = items == null ? new ItemStack[36] : Arrays.copyOf(items, 36);
    }

    public ItemStack[] getArmorContents() {
        return armour.clone();
    }

    public void setArmorContents(ItemStack[] items) {
        armour = items == null ? new ItemStack[4] : Arrays.copyOf(items, 4);
    }

    public void clear() {
        contents = new ItemStack[36];
    }

    public ItemStack getItemInHand() {
        return contents[0] != null ? contents[0] : new ItemStack(Material.AIR, 0);
    }

    public void setItemInHand(ItemStack item) {
        contents[0] = item;
    }

    /** Puts the stack into the first empty slot. */
    public void addItem(ItemStack item) {
        // Unlike Bukkit's addItem, no item is merged into a matching stack, and a full inventory
        // drops the item without returning leftovers.
        for (int i = 0; i < contents.length; i++) {
            if (contents[i] == null) {
                contents[i] = item;
                return;
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (ItemStack item : contents) {
            text.append(item != null ? item + ", " : "");
        }
        text.append("armour:");
        for (ItemStack item : armour) {
            text.append(item != null ? " " + item : "");
        }
        return text.toString();
    }
}
