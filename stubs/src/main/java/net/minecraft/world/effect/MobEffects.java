// Stand-in for Minecraft 1.20.1: the effects the mod uses.
package net.minecraft.world.effect;

public final class MobEffects {
    public static final MobEffect f_19597_ = new MobEffect("slowness");
    public static final MobEffect f_19603_ = new MobEffect("jump_boost");
    public static final MobEffect f_19610_ = new MobEffect("blindness");
}
