/*
 * Holds one button-click record: a string element name plus a repeated list of signed 64-bit
 * values. It converts that record to and from the protobuf nano wire format. The constructor runs
 * clear, which sets both fields to their empty defaults, so writeTo and computeSerializedSize can
 * call equals on elementName without a null check. writeTo emits the list unpacked, one tag per
 * value. mergeFrom accepts both the unpacked tag 16 and the packed tag 18, and appends to any
 * values already present.
 */
package com.kuaishou.protobuf.oversea.pymk.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ClickBTNAction extends MessageNano {
    /**
     * Shared zero-length array, built once on first request; volatile so other threads see the
     * published array.
     */
    private static volatile ClickBTNAction[] _emptyArray;
    public String elementName;
    public long[] clickListParams;

    /**
     * Double-checked locking on the library-wide lock means only one array is ever stored, even
     * when several threads make the first call at once.
     */
    public static ClickBTNAction[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ClickBTNAction[0];
                }
            }
        }
        return _emptyArray;
    }

    public ClickBTNAction() {
        this.clear();
    }

    public ClickBTNAction clear() {
        this.elementName = "";
        this.clickListParams = WireFormatNano.EMPTY_LONG_ARRAY;
        // -1 marks the cached serialized size as not yet computed, so the next size query
        // recomputes it.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A field at its default value is omitted, so an empty name costs no bytes.
        if (!this.elementName.equals("")) {
            output.writeString(1, this.elementName);
        }

        if (this.clickListParams != null && this.clickListParams.length > 0) {
            for (int i = 0; i < this.clickListParams.length; ++i) {
                output.writeInt64(2, this.clickListParams[i]);
            }
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.elementName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.elementName);
        }

        if (this.clickListParams != null && this.clickListParams.length > 0) {
            int dataSize = 0;

            for (int i = 0; i < this.clickListParams.length; ++i) {
                dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(this.clickListParams[i]);
            }

            size += dataSize;
            // Each value carries its own tag. Field 2 with varint wire type gives tag 16, which
            // fits in one byte, hence one extra byte per element.
            size += 1 * this.clickListParams.length;
        }

        return size;
    }

    public ClickBTNAction mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.elementName = input.readString();
                    break;
                case 16: {
                    // Counts how many consecutive tag-16 fields follow, starting with the one just
                    // read, without consuming input. Example: three incoming values added to two
                    // existing ones give a five-slot array.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                    int i = this.clickListParams == null ? 0 : this.clickListParams.length;
                    long[] newArray = new long[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.clickListParams, 0, newArray, 0, i);
                    }

                    // Every value but the last is followed by its repeated tag, which readTag
                    // consumes. The last value leaves the next tag for the outer loop to read.
                    while (i < newArray.length - 1) {
                        newArray[i] = input.readInt64();
                        input.readTag();
                        ++i;
                    }

                    newArray[i] = input.readInt64();
                    this.clickListParams = newArray;
                    break;
                }
                case 18: {
                    // packed encoding: count the values first, then read them
                    int length = input.readRawVarint32();
                    // Bounds reading to the packed payload so the counting loop stops at its end;
                    // popLimit below restores the outer bound.
                    int limit = input.pushLimit(length);
                    int arrayLength = 0;
                    int pos = input.getPosition();

                    while(input.getBytesUntilLimit() > 0) {
                        input.readInt64();
                        ++arrayLength;
                    }

                    // Rewinds so the same bytes can be read a second time into the sized array.
                    input.rewindToPosition(pos);
                    int i = this.clickListParams == null ? 0 : this.clickListParams.length;
                    long[] newArray = new long[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.clickListParams, 0, newArray, 0, i);
                    }

                    while(i < newArray.length) {
                        newArray[i] = input.readInt64();
                        ++i;
                    }

                    this.clickListParams = newArray;
                    input.popLimit(limit);
                    break;
                }
                default:
                    // Unrecognised tags are skipped; a false result ends parsing and returns what
                    // was read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    /**
     * Parses a complete byte array into a fresh instance.
     */
    public static ClickBTNAction parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ClickBTNAction(), data);
    }

    public static ClickBTNAction parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new ClickBTNAction()).mergeFrom(input);
    }
}
