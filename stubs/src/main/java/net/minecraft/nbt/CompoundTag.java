// Stand-in for Minecraft 1.20.1: an NBT compound; values are kept as Java objects.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Tag {
    private final Map<String, Object> tags = new LinkedHashMap<>();

    public void m_128347_(String key, double v) { tags.put(key, v); }
    public void m_128356_(String key, long v) { tags.put(key, v); }
    public void m_128359_(String key, String v) { tags.put(key, v); }
    public void m_128379_(String key, boolean v) { tags.put(key, (byte) (v ? 1 : 0)); }
    public void m_128405_(String key, int v) { tags.put(key, v); }
    public Tag m_128365_(String key, Tag v) { tags.put(key, v); return v; }

    public boolean m_128441_(String key) { return tags.containsKey(key); }
    /**
     * Type 99, which Minecraft takes to mean any numeric tag, never matches here, and tags stored
     * through the Tag setter other than compounds report type 0.
     */
    public boolean m_128425_(String key, int type) { return typeOf(tags.get(key)) == type; }
    public Set<String> m_128431_() { return tags.keySet(); }
    public boolean m_128456_() { return tags.isEmpty(); }
    public void m_128473_(String key) { tags.remove(key); }

    public long m_128454_(String key) { return tags.get(key) instanceof Number n ? n.longValue() : 0L; }
    public int m_128451_(String key) { return tags.get(key) instanceof Number n ? n.intValue() : 0; }
    public double m_128459_(String key) { return tags.get(key) instanceof Number n ? n.doubleValue() : 0.0; }
    public String m_128461_(String key) { return tags.get(key) instanceof String s ? s : ""; }
    public CompoundTag m_128469_(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }
    public boolean m_128471_(String key) { return m_128451_(key) != 0; }

    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        // Only nested compounds are copied, and other stored tags are shared, whereas Minecraft
        // copies every tag.
        tags.forEach((k, v) -> copy.tags.put(k, v instanceof CompoundTag c ? c.m_6426_() : v));
        return copy;
    }

    private static int typeOf(Object v) {
        if (v instanceof Byte) return 1;
        if (v instanceof Integer) return 3;
        if (v instanceof Long) return 4;
        if (v instanceof Double) return 6;
        if (v instanceof String) return 8;
        if (v instanceof CompoundTag) return 10;
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        tags.forEach((k, v) -> sb.append(sb.length() > 1 ? "," : "").append(k).append(':')
                .append(v instanceof String ? "\"" + v + "\"" : v instanceof Byte ? v + "b" : v instanceof Long ? v + "L" : v));
        return sb.append('}').toString();
    }
}
