/*
 * Carries one photo entry as a protobuf nano message with two string fields and an int index, all
 * reset to defaults by clear, which the constructor calls. writeTo and computeSerializedSize cover
 * fields 1 to 3 in the same order and skip defaults. mergeFrom overwrites each field it reads, so
 * a repeated occurrence keeps the last value.
 */
package com.kuaishou.proto.ds.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class RepresentPhoto extends MessageNano {
    /**
     * Shared zero-length array, built lazily under the library lock; RecoUserParams.clear uses it
     * as its empty photo list.
     */
    private static volatile RepresentPhoto[] _emptyArray;
    public int index;
    public String liveId;
    public String photoId;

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

    public RepresentPhoto() {
        clear();
    }

    public RepresentPhoto clear() {
        this.photoId = "";
        this.index = 0;
        this.liveId = "";
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Empty strings and a zero index are omitted from the output, and the string fields must
        // be non-null because equals is called on them.
        if (!this.photoId.equals("")) {
            output.writeString(1, this.photoId);
        }
        if (this.index != 0) {
            output.writeInt32(2, this.index);
        }
        if (!this.liveId.equals("")) {
            output.writeString(3, this.liveId);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.photoId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.photoId);
        }
        if (this.index != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.index);
        }
        if (!this.liveId.equals("")) {
            // The total must equal exactly what writeTo emits, or the length prefix written for
            // this message inside RecoUserParams or UserRecoNewClientLog would not match its body.
            return size + CodedOutputByteBufferNano.computeStringSize(3, this.liveId);
        }
        return size;
    }

    public RepresentPhoto mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 and tag 26 is field 3, both length-delimited; tag 16 is field 2 as
            // a varint. Any other tag is skipped, and a false result from the skip ends the
            // message.
            if (tag != 10) {
                if (tag != 16) {
                    if (tag != 26) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        this.liveId = input.readString();
                    }
                } else {
                    this.index = input.readInt32();
                }
            } else {
                this.photoId = input.readString();
            }
        }
    }

    public static RepresentPhoto parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return (RepresentPhoto) MessageNano.mergeFrom(new RepresentPhoto(), data);
    }

    public static RepresentPhoto parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new RepresentPhoto().mergeFrom(input);
    }
}
