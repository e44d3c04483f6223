/*
 * A block with only the given properties and no behaviour added to Block.
 */
package com.example.examplemod.server.blocks;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class GeldpresserBlock extends Block {
    public GeldpresserBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
