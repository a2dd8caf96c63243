/*
 * Carries the paging and refresh flags of a recommendation-list request: two booleans, a string id
 * and an int portal code, mapped to protobuf fields 1 to 4. writeTo and computeSerializedSize
 * share the same skip-if-default tests (false, empty string, 0), and mergeFrom reverses them by
 * tag, so a default value round-trips as absent. Both writers call a method on prsid, so clear()
 * must run before use; the constructor does this.
 */
package com.kuaishou.proto.ds.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class RecoListParams extends MessageNano {
    private static volatile RecoListParams[] _emptyArray;
    public boolean isMorePage;
    public boolean isManualRefresh;
    /**
     * Defaults to the empty string after clear(), and it must stay non-null because writeTo and
     * computeSerializedSize call equals on it.
     */
    public String prsid;
    /**
     * mergeFrom limits this to 0 through 24 and discards values outside that range on read.
     */
    public int userRecoPortal;

    public RecoListParams() {
        clear();
    }

    public static RecoListParams[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new RecoListParams[0];
                }
            }
        }
        return _emptyArray;
    }

    public final RecoListParams clear() {
        isMorePage = false;
        isManualRefresh = false;
        prsid = "";
        userRecoPortal = 0;
        // Forces MessageNano to recompute the size the next time it is asked for.
        cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (isMorePage) {
            // A false flag is skipped; a true flag costs 2 bytes, one for the tag and one for the
            // value.
            output.writeBool(1, isMorePage);
        }
        if (isManualRefresh) {
            output.writeBool(2, isManualRefresh);
        }
        if (!prsid.equals("")) {
            output.writeString(3, prsid);
        }
        if (userRecoPortal != 0) {
            output.writeInt32(4, userRecoPortal);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (isMorePage) {
            size += CodedOutputByteBufferNano.computeBoolSize(1, isMorePage);
        }
        if (isManualRefresh) {
            size += CodedOutputByteBufferNano.computeBoolSize(2, isManualRefresh);
        }
        if (!prsid.equals("")) {
            // Length-delimited: a tag byte, a varint length, then the UTF-8 bytes, so a
            // 5-character ASCII id costs 7 bytes.
            size += CodedOutputByteBufferNano.computeStringSize(3, prsid);
        }
        if (userRecoPortal != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, userRecoPortal);
        }
        return size;
    }

    @Override
    public final RecoListParams mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tags 8 and 16 are the varint booleans of fields 1 and 2, 26 is the length-delimited
            // string of field 3, and 32 is the varint of field 4.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    isMorePage = input.readBool();
                    break;
                case 16:
                    isManualRefresh = input.readBool();
                    break;
                case 26:
                    prsid = input.readString();
                    break;
                case 32:
                    int value = input.readInt32();
                    // The accepted range is 0 through 24. A value such as 25 is consumed from the
                    // stream but not stored, so userRecoPortal keeps whatever it held before.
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
                            userRecoPortal = value;
                            break;
                    }
                    break;
                default:
                    // Unknown fields are skipped and discarded; a false return stops the loop.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static RecoListParams parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Parses a whole byte array into a fresh instance; bad input throws
        // InvalidProtocolBufferNanoException.
        return (RecoListParams) MessageNano.mergeFrom(new RecoListParams(), data);
    }

    public static RecoListParams parseFrom(CodedInputByteBufferNano input) throws IOException {
        RecoListParams instance = new RecoListParams();
        return instance.mergeFrom(input);
    }
}
