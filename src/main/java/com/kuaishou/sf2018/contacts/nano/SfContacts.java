/*
 * Protobuf-nano message holding a repeated SfPhoneHash field, number 1. writeTo emits each
 * non-null element as a length-delimited message, and computeSerializedSize sums exactly the same
 * elements so the cached size matches the written bytes. mergeFrom appends parsed elements to any
 * existing array rather than replacing it, and the parseFrom helpers start from a freshly cleared
 * instance.
 */
package com.kuaishou.sf2018.contacts.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SfContacts extends MessageNano {
    /**
     * Shared zero-length array, created lazily with double-checked locking. The volatile field
     * makes the published reference visible to other threads.
     */
    private static volatile SfContacts[] _emptyArray;
    public SfPhoneHash[] phoneHash;

    public static SfContacts[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SfContacts[0];
                }
            }
        }
        return _emptyArray;
    }

    public SfContacts() {
        clear();
    }

    /**
     * Resets to the shared empty array rather than null, and sets cachedSize to -1 so the next
     * size request recomputes it.
     */
    public SfContacts clear() {
        phoneHash = SfPhoneHash.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Null slots are skipped here and in computeSerializedSize alike, which keeps the two in
        // agreement.
        if (phoneHash != null && phoneHash.length > 0) {
            for (int i = 0; i < phoneHash.length; i++) {
                SfPhoneHash element = phoneHash[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (phoneHash != null && phoneHash.length > 0) {
            for (int i = 0; i < phoneHash.length; i++) {
                SfPhoneHash element = phoneHash[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    @Override
    public SfContacts mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with the length-delimited wire type ((1<<3)|2).
                // getRepeatedFieldArrayLength counts the consecutive tag-10 entries from here, so
                // the array grows once. For example, 2 existing and 3 incoming give length 5. The
                // loop reads indexes 2 and 3, consuming the following tag after each, and index 4
                // is read without a tag so the outer loop reads the next one.
                case 10: {
                    int arrayLength = WireFormatNano
                            .getRepeatedFieldArrayLength(input, 10);
                    int i = phoneHash == null ? 0 : phoneHash.length;
                    SfPhoneHash[] newArray =
                            new SfPhoneHash[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(phoneHash, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new SfPhoneHash();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new SfPhoneHash();
                    input.readMessage(newArray[i]);
                    phoneHash = newArray;
                    break;
                }
                default: {
                    // Unknown fields are skipped, and a false result, such as an end-group tag,
                    // stops parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    public static SfContacts parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SfContacts(), data);
    }

    public static SfContacts parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new SfContacts().mergeFrom(input);
    }
}
