/*
 * Plain item with default properties and no extra behaviour.
 */
package net.evlalio.createtuff.item;

import net.minecraft.world.item.Item;

public class DiamondshardItem extends Item {
	public DiamondshardItem() {
		super(new Item.Properties());
	}
}
