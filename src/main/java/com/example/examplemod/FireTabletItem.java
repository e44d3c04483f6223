/*
 * Plain item type whose constructor only passes its properties on to Item.
 */
package com.example.examplemod;

import net.minecraft.world.item.Item;

public class FireTabletItem extends Item {
    public FireTabletItem(Properties properties) {
        super(properties);
    }
}
