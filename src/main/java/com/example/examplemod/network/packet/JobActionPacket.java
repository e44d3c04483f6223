/*
 * Lets a job boss invite or fire another player by name, where action 0 means invite and 1 means
 * fire. The server first requires the sender to have a job other than NONE and to pass
 * JobManager.isBoss, and only then looks up the target by name. An invite only records a pending
 * invite for the boss's job and tells the target to use /acceptjob. Firing sets the target's job
 * to NONE through JobService. Any other action value passes all checks and then does nothing.
 */
package com.example.examplemod.network.packet;

import com.example.examplemod.server.JobManager;
import com.example.examplemod.server.PlayerJob;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record JobActionPacket(int action, String targetPlayerName) {
    public static void encode(JobActionPacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.action);
        // The name is written with a limit of 32 and decode reads it with the same limit, so both
        // sides must keep that number equal.
        buf.m_130072_(msg.targetPlayerName, 32);
    }
    
    public static JobActionPacket decode(FriendlyByteBuf buf) {
        return new JobActionPacket(buf.readInt(), buf.m_130136_(32));
    }
    
    public static void handle(JobActionPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer boss = ctx.get().getSender();
            if (boss == null) return;
            
            PlayerJob bossJob = JobManager.getJob(boss.m_20148_());
            // Both checks use the sender's m_20148_; a refusal is shown through m_5661_ with true,
            // the same form used for every reply to the boss here.
            if (bossJob == PlayerJob.NONE || !JobManager.isBoss(boss.m_20148_())) {
                boss.m_5661_(Component.m_237113_("§cDu hast keine Berechtigung dafür!"), true);
                return;
            }
            
            // The target is found by name through the server's m_6846_; a name that matches no
            // present player ends here.
            ServerPlayer targetPlayer = boss.f_8924_.m_6846_().m_11255_(msg.targetPlayerName);
            if (targetPlayer == null) {
                boss.m_5661_(Component.m_237113_("§cSpieler nicht gefunden!"), true);
                return;
            }
            
            if (msg.action == 0) { // Invite
                // Inviting someone already in the boss's job is refused, but a player in another
                // job can be invited and the pending invite records bossJob.
                if (JobManager.getJob(targetPlayer.m_20148_()) == bossJob) {
                    boss.m_5661_(Component.m_237113_("§cDer Spieler ist bereits in deinem Job!"), true);
                    return;
                }
                
                // Einladung vormerken
                JobManager.setPendingInvite(targetPlayer.m_20148_(), bossJob);
                // The job name shown is the translation of "job.dorf4mod." plus the job id,
                // resolved on the server with getString.
                targetPlayer.m_213846_(Component.m_237113_("§e[Job] §f" + boss.m_36316_().getName() + " möchte dich als " + Component.m_237115_("job.dorf4mod." + bossJob.getId()).getString() + " einstellen!"));
                targetPlayer.m_213846_(Component.m_237113_("§e[Job] §fTippe §a/acceptjob§f, um anzunehmen."));
                
                boss.m_5661_(Component.m_237113_("§aEinladung gesendet!"), true);
                
            } else if (msg.action == 1) { // Fire
                // Only players whose job equals the boss's own job can be fired.
                if (JobManager.getJob(targetPlayer.m_20148_()) != bossJob) {
                    boss.m_5661_(Component.m_237113_("§cDer Spieler ist nicht in deinem Job!"), true);
                    return;
                }
                
                // Stops a firing when the target is the sender and counts as a boss.
                if (JobManager.isBoss(targetPlayer.m_20148_()) && targetPlayer.m_20148_().equals(boss.m_20148_())) {
                    boss.m_5661_(Component.m_237113_("§cDu kannst dich nicht selbst feuern!"), true);
                    return;
                }
                
                com.example.examplemod.server.JobService.setJob(targetPlayer, PlayerJob.NONE, false);
                targetPlayer.m_213846_(Component.m_237113_("§c[Job] §fDu wurdest aus deinem Job entlassen!"));
                boss.m_5661_(Component.m_237113_("§aSpieler gefeuert!"), true);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
