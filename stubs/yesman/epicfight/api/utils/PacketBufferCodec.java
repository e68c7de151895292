// Stand-in for Epic Fight's packet codecs.
package yesman.epicfight.api.utils;

public class PacketBufferCodec<T> {
    public static final PacketBufferCodec<Integer> INTEGER = new PacketBufferCodec<>();
}
