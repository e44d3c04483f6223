/*
 * Block entity of the bank vault, bound to the BANK_VAULT_ENTITY type from ExampleMod, with no
 * data of its own.
 */
package com.example.examplemod.server.blocks;

import com.example.examplemod.ExampleMod;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class BankVaultBlockEntity extends BlockEntity {
    public BankVaultBlockEntity(BlockPos pos, BlockState state) {
        super(ExampleMod.BANK_VAULT_ENTITY.get(), pos, state);
    }
}
