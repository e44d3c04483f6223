// Stand-in for Minecraft 1.20.1: SharedSuggestionProvider.
package net.minecraft.commands;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.concurrent.CompletableFuture;

public interface SharedSuggestionProvider {
    /**
     * Ignores both arguments; the game suggests the matching strings.
     */
    static CompletableFuture<Suggestions> m_82967_(String[] strings, SuggestionsBuilder builder) {
        return CompletableFuture.completedFuture(new Suggestions());
    }
}
