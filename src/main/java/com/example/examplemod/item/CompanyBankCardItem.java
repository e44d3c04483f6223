package com.example.examplemod.item;

import net.minecraft.world.item.Item;

/**
 * Company bank card; its tag holds LinkedCompany and IBAN.
 */
public class CompanyBankCardItem extends Item {
    public CompanyBankCardItem(Properties properties) {
        super(properties);
    }
}
