// Stand-in for Minecraft 1.20.1: a world side; blocks are kept in a map.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Level {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("dimension")), new ResourceLocation("overworld"));
    public final boolean f_46443_;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();

    protected Level(boolean clientSide) { this.f_46443_ = clientSide; }

    public boolean m_5776_() { return f_46443_; }
    /**
     * Always overworld here, where Minecraft returns the level's own dimension.
     */
    public ResourceKey<Level> m_46472_() { return f_46428_; }
    /**
     * Unset positions give null here, not air as in Minecraft.
     */
    public BlockState m_8055_(BlockPos pos) { return blocks.get(pos); }
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) { blocks.put(pos, state); return true; }
    public abstract MinecraftServer m_7654_();
}
