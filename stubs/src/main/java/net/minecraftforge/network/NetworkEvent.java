// Stand-in for Forge 47: holds the context handed to packet handlers.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import com.mojang.logging.LogUtils;
import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        private final ServerPlayer sender;

        public Context(ServerPlayer sender) { this.sender = sender; }

        public ServerPlayer getSender() { return sender; }
        public void setPacketHandled(boolean packetHandled) {}

        // As on the game's main thread: a failing task is logged, not thrown back to the packet handler.
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            try {
                work.run();
                return CompletableFuture.completedFuture(null);
            } catch (RuntimeException | Error e) {
                LogUtils.getLogger().error("Paketaufgabe fehlgeschlagen", e);
                return CompletableFuture.failedFuture(e);
            }
        }
    }
}
