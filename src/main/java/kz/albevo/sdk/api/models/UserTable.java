// FlatBuffers table UserTable, in the form flatc writes for it; its schema is not in the tree:
// id and localProjectId are uint, balance an int, isActivated a bool, additionalInfo an AdditionalInfoTable, the rest strings.
package kz.albevo.sdk.api.models;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads a user record in place from a FlatBuffers buffer and writes one into a FlatBufferBuilder.
 * getRootAsUserTable positions a table on the buffer's root, and each accessor finds its field
 * through the table's vtable and decodes it on each call. createUserTable takes string and
 * nested-table offsets already created in the same builder and returns the new table's offset.
 */
public final class UserTable extends Table {
    public static UserTable getRootAsUserTable(ByteBuffer bb) {
        bb.order(ByteOrder.LITTLE_ENDIAN);
        // The root offset at the buffer's position is relative to that position, and FlatBuffers
        // data is little-endian.
        return new UserTable().__assign(bb.getInt(bb.position()) + bb.position(), bb);
    }

    public UserTable __assign(int i, ByteBuffer bb) {
        __reset(i, bb);
        return this;
    }

    /**
     * The field is unsigned, so the mask undoes sign extension: a stored -1 reads back as
     * 4294967295.
     */
    public long id() { int o = __offset(4); return o != 0 ? (long) bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0L; }
    public long localProjectId() { int o = __offset(6); return o != 0 ? (long) bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0L; }
    public String email() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
    public String name() { int o = __offset(10); return o != 0 ? __string(o + bb_pos) : null; }
    public int balance() { int o = __offset(12); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
    public String createdAt() { int o = __offset(14); return o != 0 ? __string(o + bb_pos) : null; }
    public String regionId() { int o = __offset(16); return o != 0 ? __string(o + bb_pos) : null; }
    public String region() { int o = __offset(18); return o != 0 ? __string(o + bb_pos) : null; }
    /**
     * An absent field reads as its default: 0, null or false.
     */
    public boolean isActivated() { int o = __offset(20); return o != 0 && bb.get(o + bb_pos) != 0; }
    /**
     * A new wrapper object is made on each call.
     */
    public AdditionalInfoTable additionalInfo() { int o = __offset(22); return o != 0 ? new AdditionalInfoTable().__assign(__indirect(o + bb_pos), bb) : null; }

    public static int createUserTable(FlatBufferBuilder builder,
            long id,
            long localProjectId,
            int emailOffset,
            int nameOffset,
            int balance,
            int createdAtOffset,
            int regionIdOffset,
            int regionOffset,
            boolean isActivated,
            int additionalInfoOffset) {
        // Field slot n sits at vtable offset 4 + 2n, so slot 8 is the offset 20 that isActivated
        // reads.
        builder.startTable(10);
        builder.addOffset(9, additionalInfoOffset, 0);
        builder.addOffset(7, regionOffset, 0);
        builder.addOffset(6, regionIdOffset, 0);
        builder.addOffset(5, createdAtOffset, 0);
        builder.addInt(4, balance, 0);
        builder.addOffset(3, nameOffset, 0);
        builder.addOffset(2, emailOffset, 0);
        // The cast keeps the low 32 bits, which the masked getters read back as unsigned.
        builder.addInt(1, (int) localProjectId, 0);
        builder.addInt(0, (int) id, 0);
        builder.addBoolean(8, isActivated, false);
        return builder.endTable();
    }
}
