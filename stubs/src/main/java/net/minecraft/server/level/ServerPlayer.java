// Stand-in for Minecraft 1.20.1: a player on the server.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl(this);

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.f_8924_ = server;
    }

    @Override public boolean m_20310_(int permissionLevel) { return f_8924_.m_129944_(m_36316_()) >= permissionLevel; }

    public CommandSourceStack m_20203_() {
        return new CommandSourceStack(this, f_8924_, this, f_8924_.m_129944_(m_36316_()), m_6302_());
    }

    /**
     * Respawns the player at once unless the death event is cancelled, while Minecraft leaves the
     * player dead until a respawn is requested.
     */
    @Override
    public void m_6667_(DamageSource source) {
        // A player kicked on death respawns when joining again.
        if (!MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source)) && f_8924_.m_6846_().m_11314_().contains(this)) f_8924_.m_6846_().m_11236_(this, false);
    }
}
