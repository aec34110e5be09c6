// Stand-in for NeoForge's TagsUpdatedEvent: fired on the game bus after a data reload.
package net.neoforged.neoforge.event;

import net.neoforged.bus.api.Event;

public class TagsUpdatedEvent extends Event {}
