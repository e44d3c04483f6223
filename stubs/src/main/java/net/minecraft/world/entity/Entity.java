// Stand-in for Minecraft 1.20.1: an entity with its id, position, Forge data and capabilities.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.commands.CommandSource;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

public abstract class Entity implements CommandSource {
    public int f_19797_;
    protected final UUID uuid;
    protected final Level level;
    private Pose pose = Pose.STANDING;
    private final CompoundTag persistentData = new CompoundTag();
    public final Map<Capability<?>, Object> capabilities = new HashMap<>();

    protected Entity(Level level, UUID uuid) {
        this.level = level;
        this.uuid = uuid;
    }

    public UUID m_20148_() { return uuid; }
    /**
     * The position is fixed at 0.5, 64, 0.5 here, while Minecraft returns the entity's position.
     */
    public double m_20185_() { return 0.5; }
    public double m_20186_() { return 64.0; }
    public double m_20189_() { return 0.5; }
    public MinecraftServer m_20194_() { return level.m_7654_(); }
    public boolean m_20310_(int permissionLevel) { return false; }
    /**
     * Does nothing here, while Minecraft removes the entity.
     */
    public void m_6074_() { }
    public abstract String m_6302_();
    public Level m_9236_() { return level; }
    public void m_20124_(Pose pose) { this.pose = pose; }
    @Override public void m_213846_(Component message) { }
    public Component m_5446_() { return Component.m_237113_(m_6302_()); }
    public CompoundTag getPersistentData() { return persistentData; }

    @SuppressWarnings("unchecked")
    public <T> LazyOptional<T> getCapability(Capability<T> capability, Direction side) {
        Object value = capabilities.get(capability);
        return value == null ? LazyOptional.empty() : LazyOptional.of(() -> (T) value);
    }
}
