// Stand-in for Minecraft 1.20.1: an effect with duration and amplifier.
package net.minecraft.world.effect;

public class MobEffectInstance {
    private final MobEffect effect;
    private final int amplifier;

    /**
     * Duration and both flags are dropped here, while Minecraft keeps them.
     */
    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this.effect = effect;
        this.amplifier = amplifier;
    }

    public MobEffect m_19544_() { return effect; }

    @Override public String toString() { return effect + " " + (amplifier + 1); }
}
