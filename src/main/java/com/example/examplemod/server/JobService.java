/*
 * Wraps JobManager so that every job change is followed by a SyncJobPacket to the player
 * concerned.
 */
package com.example.examplemod.server;

import com.example.examplemod.network.NetworkHandler;
import com.example.examplemod.network.packet.SyncJobPacket;

import net.minecraft.server.level.ServerPlayer;

public final class JobService {
    private JobService() {}

    public static void setJob(ServerPlayer player, PlayerJob job, boolean isBoss) {
        JobManager.setJob(player.m_20148_(), job, isBoss);
        syncJob(player);
    }

    public static void setJob(ServerPlayer player, PlayerJob job) {
        // Passes false, so this overload also removes any boss flag the player had.
        setJob(player, job, false);
    }

    public static void syncJob(ServerPlayer player) {
        PlayerJob job = JobManager.getJob(player.m_20148_());
        boolean isBoss = JobManager.isBoss(player.m_20148_());
        // The packet carries "jobId;chef" for a boss and the bare id otherwise, with no
        // ;mitarbeiter suffix as in the saved file.
        NetworkHandler.sendToPlayer(player, new SyncJobPacket(job.getId() + (isBoss ? ";chef" : "")));
    }
}
