/*
 * Defines a nano message that holds one user id plus a repeated list of UserContact messages, each
 * written as a nested length-delimited field 1. Serialization walks the contact array in order and
 * then writes the id. Parsing appends any contacts found on the wire to the array already present,
 * so merging into a non-empty book extends the list rather than replacing it.
 */
package com.kuaishou.protobuf.contact.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class UserAddressBook extends MessageNano {

    private static volatile UserAddressBook[] _emptyArray;
    public static UserAddressBook[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UserAddressBook[0];
                }
            }
        }
        return _emptyArray;
    }

    public long userId;
    public UserContact[] userContact;

    public UserAddressBook() {
        clear();
    }

    public UserAddressBook clear() {
        // Uses the shared zero-length UserContact array so a cleared book never holds a null
        // contact list.
        userContact = UserContact.emptyArray();
        userId = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (this.userContact != null && this.userContact.length > 0) {
            for (int i = 0; i < this.userContact.length; i++) {
                UserContact element = this.userContact[i];
                // Null slots are skipped here and in computeSerializedSize alike, so an array with
                // holes still yields a length that matches the written bytes.
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        if (this.userId != 0L) {
            output.writeUInt64(2, this.userId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.userContact != null && this.userContact.length > 0) {
            for (int i = 0; i < this.userContact.length; i++) {
                UserContact element = this.userContact[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(1, element);
                }
            }
        }
        if (this.userId != 0L) {
            size += CodedOutputByteBufferNano
                    .computeUInt64Size(2, this.userId);
        }
        return size;
    }

    @Override
    public UserAddressBook mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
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
                    // Counts how many field-1 entries follow in a row on the wire, including the
                    // one whose tag was just read, so the array can be grown once.
                    int arrayLength
                            = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = this.userContact == null
                            ? 0 : this.userContact.length;
                    // Example: with 2 contacts already held and 3 consecutive entries ahead,
                    // newArray has length 5, slots 0 and 1 are copied, and slots 2 to 4 are
                    // parsed.
                    UserContact[] newArray =
                            new UserContact[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.userContact, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; ++i) {
                        newArray[i] = new UserContact();
                        input.readMessage(newArray[i]);
                        // Consumes the next entry's tag 10 so the following readMessage starts at
                        // its payload; the last entry is read outside the loop without this step
                        // because the main loop reads the tag after it.
                        input.readTag();
                    }
                    newArray[i] = new UserContact();
                    input.readMessage(newArray[i]);
                    this.userContact = newArray;
                    break;
                }
                case 16: {
                    this.userId = input.readUInt64();
                    break;
                }
            }
        }
    }

    public static UserAddressBook parseFrom(
            byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new UserAddressBook(), data);
    }

    public static UserAddressBook parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        return new UserAddressBook().mergeFrom(input);
    }
}
