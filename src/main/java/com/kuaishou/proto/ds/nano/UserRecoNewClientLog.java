/*
 * Represents one client log event for user recommendations as a protobuf nano message. It holds a
 * string, a uint64 time, an action code, five optional nested messages and two repeated
 * RecoUserParams lists. writeTo and computeSerializedSize visit fields 1 to 10 in the same order,
 * skipping defaults, nulls and null list slots, and must agree byte for byte. mergeFrom dispatches
 * on each tag: it merges into nested messages that already exist and appends to the repeated
 * lists.
 */
package com.kuaishou.proto.ds.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class UserRecoNewClientLog extends MessageNano {
    /**
     * Shared zero-length array, created once under the library lock by emptyArray.
     */
    private static volatile UserRecoNewClientLog[] _emptyArray;
    public int actionType;
    public ClickBTNAction clickBtnParams;
    public DSUserRecoClientInfo dsUserRecoClientInfo;
    public RepresentPhoto photoParams;
    public long time;
    public RecoListParams listParams;
    public String userId;
    public RecoUserParams userParams;
    public RecoUserParams[] showUserParams;
    public RecoUserParams[] followingUserParams;

    public static UserRecoNewClientLog[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UserRecoNewClientLog[0];
                }
            }
        }
        return _emptyArray;
    }

    public UserRecoNewClientLog() {
        clear();
    }

    public UserRecoNewClientLog clear() {
        this.userId = "";
        // Nested messages reset to null rather than to empty instances. An unset message therefore
        // writes nothing, and mergeFrom creates it the first time its tag appears.
        this.dsUserRecoClientInfo = null;
        this.time = 0;
        this.actionType = 0;
        this.listParams = null;
        this.showUserParams = RecoUserParams.emptyArray();
        this.userParams = null;
        this.photoParams = null;
        this.clickBtnParams = null;
        this.followingUserParams = RecoUserParams.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.userId.equals("")) {
            output.writeString(1, this.userId);
        }
        if (this.dsUserRecoClientInfo != null) {
            output.writeMessage(2, this.dsUserRecoClientInfo);
        }
        if (this.time != 0) {
            // Time is written as an unsigned 64-bit varint. A negative long still encodes, as ten
            // bytes, and readUInt64 returns the same bits.
            output.writeUInt64(3, this.time);
        }
        if (this.actionType != 0) {
            output.writeInt32(4, this.actionType);
        }
        if (this.listParams != null) {
            output.writeMessage(5, this.listParams);
        }
        // Each non-null element becomes a separate field-6 entry in array order; null slots are
        // dropped.
        if (this.showUserParams != null && this.showUserParams.length > 0) {
            for (int i = 0; i < this.showUserParams.length; i++) {
                RecoUserParams element = this.showUserParams[i];
                if (element != null) {
                    output.writeMessage(6, element);
                }
            }
        }
        if (this.userParams != null) {
            output.writeMessage(7, this.userParams);
        }
        if (this.photoParams != null) {
            output.writeMessage(8, this.photoParams);
        }
        if (this.clickBtnParams != null) {
            output.writeMessage(9, this.clickBtnParams);
        }
        if (this.followingUserParams != null && this.followingUserParams.length > 0) {
            for (int i = 0; i < this.followingUserParams.length; i++) {
                RecoUserParams element = this.followingUserParams[i];
                if (element != null) {
                    output.writeMessage(10, element);
                }
            }
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.userId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.userId);
        }
        if (this.dsUserRecoClientInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.dsUserRecoClientInfo);
        }
        if (this.time != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(3, this.time);
        }
        if (this.actionType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.actionType);
        }
        if (this.listParams != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, this.listParams);
        }
        if (this.showUserParams != null && this.showUserParams.length > 0) {
            for (int i = 0; i < this.showUserParams.length; i++) {
                RecoUserParams element = this.showUserParams[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(6, element);
                }
            }
        }
        if (this.userParams != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(7, this.userParams);
        }
        if (this.photoParams != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(8, this.photoParams);
        }
        if (this.clickBtnParams != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(9, this.clickBtnParams);
        }
        // If the list is null or empty, the size so far is final. Otherwise one field-10 entry is
        // added per non-null element, matching writeTo.
        if (this.followingUserParams == null || this.followingUserParams.length <= 0) {
            return size;
        }
        for (int i = 0; i < this.followingUserParams.length; i++) {
            RecoUserParams element = this.followingUserParams[i];
            if (element != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(10, element);
            }
        }
        return size;
    }

    public UserRecoNewClientLog mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Each tag is the field number times 8, plus the wire type. For example, 10 is field 1
            // length-delimited, 24 is field 3 as a varint and 82 is field 10 length-delimited.
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.userId = input.readString();
                    break;
                case 18:
                    // A second field-2 entry merges into the existing instance instead of
                    // replacing it, so later values override earlier ones field by field.
                    if (this.dsUserRecoClientInfo == null) {
                        this.dsUserRecoClientInfo = new DSUserRecoClientInfo();
                    }
                    input.readMessage(this.dsUserRecoClientInfo);
                    break;
                case 24:
                    this.time = input.readUInt64();
                    break;
                case 32:
                    // Action codes 0 to 11 are accepted. Any other value is read and dropped, so a
                    // 12 leaves an earlier 3 in place.
                    int value = input.readInt32();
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
                            this.actionType = value;
                            break;
                        default:
                            break;
                    }
                    break;
                case 42:
                    if (this.listParams == null) {
                        this.listParams = new RecoListParams();
                    }
                    input.readMessage(this.listParams);
                    break;
                case 50:
                    // Counts the consecutive field-6 entries ahead without consuming them, then
                    // appends that many to the current list. Example: 1 existing and 2 incoming
                    // give length 3; slot 1 is read in the loop and slot 2 after it.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                    int i = this.showUserParams == null ? 0 : this.showUserParams.length;
                    RecoUserParams[] newArray = new RecoUserParams[(arrayLength + i)];
                    if (i != 0) {
                        System.arraycopy(this.showUserParams, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = new RecoUserParams();
                        input.readMessage(newArray[i]);
                        // Consumes the tag of the next field-6 entry, which the earlier count
                        // guarantees is there. The last entry skips this so the outer loop reads
                        // the following tag.
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new RecoUserParams();
                    input.readMessage(newArray[i]);
                    // The field is replaced only after every entry parses. If a read throws, the
                    // old list stays in place.
                    this.showUserParams = newArray;
                    break;
                case 58:
                    if (this.userParams == null) {
                        this.userParams = new RecoUserParams();
                    }
                    input.readMessage(this.userParams);
                    break;
                case 66:
                    if (this.photoParams == null) {
                        this.photoParams = new RepresentPhoto();
                    }
                    input.readMessage(this.photoParams);
                    break;
                case 74:
                    if (this.clickBtnParams == null) {
                        this.clickBtnParams = new ClickBTNAction();
                    }
                    input.readMessage(this.clickBtnParams);
                    break;
                case 82:
                    // Same append scheme as field 6, applied to the repeated field-10 list.
                    int arrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(input, 82);
                    int i2 = this.followingUserParams == null ? 0 : this.followingUserParams.length;
                    RecoUserParams[] newArray2 = new RecoUserParams[(arrayLength2 + i2)];
                    if (i2 != 0) {
                        System.arraycopy(this.followingUserParams, 0, newArray2, 0, i2);
                    }
                    while (i2 < newArray2.length - 1) {
                        newArray2[i2] = new RecoUserParams();
                        input.readMessage(newArray2[i2]);
                        input.readTag();
                        i2++;
                    }
                    newArray2[i2] = new RecoUserParams();
                    input.readMessage(newArray2[i2]);
                    this.followingUserParams = newArray2;
                    break;
                default:
                    // Unknown tags are skipped. A false result, given for an end-group tag, ends
                    // this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Parses a complete byte array into a fresh instance; truncated or malformed data throws
     * InvalidProtocolBufferNanoException.
     */
    public static UserRecoNewClientLog parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return (UserRecoNewClientLog) MessageNano.mergeFrom(new UserRecoNewClientLog(), data);
    }

    /**
     * Reads until the stream yields tag 0, at its end or at its current limit.
     */
    public static UserRecoNewClientLog parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new UserRecoNewClientLog().mergeFrom(input);
    }
}
