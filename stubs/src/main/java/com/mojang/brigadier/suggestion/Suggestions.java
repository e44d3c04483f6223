// Stand-in for brigadier: Suggestions.
package com.mojang.brigadier.suggestion;

public class Suggestions {}
