/*
 * A block whose only added behaviour is to create a BankVaultBlockEntity at its position through
 * EntityBlock.
 */
package com.example.examplemod.server.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class BankVaultBlock extends Block implements EntityBlock {
    public BankVaultBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * Each placed vault gets its own new entity.
     */
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new BankVaultBlockEntity(pos, state);
    }
}
