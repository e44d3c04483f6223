/*
 * Sends a job id, a weekly salary and an emergency-number flag to the client. The second
 * constructor fills the salary and the flag from JobConfig on the sending side. handle passes the
 * values to ClientPacketHandler only when running on the CLIENT dist.
 */
package com.example.examplemod.network.packet;

import com.example.examplemod.client.ClientPacketHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server → Client: sendet Job-ID und Lohn an Client für HUD-Overlay.
 *
 * @param jobId           Job-ID
 * @param weeklySalary    Kompletter wöchentlicher Lohn
 * @param hasNotrufNummer Ob der Job eine Notruf-Nummer hat
 */
public record SyncJobPacket(String jobId, int weeklySalary, boolean hasNotrufNummer) {

    /**
     * Salary and flag are looked up with only the text before the first ';', while the full jobId
     * is still sent. Example: "medic;2" is looked up as "medic". The flag is true when some job's
     * id matches, ignoring case, and its notruf_nummer is non-null and not blank.
     */
    public SyncJobPacket(String jobId) {
        this(jobId,
                com.example.examplemod.server.JobConfig.getSalary(jobId.split(";")[0]),
                com.example.examplemod.server.JobConfig.getJobs().stream()
                        .anyMatch(e -> e.id.equalsIgnoreCase(jobId.split(";")[0]) && e.notruf_nummer != null && !e.notruf_nummer.isBlank()));
    }

    /**
     * The field order string, int, boolean must match decode.
     */
    public static void encode(SyncJobPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130070_(packet.jobId());
        buffer.writeInt(packet.weeklySalary());
        buffer.writeBoolean(packet.hasNotrufNummer());
    }

    public static SyncJobPacket decode(FriendlyByteBuf buffer) {
        return new SyncJobPacket(buffer.m_130277_(), buffer.readInt(), buffer.readBoolean());
    }

    public static void handle(SyncJobPacket packet, Supplier<NetworkEvent.Context> context) {
        // DistExecutor.unsafeRunWhenOn with Dist.CLIENT runs the nested supplier only on the
        // client dist, so ClientPacketHandler is never invoked on a dedicated server.
        context.get().enqueueWork(() ->
                net.minecraftforge.fml.DistExecutor.unsafeRunWhenOn(
                        net.minecraftforge.api.distmarker.Dist.CLIENT,
                        () -> () -> ClientPacketHandler.handleSyncJob(
                                packet.jobId(), packet.weeklySalary(), packet.hasNotrufNummer())
                )
        );
        context.get().setPacketHandled(true);
    }
}
