/*
 * Protocol buffer nano message for one photo entry, holding a photo id string and an integer
 * index; RecoUserParams carries it as repeated field 5. writeTo and computeSerializedSize skip
 * fields at their defaults under the same conditions. mergeFrom reads both fields back and skips
 * any others.
 */
package com.kuaishou.protobuf.oversea.pymk.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class RepresentPhoto extends MessageNano {

    private static volatile RepresentPhoto[] _emptyArray;

    /**
     * Supplies the shared empty array that RecoUserParams.clear() assigns, created once under the
     * library lock.
     */
    public static RepresentPhoto[] emptyArray() {

        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new RepresentPhoto[0];
                }
            }
        }
        return _emptyArray;
    }

    // optional string photoId = 1;
    public String photoId;
    // optional int32 index = 2;
    public int index;

    public RepresentPhoto() {
        clear();
    }

    /**
     * Resets both fields; photoId becomes empty rather than null, so writeTo can call equals on
     * it.
     */
    public RepresentPhoto clear() {
        photoId = "";
        index = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        // With photoId empty and index 0, nothing of this message's own is written, so when nested
        // it still takes a tag and a zero length prefix.
        if (!this.photoId.equals("")) {
            output.writeString(1, photoId);
        }
        if (this.index != 0) {
            output.writeInt32(2, index);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.photoId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, photoId);
        }
        if (this.index != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, index);
        }
        return size;
    }

    @Override
    public RepresentPhoto mergeFrom(CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            // Tag 10 is field 1 length-delimited and 16 is field 2 as a varint; a zero tag ends
            // the input, and a later copy of a field overwrites the earlier one.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    this.photoId = input.readString();
                    break;
                }
                case 16: {
                    this.index = input.readInt32();
                    break;
                }
            }
        }
    }

    public static RepresentPhoto parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Parses a whole byte array into a new message; malformed data raises
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new RepresentPhoto(), data);
    }

    public static RepresentPhoto parseFrom(CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new RepresentPhoto().mergeFrom(input);
    }
}
