// FlatBuffers table AdditionalInfoTable, in the form flatc writes for it; its schema is not in the tree:
// isDisabled is a bool, the rest strings.
package kz.albevo.sdk.api.models;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Each accessor reads straight from the buffer on every call, through the vtable lookup that
 * Table's __offset does, so the ByteBuffer must not change while the table is in use.
 */
public final class AdditionalInfoTable extends Table {
    public static AdditionalInfoTable getRootAsAdditionalInfoTable(ByteBuffer bb) {
        // FlatBuffers data is little-endian; the order is set on the caller's buffer and stays set
        // after this call.
        bb.order(ByteOrder.LITTLE_ENDIAN);
        // The first int at the buffer's position is the distance from that position to the root
        // table; position 0 and a stored 12 put the table at byte 12.
        return new AdditionalInfoTable().__assign(bb.getInt(bb.position()) + bb.position(), bb);
    }

    /**
     * Points this object at the table at absolute index i, so one instance can be reused for other
     * tables without allocating a new one.
     */
    public AdditionalInfoTable __assign(int i, ByteBuffer bb) {
        __reset(i, bb);
        return this;
    }

    /**
     * Field n sits at vtable offset 4 + 2n, so field 0 is at 4 and gender, field 1, is at 6.
     * __offset gives 0 for a field that is absent, so an unwritten flag reads as false.
     */
    public boolean isDisabled() { int o = __offset(4); return o != 0 && bb.get(o + bb_pos) != 0; }
    /**
     * An absent string reads as null; __string follows the stored reference to a length-prefixed
     * UTF-8 string and decodes a new String on every call.
     */
    public String gender() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
    public String mapZoom() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
    public String mapLongitude() { int o = __offset(10); return o != 0 ? __string(o + bb_pos) : null; }
    public String mapLatitude() { int o = __offset(12); return o != 0 ? __string(o + bb_pos) : null; }
    public String name() { int o = __offset(14); return o != 0 ? __string(o + bb_pos) : null; }
    public String alias() { int o = __offset(16); return o != 0 ? __string(o + bb_pos) : null; }
    public String address() { int o = __offset(18); return o != 0 ? __string(o + bb_pos) : null; }
    public String biography() { int o = __offset(20); return o != 0 ? __string(o + bb_pos) : null; }
    public String createdAt() { int o = __offset(22); return o != 0 ? __string(o + bb_pos) : null; }
    public String profileLogo() { int o = __offset(24); return o != 0 ? __string(o + bb_pos) : null; }
    public String profileLink() { int o = __offset(26); return o != 0 ? __string(o + bb_pos) : null; }
    public String whatsappPhones() { int o = __offset(28); return o != 0 ? __string(o + bb_pos) : null; }
    public String viberPhones() { int o = __offset(30); return o != 0 ? __string(o + bb_pos) : null; }
    public String phones() { int o = __offset(32); return o != 0 ? __string(o + bb_pos) : null; }
    public String icq() { int o = __offset(34); return o != 0 ? __string(o + bb_pos) : null; }
    public String skype() { int o = __offset(36); return o != 0 ? __string(o + bb_pos) : null; }
    public String mailruAgent() { int o = __offset(38); return o != 0 ? __string(o + bb_pos) : null; }
    public String website() { int o = __offset(40); return o != 0 ? __string(o + bb_pos) : null; }
    public String vk() { int o = __offset(42); return o != 0 ? __string(o + bb_pos) : null; }
    public String facebook() { int o = __offset(44); return o != 0 ? __string(o + bb_pos) : null; }
    public String rate() { int o = __offset(46); return o != 0 ? __string(o + bb_pos) : null; }
    public String rateCount() { int o = __offset(48); return o != 0 ? __string(o + bb_pos) : null; }

    /**
     * Each offset must belong to a string already finished in the same builder, because no other
     * object can be built while a table is open; an offset of 0 leaves that field out.
     */
    public static int createAdditionalInfoTable(FlatBufferBuilder builder,
            boolean isDisabled,
            int genderOffset,
            int mapZoomOffset,
            int mapLongitudeOffset,
            int mapLatitudeOffset,
            int nameOffset,
            int aliasOffset,
            int addressOffset,
            int biographyOffset,
            int createdAtOffset,
            int profileLogoOffset,
            int profileLinkOffset,
            int whatsappPhonesOffset,
            int viberPhonesOffset,
            int phonesOffset,
            int icqOffset,
            int skypeOffset,
            int mailruAgentOffset,
            int websiteOffset,
            int vkOffset,
            int facebookOffset,
            int rateOffset,
            int rateCountOffset) {
        // 23 slots: the flag and 22 strings.
        builder.startTable(23);
        // addOffset writes nothing when the value equals the default 0, so absent strings take no
        // space. The 4-byte references go in before the 1-byte flag, which keeps alignment padding
        // small.
        builder.addOffset(22, rateCountOffset, 0);
        builder.addOffset(21, rateOffset, 0);
        builder.addOffset(20, facebookOffset, 0);
        builder.addOffset(19, vkOffset, 0);
        builder.addOffset(18, websiteOffset, 0);
        builder.addOffset(17, mailruAgentOffset, 0);
        builder.addOffset(16, skypeOffset, 0);
        builder.addOffset(15, icqOffset, 0);
        builder.addOffset(14, phonesOffset, 0);
        builder.addOffset(13, viberPhonesOffset, 0);
        builder.addOffset(12, whatsappPhonesOffset, 0);
        builder.addOffset(11, profileLinkOffset, 0);
        builder.addOffset(10, profileLogoOffset, 0);
        builder.addOffset(9, createdAtOffset, 0);
        builder.addOffset(8, biographyOffset, 0);
        builder.addOffset(7, addressOffset, 0);
        builder.addOffset(6, aliasOffset, 0);
        builder.addOffset(5, nameOffset, 0);
        builder.addOffset(4, mapLatitudeOffset, 0);
        builder.addOffset(3, mapLongitudeOffset, 0);
        builder.addOffset(2, mapZoomOffset, 0);
        builder.addOffset(1, genderOffset, 0);
        // false is the default, so a false flag is not written unless the builder forces defaults,
        // and it reads back as false through the absent-field path.
        builder.addBoolean(0, isDisabled, false);
        // endTable writes the vtable and returns the table's offset, which the caller passes on,
        // for example to finish as the root.
        return builder.endTable();
    }
}
