/*
 * Protocol buffer nano message holding four list-request options: two flags, a string and a
 * request source code. mergeFrom and the parseFrom helpers fill the public fields from the wire,
 * and writeTo emits them again. computeSerializedSize must test the same conditions as writeTo so
 * that the size it reports matches the bytes written. A field at its default is never written, so
 * a cleared message adds no bytes of its own.
 */
package com.kuaishou.protobuf.oversea.pymk.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class RecoListParams extends MessageNano {

    /**
     * Shared zero-length array, created on first use; volatile so a thread that reads it as
     * non-null also sees the finished array.
     */
    private static volatile RecoListParams[] _emptyArray;

    public static RecoListParams[] emptyArray() {

        // Checked once without the lock for the common case and again inside it, so two racing
        // threads still create only one array.
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new RecoListParams[0];
                }
            }
        }
        return _emptyArray;
    }

    // optional bool isMorePage = 1;
    public boolean isMorePage;
    // optional bool isManualRefresh = 2;
    public boolean isManualRefresh;
    // optional string prsid = 3;
    public String prsid;
    // optional int32 requestSourceType = 4 [default = 0];
    public int requestSourceType;

    public RecoListParams() {
        clear();
    }

    /**
     * Resets every field to its default and returns this for chaining; the constructor calls it,
     * so prsid starts as the empty string rather than null.
     */
    public RecoListParams clear() {
        isMorePage = false;
        isManualRefresh = false;
        prsid = "";
        requestSourceType = 0;
        // -1 marks the serialized size as not yet computed, so it is worked out again after the
        // reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        // A field is written only when it differs from its default; with only requestSourceType
        // set to 2, just field 4 goes out.
        if (isMorePage != false) {
            output.writeBool(1, isMorePage);
        }
        if (isManualRefresh != false) {
            output.writeBool(2, isManualRefresh);
        }
        // prsid must be non-null here because equals is called on it.
        if (!this.prsid.equals("")) {
            output.writeString(3, prsid);
        }
        if (this.requestSourceType != 0) {
            output.writeInt32(4, requestSourceType);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (isMorePage != false) {
            size += CodedOutputByteBufferNano.computeBoolSize(1, isMorePage);
        }
        if (isManualRefresh != false) {
            size += CodedOutputByteBufferNano.computeBoolSize(2, isManualRefresh);
        }
        if (!this.prsid.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, prsid);
        }
        if (this.requestSourceType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, requestSourceType);
        }
        return size;
    }

    @Override
    public RecoListParams mergeFrom(CodedInputByteBufferNano input)
            throws java.io.IOException {
        // Reads tags until end of input. A tag is the field number shifted left three bits plus
        // the wire type, so 8 is field 1 as a varint and 26 is field 3 length-delimited. A later
        // copy of a field overwrites an earlier one.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown fields are skipped; a false result ends parsing of this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    this.isMorePage = input.readBool();
                    break;
                }
                case 16: {
                    this.isManualRefresh = input.readBool();
                    break;
                }
                case 26: {
                    this.prsid = input.readString();
                    break;
                }
                case 32: {
                    int value = input.readInt32();
                    // Only the codes declared in RequestSourceType are kept; any other value, such
                    // as 15, is dropped and the field keeps its previous value.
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
                        case 16:
                        case 17:
                        case 18:
                            this.requestSourceType = value;
                            break;
                        default:
                            break;
                    }
                    break;
                }
            }
        }
    }

    public static RecoListParams parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Parses a whole byte array into a new message; malformed data raises
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new RecoListParams(), data);
    }

    public static RecoListParams parseFrom(CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new RecoListParams().mergeFrom(input);
    }
}
