// Stand-in for Forge's server-about-to-start event.
package net.minecraftforge.event.server;

import net.minecraftforge.eventbus.api.Event;

public class ServerAboutToStartEvent extends Event {
}
