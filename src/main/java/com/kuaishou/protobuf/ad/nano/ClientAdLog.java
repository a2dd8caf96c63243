/*
 * Defines a protocol-buffer message for one client ad log entry that is built in memory, encoded
 * to bytes and decoded back with the nano runtime. clear() sets every field to its default, and
 * both computeSerializedSize and writeTo skip any field still at that default, so the two must
 * test the same conditions for the size they report to match the bytes written. mergeFrom reads
 * tags until the input ends and routes each one into a field by its field number and wire type. It
 * drops enum-coded values it does not list. The parseFrom helpers start from a fresh, cleared
 * instance and hand it to mergeFrom.
 */
package com.kuaishou.protobuf.ad.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Fields are public and mutable with no locking. String fields must stay non-null because sizing
 * and writing call equals on them, and the two nested messages are null when absent.
 */
public final class ClientAdLog extends MessageNano {
    /**
     * Shared zero-length array, created lazily by emptyArray; volatile so a thread that sees it
     * non-null also sees the finished array.
     */
    private static volatile ClientAdLog[] _emptyArray;
    /**
     * Enum-coded: mergeFrom keeps only the values listed under tag 8, but any int assigned
     * directly is written out unchanged.
     */
    public int actionType;
    public long creativeId;
    public String chargeInfo;
    public int sourceType;
    public int conversionType;
    public long photoId;
    public long authorId;
    public long llsid;
    public String expTag;
    public String idfa;
    public String imei;
    public String androidId;
    public String mac;
    public String advertisingId;
    public long totalLength;
    public long downloadedLength;
    public int itemClickType;
    public long orderId;
    public int reportType;
    public String reportDetail;
    public String extData;
    public String photoPage;
    /**
     * Encoded as an unsigned 32-bit varint, so a negative value set here costs five bytes on the
     * wire and reads back as the same int bit pattern.
     */
    public int captionUrlIndex;
    public String sPhotoId;
    public String sAuthorId;
    public String clientExtData;
    /**
     * Nested message for field 32; null means absent. mergeFrom creates it the first time the
     * field appears and merges later occurrences into it.
     */
    public ClientParams clientParams;
    public int adPosition;
    public String liveStreamId;
    public long coverId;
    public int displayType;
    /**
     * Nested message for field 37, with the same null-means-absent and create-then-merge rules as
     * clientParams.
     */
    public UniverseClientAdLog universeClientAdLog;
    public String ftt;

