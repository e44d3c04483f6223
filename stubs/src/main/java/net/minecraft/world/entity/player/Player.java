// Stand-in for Minecraft 1.20.1: a player; messages and sounds go to the host's output.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import standin.Host;

public abstract class Player extends LivingEntity {
    private final GameProfile profile;
    private final Inventory inventory = new Inventory();

    protected Player(Level level, GameProfile profile) {
        super(level, profile.getId());
        this.profile = profile;
    }

    public Inventory m_150109_() { return inventory; }
    public GameProfile m_36316_() { return profile; }
    @Override public String m_6302_() { return profile.getName(); }

    @Override
    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? m_150109_().m_36056_() : m_150109_().f_35976_.get(0);
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) m_150109_().f_35974_.set(m_150109_().f_35977_, stack);
        else m_150109_().f_35976_.set(0, stack);
    }

    /**
     * Only prints the stack and returns null, while Minecraft spawns an item entity and returns
     * it.
     */
    public Entity m_36176_(ItemStack stack, boolean traceItem) {
        Host.out.println("[drop] " + m_6302_() + " " + stack);
        return null;
    }

    /**
     * The action bar flag is ignored, so every message goes to the chat output.
     */
    public void m_5661_(Component message, boolean actionBar) { m_213846_(message); }

    @Override
    public void m_213846_(Component message) { Host.out.println("[to " + m_6302_() + "] " + Host.plain(message.getString())); }

    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {
        Host.out.println("[sound] " + m_6302_() + " " + sound.m_11660_());
    }
}
