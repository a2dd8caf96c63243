/*
 * Defines a nano message of two strings, contactName as field 1 and phoneHash as field 2, each
 * written only when non-empty. It is the element type of the repeated contact list in
 * UserAddressBook, whose parser creates one instance per entry and fills it through mergeFrom on
 * the nested bytes.
 */
package com.kuaishou.protobuf.contact.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class UserContact extends MessageNano {

    private static volatile UserContact[] _emptyArray;
    /**
     * UserAddressBook.clear() takes this shared zero-length array as its initial contact list, so
     * it must stay empty; the double check under the library lock creates it once.
     */
    public static UserContact[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UserContact[0];
                }
            }
        }
        return _emptyArray;
    }

    public String contactName;
    public String phoneHash;

    public UserContact() {
        clear();
    }

    public UserContact clear() {
        contactName = "";
        phoneHash = "";
        // Resetting cachedSize makes the next serialization recompute the size from the emptied
        // strings.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // An empty string is treated as absent and costs no bytes, so a contact with both fields
        // empty encodes to nothing and decodes back to the same empty strings.
        if (!this.contactName.equals("")) {
            output.writeString(1, this.contactName);
        }
        if (!this.phoneHash.equals("")) {
            output.writeString(2, this.phoneHash);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.contactName.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(1, this.contactName);
        }
        if (!this.phoneHash.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(2, this.phoneHash);
        }
        return size;
    }

    @Override
    public UserContact mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tag 10 is field 1 and tag 18 is field 2, both length-delimited; a later occurrence
            // of either overwrites the earlier value.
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
                    this.contactName = input.readString();
                    break;
                }
                case 18: {
                    this.phoneHash = input.readString();
                    break;
                }
            }
        }
    }

    public static UserContact parseFrom(
            byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new UserContact(), data);
    }

    public static UserContact parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        return new UserContact().mergeFrom(input);
    }
}
