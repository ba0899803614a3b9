// Stand-in for Minecraft's FriendlyByteBuf.
package net.minecraft.network;

import com.google.common.io.ByteArrayDataInput;
import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import net.minecraft.resources.ResourceLocation;

public class FriendlyByteBuf {
    private final ByteArrayDataOutput out = ByteStreams.newDataOutput();
    private ByteArrayDataInput in;

    public void writeInt(int value) { out.writeInt(value); }
    public int readInt() { return input().readInt(); }
    public void m_130085_(ResourceLocation id) { out.writeUTF(id.toString()); }
    public ResourceLocation m_130281_() { return new ResourceLocation(input().readUTF()); }

    /**
     * The first read copies the bytes written so far, so later writes are never read, unlike
     * vanilla's single Netty buffer.
     */
    private ByteArrayDataInput input() {
        if (in == null) {
            in = ByteStreams.newDataInput(out.toByteArray());
        }
        return in;
    }
}
