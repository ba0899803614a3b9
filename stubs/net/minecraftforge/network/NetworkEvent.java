// Stand-in for Forge's NetworkEvent and its Context.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

public class NetworkEvent {
    public static class Context {
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            // The work runs at once on the calling thread and a finished future is returned,
            // whereas Forge queues it on the side's main thread.
            work.run();
            return CompletableFuture.completedFuture(null);
        }

        public void setPacketHandled(boolean packetHandled) {
        }
    }
}
