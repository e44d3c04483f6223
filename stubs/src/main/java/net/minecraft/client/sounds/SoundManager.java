// Stand-in for Minecraft 1.20.1: the client sound manager; playing a sound prints it.
package net.minecraft.client.sounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SoundInstance;
import standin.Host;

public class SoundManager {
    public void m_120367_(SoundInstance sound) {
        Minecraft mc = Minecraft.m_91087_();
        String name = mc != null && mc.f_91074_ != null ? mc.f_91074_.m_36316_().getName() : "client";
        Host.out.println("[sound] " + name + " " + sound.m_7904_());
    }
}
