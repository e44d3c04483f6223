// Stand-in for Minecraft 1.20.1: a use result with its object.
package net.minecraft.world;

public class InteractionResultHolder<T> {
    private final T object;

    /**
     * The result is dropped here, while Minecraft keeps it for getResult.
     */
    public InteractionResultHolder(InteractionResult result, T object) { this.object = object; }

    public static <T> InteractionResultHolder<T> m_19090_(T o) { return new InteractionResultHolder<>(InteractionResult.SUCCESS, o); }
    public static <T> InteractionResultHolder<T> m_19096_(T o) { return new InteractionResultHolder<>(InteractionResult.CONSUME, o); }
    public static <T> InteractionResultHolder<T> m_19098_(T o) { return new InteractionResultHolder<>(InteractionResult.PASS, o); }
    public static <T> InteractionResultHolder<T> m_19092_(T o, boolean client) { return client ? m_19090_(o) : m_19096_(o); }
    public T m_19095_() { return object; }
}
