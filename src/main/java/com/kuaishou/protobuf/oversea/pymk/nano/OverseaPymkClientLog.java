/*
 * Describes one logged client event and serializes it with the protobuf nano wire format. The
 * event holds a user id, a nested ClientInfo, a time value, an action code from ActionType,
 * optional list, photo and button-click detail messages, repeated per-user entries and a bucket
 * string. clear leaves the nested messages null and sets the repeated array to the shared empty
 * array from RecoUserParams, so writeTo and computeSerializedSize emit a nested message only once
 * it is set. mergeFrom creates nested messages on first sight and merges later occurrences into
 * the same instance. It also appends repeated entries and ignores action codes outside the known
 * range.
 */
package com.kuaishou.protobuf.oversea.pymk.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class OverseaPymkClientLog extends MessageNano {
    /**
     * Shared zero-length array created lazily under the library lock; volatile so other threads
     * see it once published.
     */
    private static volatile OverseaPymkClientLog[] _emptyArray;
    public String userId;
    /**
     * Nested messages stay null until assigned or parsed; null means the field is absent from the
     * output.
     */
    public ClientInfo clientInfo;
    public long time;
    /**
     * Holds an ActionType code; parsing accepts only 0 to 12.
     */
    public int actionType;
    public RecoListParams listParams;
    /**
     * Repeated entries; null elements are skipped when writing and sizing.
     */
    public RecoUserParams[] userParam;
    public String bucket;
    public RepresentPhoto photoParams;
    public ClickBTNAction clickBtnParams;

    public static OverseaPymkClientLog[] emptyArray() {
        if (_emptyArray == null) {
            synchronized(InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new OverseaPymkClientLog[0];
                }
            }
        }

        return _emptyArray;
    }

    public OverseaPymkClientLog() {
        this.clear();
    }

    /**
     * Nested messages are dropped rather than cleared, so instances assigned earlier are not
     * modified.
     */
    public OverseaPymkClientLog clear() {
        this.userId = "";
        this.clientInfo = null;
        this.time = 0L;
        this.actionType = 0;
        this.listParams = null;
        this.userParam = RecoUserParams.emptyArray();
        this.bucket = "";
        this.photoParams = null;
        this.clickBtnParams = null;
        // -1 marks the cached size as stale so it is recomputed on the next query.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.userId.equals("")) {
            output.writeString(1, this.userId);
        }

        if (this.clientInfo != null) {
            output.writeMessage(2, this.clientInfo);
        }

        if (this.time != 0L) {
            output.writeUInt64(3, this.time);
        }

        if (this.actionType != 0) {
            // Written as a signed 32-bit varint, so a negative code would take ten bytes.
            output.writeInt32(4, this.actionType);
        }

        if (this.listParams != null) {
            output.writeMessage(5, this.listParams);
        }

        RecoUserParams param;
        // Each non-null element is written as its own length-delimited field 6. Null entries
        // produce no bytes, so a parsed copy can have fewer elements than the array that was
        // written.
        if (this.userParam != null && this.userParam.length > 0) {
            for (int i = 0; i < this.userParam.length; ++i) {
                param = this.userParam[i];
                if (param != null) {
                    output.writeMessage(6, param);
                }
            }
        }

        if (!this.bucket.equals("")) {
            output.writeString(7, this.bucket);
        }

        if (this.photoParams != null) {
            output.writeMessage(8, this.photoParams);
        }

        if (this.clickBtnParams != null) {
            output.writeMessage(9, this.clickBtnParams);
        }

        super.writeTo(output);
    }

    /**
     * Must mirror writeTo's conditions exactly, including skipping null userParam elements, for
     * the size to match the bytes written.
     */
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.userId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.userId);
        }

        if (this.clientInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.clientInfo);
        }

        if (this.time != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(3, this.time);
        }

        if (this.actionType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.actionType);
        }

        if (this.listParams != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, this.listParams);
        }

        RecoUserParams param;
        if (this.userParam != null && this.userParam.length > 0) {
            for (int i = 0; i < this.userParam.length; ++i) {
                param = this.userParam[i];
                if (param != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(6, param);
                }
            }
        }

        if (!this.bucket.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.bucket);
        }

        if (this.photoParams != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(8, this.photoParams);
        }

        if (this.clickBtnParams != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(9, this.clickBtnParams);
        }

        return size;
    }

    public OverseaPymkClientLog mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.userId = input.readString();
                    break;
                // Reuses an existing ClientInfo, so a repeated field 2 merges into it instead of
                // replacing it.
                case 18:
                    if (this.clientInfo == null) {
                        this.clientInfo = new ClientInfo();
                    }

                    input.readMessage(this.clientInfo);
                    break;
                case 24:
                    this.time = input.readUInt64();
                    break;
                case 32:
                    // Example: a value of 5 is stored, while 13 or -1 leaves actionType at its
                    // previous value, which is 0 after clear.
                    int value = input.readInt32();
                    // unknown action types are ignored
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
                    // Counts consecutive tag-50 entries from the current position without
                    // consuming input. With two existing entries and three incoming ones, the new
                    // array has five slots.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                    int i = this.userParam == null ? 0 : this.userParam.length;
                    RecoUserParams[] newArray = new RecoUserParams[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.userParam, 0, newArray, 0, i);
                    }

                    // Each message except the last is followed by another tag 50, consumed here;
                    // the last leaves the next tag for the outer loop.
                    while(i < newArray.length - 1) {
                        newArray[i] = new RecoUserParams();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        ++i;
                    }

                    newArray[i] = new RecoUserParams();
                    input.readMessage(newArray[i]);
                    this.userParam = newArray;
                    break;
                case 58:
                    this.bucket = input.readString();
                    break;
                case 66:
                    // Lazily created like clientInfo, so repeated field 8 occurrences merge into
                    // one RepresentPhoto.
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
                default:
                    // Unrecognised tags are skipped; a false result ends parsing with the fields
                    // read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    /**
     * Parses a complete byte array into a fresh instance.
     */
    public static OverseaPymkClientLog parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OverseaPymkClientLog(), data);
    }

    public static OverseaPymkClientLog parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new OverseaPymkClientLog()).mergeFrom(input);
    }
}
