/*
 * Protobuf-nano message with two string fields, prefix (field 1) and suffix (field 2), both
 * defaulting to the empty string. writeTo and computeSerializedSize each skip a field whose value
 * is empty, so a message with both fields empty serializes to zero bytes. mergeFrom sets the
 * fields from tags 10 and 18 and skips anything else, and the parseFrom helpers parse into a new
 * cleared instance.
 */
package com.kuaishou.sf2018.contacts.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SfPhoneHash extends MessageNano {
    /**
     * Shared zero-length array, lazily created under the nano library's lock. It is used as the
     * empty default for repeated SfPhoneHash fields.
     */
    private static volatile SfPhoneHash[] _emptyArray;
    // string prefix = 1;
    public String prefix;
    // string suffix = 2;
    public String suffix;

    public static SfPhoneHash[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SfPhoneHash[0];
                }
            }
        }
        return _emptyArray;
    }

    public SfPhoneHash() {
        clear();
    }

    /**
     * The defaults are empty strings, not null. writeTo and computeSerializedSize call equals on
     * both fields, so neither may be null when serializing.
     */
    public SfPhoneHash clear() {
        prefix = "";
        suffix = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (!this.prefix.equals("")) {
            output.writeString(1, this.prefix);
        }
        if (!this.suffix.equals("")) {
            output.writeString(2, this.suffix);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.prefix.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(1, this.prefix);
        }
        if (!this.suffix.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(2, this.suffix);
        }
        return size;
    }

    @Override
    public SfPhoneHash mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tag 0 marks the end of input and returns the message. The default branch sits before
            // the numbered cases, but that does not change which case matches.
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 10 is field 1, length-delimited ((1<<3)|2 = 10). A repeated occurrence
                // overwrites the earlier value.
                case 10: {
                    this.prefix = input.readString();
                    break;
                }
                // Tag 18 is field 2, length-delimited ((2<<3)|2 = 18).
                case 18: {
                    this.suffix = input.readString();
                    break;
                }
            }
        }
    }

    public static SfPhoneHash parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Parses the whole byte array into a new instance through MessageNano.mergeFrom, which
        // reports malformed input as InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new SfPhoneHash(), data);
    }

    public static SfPhoneHash parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new SfPhoneHash().mergeFrom(input);
    }
}
