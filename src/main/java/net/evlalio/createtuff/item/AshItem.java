/*
 * Defines an item with no extra behaviour, stacking to 64 with common rarity.
 */
package net.evlalio.createtuff.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class AshItem extends Item {
    public AshItem() {
        super(new Properties()
                .stacksTo(64)
                .rarity(Rarity.COMMON)
        );
    }
}
