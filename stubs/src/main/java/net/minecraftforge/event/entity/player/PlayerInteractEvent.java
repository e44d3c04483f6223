// Stand-in for Forge 47: a player's right-click, fired on client and server side.
package net.minecraftforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class PlayerInteractEvent extends PlayerEvent {
    private final InteractionHand hand;
    private final BlockPos pos;

    public PlayerInteractEvent(Player player, InteractionHand hand, BlockPos pos) {
        super(player);
        this.hand = hand;
        this.pos = pos;
    }

    public Level getLevel() { return getEntity().m_9236_(); }
    public InteractionHand getHand() { return hand; }
    public BlockPos getPos() { return pos; }
    /**
     * Does nothing here, while Forge stores the result used when the event is cancelled.
     */
    public void setCancellationResult(InteractionResult result) {}

    public static class RightClickBlock extends PlayerInteractEvent {
        public RightClickBlock(Player player, InteractionHand hand, BlockPos pos) { super(player, hand, pos); }
    }

    public static class EntityInteract extends PlayerInteractEvent {
        private final Entity target;

        public EntityInteract(Player player, InteractionHand hand, Entity target) {
            // The position is null here, where Forge uses the target's block position.
            super(player, hand, null);
            this.target = target;
        }

        public Entity getTarget() { return target; }
    }
}