    /**
     * Double-checked locking: the unlocked test avoids taking the library-wide lock after the
     * first call, and the second test inside the lock stops two racing threads from each building
     * an array.
     */
    public static ClientAdLog[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ClientAdLog[0];
                }
            }
        }
        // Every caller gets the same instance; a zero-length array has no slots, so sharing it
        // cannot carry writes between callers.
        return _emptyArray;
    }

    public ClientAdLog() {
        // Starting cleared guarantees every string is non-null and every nested message is null
        // before the object is first sized, written or merged into.
        clear();
    }

    /**
     * Resets in place and returns this for chaining. Nested messages are dropped by nulling the
     * reference, so a ClientParams object still held elsewhere keeps its contents.
     */
    public ClientAdLog clear() {
        this.actionType = 0;
        this.creativeId = 0L;
        this.chargeInfo = "";
        this.sourceType = 0;
        this.conversionType = 0;
        this.photoId = 0L;
        this.authorId = 0L;
        this.llsid = 0L;
        this.expTag = "";
        this.idfa = "";
        this.imei = "";
        this.androidId = "";
        this.mac = "";
        this.advertisingId = "";
        this.totalLength = 0L;
        this.downloadedLength = 0L;
        this.itemClickType = 0;
        this.orderId = 0L;
        this.reportType = 0;
        this.reportDetail = "";
        this.extData = "";
        this.photoPage = "";
        this.captionUrlIndex = 0;
        this.sPhotoId = "";
        this.sAuthorId = "";
        this.clientExtData = "";
        this.clientParams = null;
        this.adPosition = 0;
        this.liveStreamId = "";
        this.coverId = 0L;
        this.displayType = 0;
        this.universeClientAdLog = null;
        this.ftt = "";
        // -1 marks the size as not yet computed, so a size cached for the old field values is not
        // reused after the reset.
        this.cachedSize = -1;
        return this;
    }

    /**
     * Sums tag plus payload bytes for each non-default field, starting from the base-class total,
     * which is zero for a plain MessageNano; the runtime caches the result in cachedSize.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // A field equal to its default is omitted entirely, so 0 and never-set encode identically
        // and both decode back to 0.
        if (this.actionType != 0) {
            // Int32 size depends on the value: 1 in field 1 takes a one-byte tag plus one byte,
            // while any negative value is sign-extended to a ten-byte varint.
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.actionType);
        }
        if (this.creativeId != 0L) {
            // UInt64 treats the long as unsigned, so a negative id costs ten bytes of varint plus
            // the tag.
            size += CodedOutputByteBufferNano.computeUInt64Size(2, this.creativeId);
        }
        if (!this.chargeInfo.equals("")) {
            // String size is the tag, a varint length prefix and the UTF-8 bytes, so non-ASCII
            // text counts more bytes than its char length.
            size += CodedOutputByteBufferNano.computeStringSize(3, this.chargeInfo);
        }
        if (this.sourceType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.sourceType);
        }
        if (this.conversionType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.conversionType);
        }
        if (this.photoId != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(6, this.photoId);
        }
        if (this.authorId != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(7, this.authorId);
        }
        if (this.llsid != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(8, this.llsid);
        }
        if (!this.expTag.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, this.expTag);
        }
        if (!this.idfa.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(10, this.idfa);
        }
        if (!this.imei.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(11, this.imei);
        }
        if (!this.androidId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(12, this.androidId);
        }
        if (!this.mac.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(13, this.mac);
        }
        if (!this.advertisingId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(14, this.advertisingId);
        }
        if (this.totalLength != 0L) {
            // Field numbers go from 14 to 20 here; the tag for field 20 is 20 << 3 = 160, which is
            // above 127 and so takes a two-byte varint.
            size += CodedOutputByteBufferNano.computeUInt64Size(20, this.totalLength);
        }
        if (this.downloadedLength != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(21, this.downloadedLength);
        }
        if (this.itemClickType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(22, this.itemClickType);
        }
        if (this.orderId != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(23, this.orderId);
        }
        if (this.reportType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(24, this.reportType);
        }
        if (!this.reportDetail.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(25, this.reportDetail);
        }
        if (!this.extData.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(26, this.extData);
        }
        if (!this.photoPage.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(27, this.photoPage);
        }
        if (this.captionUrlIndex != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(28, this.captionUrlIndex);
        }
        if (!this.sPhotoId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(29, this.sPhotoId);
        }
        if (!this.sAuthorId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(30, this.sAuthorId);
        }
        if (!this.clientExtData.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(31, this.clientExtData);
        }
        if (this.clientParams != null) {
            // Adds the nested message's serialized size, its length prefix and the tag; computing
            // it also caches the nested size, which writeMessage later reads for the prefix.
            size += CodedOutputByteBufferNano.computeMessageSize(32, this.clientParams);
        }
        if (this.adPosition != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(33, this.adPosition);
        }
        if (!this.liveStreamId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(34, this.liveStreamId);
        }
        if (this.coverId != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(35, this.coverId);
        }
        if (this.displayType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(36, this.displayType);
        }
        if (this.universeClientAdLog != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(37, this.universeClientAdLog);
        }
        if (!this.ftt.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(38, this.ftt);
        }
        return size;
    }

    /**
     * Merges rather than replaces: fields absent from the input keep their current values, and a
     * scalar seen twice keeps the last one. Each tag is the field number shifted left three bits,
     * OR'd with the wire type, so field 3 as a length-delimited string (type 2) arrives as 24 + 2
     * = 26.
     */
    @Override
    public ClientAdLog mergeFrom(CodedInputByteBufferNano input) throws IOException {
        int tag;
        int value;
        // readTag returns 0 at the end of input, which ends the loop normally.
        while ((tag = input.readTag()) != 0) {
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    // The inner switch acts as a whitelist of accepted codes for this field.
                    value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                        case 15:
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                        case 20:
                        case 21:
                        case 22:
                        case 23:
                        case 24:
                        case 25:
                        case 26:
                        case 27:
                        case 28:
                        case 30:
                        case 31:
                        case 32:
                        case 33:
                        case 34:
                        case 35:
                        case 36:
                        case 45:
                        case 46:
                        case 50:
                        case 51:
                        case 52:
                        case 53:
                        case 60:
                        case 61:
                        case 62:
                        case 63:
                        case 64:
                        case 65:
                        case 66:
                        case 67:
                        case 70:
                        case 100:
                        case 120:
                        case 121:
                        case 122:
                        case 123:
                        case 124:
                        case 150:
                        case 160:
                        case 170:
                        case 180:
                        case 190:
                        case 200:
                        case 210:
                        case 300:
                        case 301:
                        case 302:
                        case 303:
                        case 304:
                        case 305:
                        case 306:
                        case 307:
                        case 308:
                        case 310:
                        case 311:
                        case 312:
                        case 320:
                        case 321:
                        case 322:
                            this.actionType = value;
                            break;
                        default:
                            // continue targets the outer while loop, so an unlisted value such as
                            // 5 is consumed and dropped, the field keeps its earlier value, and
                            // parsing moves on to the next tag.
                            continue;
                    }
                    // Reached only after an accepted value; it leaves the outer switch.
                    break;
                case 16:
                    this.creativeId = input.readUInt64();
                    break;
                case 26:
                    this.chargeInfo = input.readString();
                    break;
                case 32:
                    // Accepts exactly 0 through 26; 27 or any negative value is dropped.
                    value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                        case 15:
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                        case 20:
                        case 21:
                        case 22:
                        case 23:
                        case 24:
                        case 25:
                        case 26:
                            this.sourceType = value;
                            break;
                        default:
                            continue;
                    }
                    break;
                case 40:
                    // Only 0 to 3 are kept for conversionType.
                    value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            this.conversionType = value;
                            break;
                        default:
                            continue;
                    }
                    break;
                case 48:
                    this.photoId = input.readUInt64();
                    break;
                case 56:
                    this.authorId = input.readUInt64();
                    break;
                case 64:
                    this.llsid = input.readUInt64();
                    break;
                case 74:
                    this.expTag = input.readString();
                    break;
                case 82:
                    this.idfa = input.readString();
                    break;
                case 90:
                    this.imei = input.readString();
                    break;
                case 98:
                    this.androidId = input.readString();
                    break;
                case 106:
                    this.mac = input.readString();
                    break;
                case 114:
                    this.advertisingId = input.readString();
                    break;
                case 160:
                    this.totalLength = input.readUInt64();
                    break;
                case 168:
                    this.downloadedLength = input.readUInt64();
                    break;
                case 176:
                    // Only 0 to 7 are kept for itemClickType.
                    value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                            this.itemClickType = value;
                            break;
                        default:
                            continue;
                    }
                    break;
                case 184:
                    this.orderId = input.readUInt64();
                    break;
                case 192:
                    // Only 0 to 5 are kept for reportType.
                    value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                            this.reportType = value;
                            break;
                        default:
                            continue;
                    }
                    break;
                case 202:
                    this.reportDetail = input.readString();
                    break;
                case 210:
                    this.extData = input.readString();
                    break;
                case 218:
                    this.photoPage = input.readString();
                    break;
                case 224:
                    // Read with no range check, unlike the enum-coded fields.
                    this.captionUrlIndex = input.readUInt32();
                    break;
                case 234:
                    this.sPhotoId = input.readString();
                    break;
                case 242:
                    this.sAuthorId = input.readString();
                    break;
                case 250:
                    this.clientExtData = input.readString();
                    break;
                case 258:
                    // Tag 258 is field 32 with wire type 2 (256 + 2). A later occurrence merges
                    // into this same object, so the nested fields combine rather than replace.
                    if (this.clientParams == null) {
                        this.clientParams = new ClientParams();
                    }
                    input.readMessage(this.clientParams);
                    break;
                case 264:
                    // Only 0 to 4 are kept for adPosition.
                    value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            this.adPosition = value;
                            break;
                        default:
                            continue;
                    }
                    break;
                case 274:
                    this.liveStreamId = input.readString();
                    break;
                case 280:
                    this.coverId = input.readUInt64();
                    break;
                case 288:
                    // The accepted set has gaps: 8 to 10 and 13 to 99 are dropped, while 100 to
                    // 109 are kept.
                    value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 11:
                        case 12:
                        case 100:
                        case 101:
                        case 102:
                        case 103:
                        case 104:
                        case 105:
                        case 106:
                        case 107:
                        case 108:
                        case 109:
                            this.displayType = value;
                            break;
                        default:
                            continue;
                    }
                    break;
                case 298:
                    // Tag 298 is field 37 with wire type 2 (296 + 2), and it follows the same
                    // create-then-merge rule as clientParams.
                    if (this.universeClientAdLog == null) {
                        this.universeClientAdLog = new UniverseClientAdLog();
                    }
                    input.readMessage(this.universeClientAdLog);
                    break;
                case 306:
                    this.ftt = input.readString();
                    break;
                default:
                    // Unrecognized tags are skipped according to their wire type so later fields
                    // still parse. parseUnknownField returns false on an end-group tag, which
                    // stops this message and returns what has been read so far. Skipped fields are
                    // not stored, so writing this object back out drops them.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
        return this;
    }

    /**
     * Writes fields in ascending field-number order with the same default checks as
     * computeSerializedSize. A change to one method must be mirrored in the other, or the size
     * reported for this message will disagree with the bytes actually written.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.actionType != 0) {
            // Enum-coded values are written unchecked; a value that mergeFrom would reject, such
            // as 5, is still encoded, and a reader using this class then drops it.
            output.writeInt32(1, this.actionType);
        }
        // Compares against int 0, which widens to 0L, so this matches the 0L test used when
        // sizing.
        if (this.creativeId != 0) {
            output.writeUInt64(2, this.creativeId);
        }
        if (!this.chargeInfo.equals("")) {
            output.writeString(3, this.chargeInfo);
        }
        if (this.sourceType != 0) {
            output.writeInt32(4, this.sourceType);
        }
        if (this.conversionType != 0) {
            output.writeInt32(5, this.conversionType);
        }
        if (this.photoId != 0) {
            output.writeUInt64(6, this.photoId);
        }
        if (this.authorId != 0) {
            output.writeUInt64(7, this.authorId);
        }
        if (this.llsid != 0) {
            output.writeUInt64(8, this.llsid);
        }
        if (!this.expTag.equals("")) {
            output.writeString(9, this.expTag);
        }
        if (!this.idfa.equals("")) {
            output.writeString(10, this.idfa);
        }
        if (!this.imei.equals("")) {
            output.writeString(11, this.imei);
        }
        if (!this.androidId.equals("")) {
            output.writeString(12, this.androidId);
        }
        if (!this.mac.equals("")) {
            output.writeString(13, this.mac);
        }
        if (!this.advertisingId.equals("")) {
            output.writeString(14, this.advertisingId);
        }
        if (this.totalLength != 0) {
            output.writeUInt64(20, this.totalLength);
        }
        if (this.downloadedLength != 0) {
            output.writeUInt64(21, this.downloadedLength);
        }
        if (this.itemClickType != 0) {
            output.writeInt32(22, this.itemClickType);
        }
        if (this.orderId != 0) {
            output.writeUInt64(23, this.orderId);
        }
        if (this.reportType != 0) {
            output.writeInt32(24, this.reportType);
        }
        if (!this.reportDetail.equals("")) {
            output.writeString(25, this.reportDetail);
        }
        if (!this.extData.equals("")) {
            output.writeString(26, this.extData);
        }
        if (!this.photoPage.equals("")) {
            output.writeString(27, this.photoPage);
        }
        if (this.captionUrlIndex != 0) {
            output.writeUInt32(28, this.captionUrlIndex);
        }
        if (!this.sPhotoId.equals("")) {
            output.writeString(29, this.sPhotoId);
        }
        if (!this.sAuthorId.equals("")) {
            output.writeString(30, this.sAuthorId);
        }
        if (!this.clientExtData.equals("")) {
            output.writeString(31, this.clientExtData);
        }
        if (this.clientParams != null) {
            // writeMessage uses the nested message's cached size as the length prefix, so a nested
            // field changed after that size was cached must be re-sized before writing.
            output.writeMessage(32, this.clientParams);
        }
        if (this.adPosition != 0) {
            output.writeInt32(33, this.adPosition);
        }
        if (!this.liveStreamId.equals("")) {
            output.writeString(34, this.liveStreamId);
        }
        if (this.coverId != 0) {
            output.writeUInt64(35, this.coverId);
        }
        if (this.displayType != 0) {
            output.writeInt32(36, this.displayType);
        }
        if (this.universeClientAdLog != null) {
            output.writeMessage(37, this.universeClientAdLog);
        }
        if (!this.ftt.equals("")) {
            output.writeString(38, this.ftt);
        }
        // Base-class output, which a plain MessageNano leaves empty, goes after all known fields.
        super.writeTo(output);
    }

    /**
     * Parses the whole array into a fresh instance. It throws InvalidProtocolBufferNanoException
     * for malformed or truncated input, including a stray end-group tag that stops mergeFrom
     * before the end.
     */
    public static ClientAdLog parseFrom(byte[] input) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ClientAdLog(), input);
    }

    /**
     * Reads from the stream's current position until the input ends or an end-group tag appears,
     * and leaves the stream after the last tag read; unlike the byte-array form, it does not check
     * how parsing ended.
     */
    public static ClientAdLog parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ClientAdLog().mergeFrom(input);
    }
}
