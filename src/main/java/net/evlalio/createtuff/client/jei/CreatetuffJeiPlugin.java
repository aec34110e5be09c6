/*
 * Hides or shows two mod items in JEI's ingredient list, depending on whether any recipe in the
 * current level outputs them. When JEI supplies its runtime, the plugin stores it in a static
 * field, registers a tag-reload listener once, and runs updateVisibility right away. The listener
 * reruns the update later on the client thread. updateVisibility does nothing unless both a stored
 * runtime and a loaded level exist. onRuntimeUnavailable clears the runtime, so calls made after
 * it return early.
 */
package net.evlalio.createtuff.client.jei;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.client.Minecraft;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.TagsUpdatedEvent;
import net.evlalio.createtuff.init.CreatetuffModItems;

@JeiPlugin
public class CreatetuffJeiPlugin implements IModPlugin {
    /**
     * JEI identifies this plugin by this id, which getPluginUid returns.
     */
    private static final ResourceLocation ID =
        ResourceLocation.fromNamespaceAndPath("createtuff", "jei");
    
    /**
     * Shared between the JEI callbacks and the static updateVisibility; it is null before the
     * first runtime arrives and after onRuntimeUnavailable.
     */
    private static IJeiRuntime runtime;

    /**
     * The runtime becomes available again for each world joined, so the listener is added once.
     */
    private static boolean listening;
    
    /**
     * The only items whose visibility this plugin manages; they are resolved once when the class
     * loads.
     */
    private static final List<Item> CUSTOM_ITEMS = List.of(
        CreatetuffModItems.DIAMOND_SHARD.get(),
        CreatetuffModItems.VOLCANIC_ASH.get()
    );
    
    @Override
    public ResourceLocation getPluginUid() {
        return ID;
    }
    
    @Override
    public void onRuntimeAvailable(IJeiRuntime jeiRuntime) {
        runtime = jeiRuntime;
        
        // Re-check visibility whenever tags are reloaded
        if (!listening) NeoForge.EVENT_BUS.addListener((TagsUpdatedEvent event) -> {
            // The nested execute calls hand the work to the client thread; the level check then
            // skips the update if no world is loaded when it finally runs.
            Minecraft.getInstance().execute(() -> 
                Minecraft.getInstance().execute(() -> {
                    if (Minecraft.getInstance().level != null) {
                        updateVisibility();
                    }
                })
            );
        });
        // Set after the check, so runtimes supplied later reuse the first listener instead of
        // stacking another.
        listening = true;
        
        // Also runs immediately, so the items are correct as soon as JEI is ready rather than only
        // after the next tag reload.
        updateVisibility();
    }
    
    @Override
    public void onRuntimeUnavailable() {
        runtime = null;
    }
    
    public static void updateVisibility() {
        if (runtime == null) return;
        
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return;
        
        RecipeManager rm = mc.level.getRecipeManager();
        RegistryAccess registryAccess = mc.level.registryAccess();
        
        Set<Item> producedItems = new HashSet<>();
        // Collects every item that some recipe outputs, skipping empty results; for example, if no
        // recipe yields the volcanic ash item, it lands in toHide below.
        rm.getRecipes().forEach(recipe -> {
            ItemStack result = recipe.value().getResultItem(registryAccess);
            if (!result.isEmpty()) {
                producedItems.add(result.getItem());
            }
        });
        
        List<ItemStack> toHide = new ArrayList<>();
        List<ItemStack> toShow = new ArrayList<>();
        
        // Each managed item goes into exactly one of the two lists, so every call re-decides both
        // items.
        for (Item item : CUSTOM_ITEMS) {
            ItemStack stack = new ItemStack(item);
            if (producedItems.contains(item)) {
                toShow.add(stack);
            } else {
                toHide.add(stack);
            }
        }
        
        // Empty lists are not passed to JEI.
        if (!toHide.isEmpty()) {
            runtime.getIngredientManager().removeIngredientsAtRuntime(VanillaTypes.ITEM_STACK, toHide);
        }
        if (!toShow.isEmpty()) {
            runtime.getIngredientManager().addIngredientsAtRuntime(VanillaTypes.ITEM_STACK, toShow);
        }
    }
}
