// Stand-in for Minecraft 1.20.1: block properties.
package net.minecraft.world.level.block.state;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    public static class Properties {
        float destroyTime;
        float explosionResistance;
        boolean requiresTool;
        boolean occludes = true;

        public static Properties m_284310_() { return new Properties(); }

        public Properties m_60913_(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = explosionResistance;
            return this;
        }

        public Properties m_60955_() { occludes = false; return this; }
        public Properties m_60999_() { requiresTool = true; return this; }
    }
}
