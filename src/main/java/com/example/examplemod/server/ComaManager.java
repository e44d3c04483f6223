/*
 * Puts a player into or out of a timed coma that is stored in their persistent NBT data as a flag,
 * a cause text and an end time in wall-clock milliseconds. setComa applies or removes three
 * long-running effects, changes a voice chat permission with an "lp" command built from the
 * player's name, and syncs the client with a ComaSyncPacket. Each call to checkComaState ends the
 * coma once the end time has passed. Otherwise it reapplies the effects, holds the DYING pose and
 * resyncs every 100 ticks.
 */
package com.example.examplemod.server;

import com.example.examplemod.network.NetworkHandler;
import com.example.examplemod.network.packet.ComaSyncPacket;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Pose;

public class ComaManager {
    /**
     * 7*60*1000 = 420000 ms. It is compared against System.currentTimeMillis, so the end time is
     * absolute and keeps running while the player is offline.
     */
    public static final long COMA_DURATION_MS = 7 * 60 * 1000; // 7 minutes

    public static boolean isInComa(ServerPlayer player) {
        // A missing key reads as false, so a player who was never set is not in a coma.
        return player.getPersistentData().m_128471_("dorf4mod_is_coma");
    }

    public static void setComa(ServerPlayer player, boolean coma, String cause) {
        player.getPersistentData().m_128379_("dorf4mod_is_coma", coma);
        if (coma) {
            // A null cause is stored as "Unbekannt".
            player.getPersistentData().m_128359_("dorf4mod_coma_cause", cause != null ? cause : "Unbekannt");
            player.getPersistentData().m_128356_("dorf4mod_coma_end", System.currentTimeMillis() + COMA_DURATION_MS);
            
            // Lock player
            player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 999999, 255, false, false));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 999999, 255, false, false));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 999999, 128, false, false));
            
            // Mute in voice chat
            player.m_20194_().m_129892_().m_230957_(player.m_20194_().m_129893_(), "lp user " + player.m_6302_() + " permission set voicechat.speak false");
        } else {
            player.getPersistentData().m_128473_("dorf4mod_coma_cause");
            player.getPersistentData().m_128473_("dorf4mod_coma_end");
            
            // Unlock player
            player.m_21195_(MobEffects.f_19610_);
            player.m_21195_(MobEffects.f_19597_);
            player.m_21195_(MobEffects.f_19603_);
            // Resets the pose that checkComaState forces to DYING.
            player.m_20124_(Pose.STANDING);
            
            // Unmute in voice chat
            player.m_20194_().m_129892_().m_230957_(player.m_20194_().m_129893_(), "lp user " + player.m_6302_() + " permission unset voicechat.speak");
        }
        
        // Runs in both directions, so the client also learns when a coma ends.
        syncComaStatus(player);
    }

    public static void checkComaState(ServerPlayer player) {
        if (isInComa(player)) {
            // A missing end time reads as 0, which counts as already passed.
            long end = player.getPersistentData().m_128454_("dorf4mod_coma_end");
            if (System.currentTimeMillis() >= end) {
                // setComa runs before m_6074_, so the client is told the coma has ended before
                // that call.
                setComa(player, false, null);
                player.m_6074_(); // Respawn
            } else {
                // Continuously apply effects to ensure they don't wear off
                player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 999999, 255, false, false));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 999999, 255, false, false));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 999999, 128, false, false));
                
                // Force the lying pose
                player.m_20124_(Pose.DYING);

                // Resyncs only when f_19797_ is a multiple of 100, rather than on every call.
                if (player.f_19797_ % 100 == 0) {
                    syncComaStatus(player);
                }
            }
        }
    }

    public static String getCause(ServerPlayer player) {
        // Returns an empty string when no cause is stored.
        return player.getPersistentData().m_128461_("dorf4mod_coma_cause");
    }

    public static void syncComaStatus(ServerPlayer player) {
        long end = player.getPersistentData().m_128454_("dorf4mod_coma_end");
        // Example: an end time 30500 ms away sends 30, because integer division rounds down. The
        // clamp keeps it from going below 0.
        long remaining = end - System.currentTimeMillis();
        if (remaining < 0) remaining = 0;

        NetworkHandler.sendToPlayer(player, new ComaSyncPacket(isInComa(player), (int)(remaining / 1000)));
    }
}
