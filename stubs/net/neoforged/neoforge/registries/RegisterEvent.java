package net.neoforged.neoforge.registries;

import net.neoforged.bus.api.Event;

/** Stand-in for NeoForge 21.1's RegisterEvent: the host posts it once on the mod bus, and each DeferredRegister creates its entries then. */
public class RegisterEvent extends Event {}
