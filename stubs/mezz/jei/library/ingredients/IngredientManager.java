// Stand-in for JEI's ingredient manager: keeps which item stacks are shown, one per item, and prints each add or remove.
package mezz.jei.library.ingredients;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.runtime.IIngredientManager;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class IngredientManager implements IIngredientManager {
    private final Map<Item, ItemStack> shown = new LinkedHashMap<>();

    public IngredientManager() {
        BuiltInRegistries.ITEM.holders().map(h -> new ItemStack(h.value())).filter(s -> !s.isEmpty()).forEach(s -> shown.put(s.getItem(), s));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <V> Collection<V> getAllIngredients(IIngredientType<V> ingredientType) {
        // Any type but item stacks gives an empty list here, while JEI also lists fluid
        // ingredients.
        return ingredientType.getIngredientClass() == ItemStack.class ? (Collection<V>) List.copyOf(shown.values()) : List.of();
    }

    @Override
    public <V> void addIngredientsAtRuntime(IIngredientType<V> ingredientType, Collection<V> ingredients) {
        // The ingredientType argument is ignored here; JEI files each ingredient under its type.
        for (V ingredient : ingredients) {
            if (ingredient instanceof ItemStack stack && shown.putIfAbsent(stack.getItem(), stack) == null)
                System.out.println("JEI: added " + BuiltInRegistries.ITEM.getKey(stack.getItem()) + " to the ingredient list");
        }
    }

    @Override
    public <V> void removeIngredientsAtRuntime(IIngredientType<V> ingredientType, Collection<V> ingredients) {
        for (V ingredient : ingredients) {
            if (ingredient instanceof ItemStack stack && shown.remove(stack.getItem()) != null)
                System.out.println("JEI: removed " + BuiltInRegistries.ITEM.getKey(stack.getItem()) + " from the ingredient list");
        }
    }
}
