package net.neoforged.neoforge.network.handling;

/** Stand-in for NeoForge 21.1's IPayloadHandler: what a side does with a payload it receives. */
@FunctionalInterface
public interface IPayloadHandler<T> {
    void handle(T payload, IPayloadContext context);
}
