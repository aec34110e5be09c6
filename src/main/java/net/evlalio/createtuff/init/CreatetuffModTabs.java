/*
 * Registers one creative mode tab in the createtuff namespace. It is titled by a translation key,
 * shows vanilla tuff as its icon and lists both items from CreatetuffModItems, so it depends on
 * that item registry being registered.
 */
package net.evlalio.createtuff.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class CreatetuffModTabs {
	public static final DeferredRegister<CreativeModeTab> REGISTRY = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "createtuff");
	public static final DeferredHolder<CreativeModeTab, CreativeModeTab> CREATE_TUFF = REGISTRY.register("create_tuff", () -> CreativeModeTab.builder()
			.title(Component.translatable("item_group.createtuff.create_tuff")).icon(() -> new ItemStack(Blocks.TUFF)).displayItems((parameters, tabData) -> {
				// get() runs inside the displayItems callback, after registration, and the tab
				// lists items in this accept order.
				tabData.accept(CreatetuffModItems.DIAMOND_SHARD.get());
				tabData.accept(CreatetuffModItems.VOLCANIC_ASH.get());
			}).build());
}
