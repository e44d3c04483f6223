package com.example.examplemod;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Credit card; its tag holds IBAN, Owner, CardType ("personal" or "company") and optionally PIN.
 */
public class CreditCardItem extends Item {
    public CreditCardItem(Properties properties) {
        super(properties);
    }

    public static void setup(ItemStack card, String iban, String owner, String type) {
        CompoundTag tag = card.m_41784_();
        tag.m_128359_("IBAN", iban);
        tag.m_128359_("Owner", owner);
        tag.m_128359_("CardType", type);
    }
}
