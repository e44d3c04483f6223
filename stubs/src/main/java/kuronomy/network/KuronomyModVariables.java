// Stand-in for Kuronomy: its player variables capability (the balance `bal`).
package kuronomy.network;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.capabilities.Capability;
import standin.Host;

public class KuronomyModVariables {
    public static final Capability<PlayerVariables> PLAYER_VARIABLES_CAPABILITY = new Capability<>();

    public static class PlayerVariables {
        public double bal;

        public void syncPlayerVariables(Entity entity) {
            if (entity instanceof ServerPlayer player) Host.out.println("[net] " + player.m_36316_().getName() + " <- KuronomyPlayerVariables");
        }
    }
}
