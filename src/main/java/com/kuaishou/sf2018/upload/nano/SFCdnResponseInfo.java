/*
 * Records a response as protobuf nano fields 1 to 6: three unsigned ints, two strings and a
 * string-to-string map. Each scalar is written only when it differs from its default, and the map
 * only when it is non-null, with writeTo and computeSerializedSize checking the same conditions in
 * the same order. mergeFrom reads whatever tags arrive, adds map entries one at a time through
 * InternalNano, and skips unknown fields.
 */
package com.kuaishou.sf2018.upload.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Map;

public final class SFCdnResponseInfo extends MessageNano {
    private static volatile SFCdnResponseInfo[] _emptyArray;

    public int responseCode;
    public String responseContent;
    public int cost;
    /**
     * Null after clear(); it stays null until a field-4 entry is parsed or a caller assigns a map,
     * and a null map writes nothing.
     */
    public Map<String, String> responseHeader;
    public int clientErrCode;
    public String clientErrMsg;

    public static SFCdnResponseInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SFCdnResponseInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public SFCdnResponseInfo() {
        clear();
    }

    public SFCdnResponseInfo clear() {
        responseCode = 0;
        responseContent = "";
        cost = 0;
        responseHeader = null;
        clientErrCode = 0;
        clientErrMsg = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.responseCode != 0) {
            // The int is sent as an unsigned varint, so a negative value encodes as a large
            // unsigned number and takes the full five bytes.
            output.writeUInt32(1, this.responseCode);
        }
        if (!this.responseContent.equals("")) {
            output.writeString(2, this.responseContent);
        }
        if (this.cost != 0) {
            output.writeUInt32(3, this.cost);
        }
        if (this.responseHeader != null) {
            // Each map entry goes out as its own nested field-4 message; the two 9s give the key
            // and value types, matching the String keys and values of the map.
            InternalNano.serializeMapField(output, this.responseHeader, 4, 9, 9);
        }
        if (this.clientErrCode != 0) {
            output.writeUInt32(5, this.clientErrCode);
        }
        if (!this.clientErrMsg.equals("")) {
            output.writeString(6, this.clientErrMsg);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.responseCode != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.responseCode);
        }
        if (!this.responseContent.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.responseContent);
        }
        if (this.cost != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(3, this.cost);
        }
        if (this.responseHeader != null) {
            size += InternalNano.computeMapFieldSize(this.responseHeader, 4, 9, 9);
        }
        if (this.clientErrCode != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(5, this.clientErrCode);
        }
        if (!this.clientErrMsg.equals("")) {
            // Returning here gives the same total as falling through, since this is the last
            // field.
            return size + CodedOutputByteBufferNano.computeStringSize(6, this.clientErrMsg);
        }
        return size;
    }

    @Override
    public SFCdnResponseInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Fetched once per merge and handed to every map entry read, so it can supply the map when
        // responseHeader is still null.
        MapFactories.MapFactory mapfactory = MapFactories.getMapFactory();
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                break;
            }
            switch (tag) {
                case 8:
                    // Tags 8, 24 and 40 are fields 1, 3 and 5 as varints (n << 3); tags 18 and 50
                    // are fields 2 and 6 as length-delimited strings.
                    this.responseCode = input.readUInt32();
                    break;
                case 18:
                    this.responseContent = input.readString();
                    break;
                case 24:
                    this.cost = input.readUInt32();
                    break;
                case 34:
                    // Tag 34 is field 4, length-delimited (4 << 3 | 2); each occurrence is one
                    // entry whose key and value arrive under inner tags 10 and 18 and is merged
                    // into the existing map, so a later entry with the same key replaces the
                    // earlier value.
                    this.responseHeader = InternalNano.mergeMapEntry(input, this.responseHeader, mapfactory, 9, 9, null, 10, 18);
                    break;
                case 40:
                    this.clientErrCode = input.readUInt32();
                    break;
                case 50:
                    this.clientErrMsg = input.readString();
                    break;
                default:
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
        return this;
    }

    public static SFCdnResponseInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SFCdnResponseInfo(), data);
    }

    public static SFCdnResponseInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SFCdnResponseInfo().mergeFrom(input);
    }
}
