package com.example.examplemod.server;

/** One SMS between two phone numbers; timestamp in milliseconds since the epoch. */
public record StoredMessage(String sender, String target, String text, long timestamp) {}
