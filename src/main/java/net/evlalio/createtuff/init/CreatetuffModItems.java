/*
 * Declares the mod's item registry in the createtuff namespace and queues two plain items on it.
 * Each DeferredItem resolves to its instance only after this registry has been registered with the
 * mod event bus and registration has run.
 */
package net.evlalio.createtuff.init;

import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.evlalio.createtuff.item.DiamondshardItem;
import net.evlalio.createtuff.item.VolcanicAshItem;

public class CreatetuffModItems {
	public static final DeferredRegister.Items REGISTRY = DeferredRegister.createItems("createtuff");
	/**
	 * The constructor reference runs lazily during registration, giving the id
	 * createtuff:diamondshard.
	 */
	public static final DeferredItem<Item> DIAMOND_SHARD = REGISTRY.register("diamondshard", DiamondshardItem::new);
	public static final DeferredItem<Item> VOLCANIC_ASH = REGISTRY.register("volcanic_ash", VolcanicAshItem::new);
}
