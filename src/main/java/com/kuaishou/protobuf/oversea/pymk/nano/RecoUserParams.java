/*
 * Protocol buffer nano message for one recommended user: id strings, a position index, a follow
 * location code, an experiment tag and a repeated list of RepresentPhoto submessages. mergeFrom
 * fills the fields from a stream. writeTo and computeSerializedSize emit them again under the same
 * skip rules, and clear() restores the defaults. The photo array is the only field that
 * accumulates: each parse appends to it instead of replacing it.
 */
package com.kuaishou.protobuf.oversea.pymk.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class RecoUserParams extends MessageNano {

    private static volatile RecoUserParams[] _emptyArray;

    /**
     * Returns one shared zero-length array, built under the library lock on first call; clear() of
     * this class does not use it, while other code may.
     */
    public static RecoUserParams[] emptyArray() {

        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new RecoUserParams[0];
                }
            }
        }
        return _emptyArray;
    }

    // optional string recoUserId = 1;
    public String recoUserId;
    // optional string profileUserId = 2;
    public String profileUserId;
    // optional string recoOpenLocation = 3;
    public String recoOpenLocation;
    // optional int32 index = 4;
    public int index;
    // repeated RepresentPhoto photo = 5;
    public RepresentPhoto[] photo;
    // optional int32 followLocation = 6;
    public int followLocation;
    // optional string expTag = 7;
    public String expTag;

    public RecoUserParams() {
        clear();
    }

    /**
     * Resets all seven fields and the cached size, returning this so calls can be chained.
     */
    public RecoUserParams clear() {
        recoUserId = "";
        profileUserId = "";
        recoOpenLocation = "";
        index = 0;
        // photo starts as RepresentPhoto's shared empty array rather than null, but writeTo and
        // computeSerializedSize still accept a null array.
        photo = RepresentPhoto.emptyArray();
        followLocation = 0;
        expTag = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if (!this.recoUserId.equals("")) {
            output.writeString(1, recoUserId);
        }
        if (!this.profileUserId.equals("")) {
            output.writeString(2, profileUserId);
        }
        if (!this.recoOpenLocation.equals("")) {
            output.writeString(3, recoOpenLocation);
        }
        if (this.index != 0) {
            output.writeInt32(4, index);
        }
        // Each non-null element goes out as its own field 5 entry, so three photos give three
        // tagged, length-prefixed submessages; null slots are skipped.
        if (this.photo != null && this.photo.length > 0) {
            for (int i = 0; i < this.photo.length; i++) {
                RepresentPhoto element = this.photo[i];
                if (element != null) {
                    output.writeMessage(5, element);
                }
            }
        }
        if (this.followLocation != 0) {
            output.writeInt32(6, followLocation);
        }
        if (!this.expTag.equals("")) {
            output.writeString(7, expTag);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Every check below must match writeTo exactly, including the null element checks, or a
        // length prefix written for this message when nested would not match its body.
        int size = super.computeSerializedSize();
        if (!this.recoUserId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, recoUserId);
        }
        if (!this.profileUserId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, profileUserId);
        }
        if (!this.recoOpenLocation.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, recoOpenLocation);
        }
        if (this.index != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, index);
        }
        if (this.photo != null && this.photo.length > 0) {
            for (int i = 0; i < this.photo.length; i++) {
                RepresentPhoto element = this.photo[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                }
            }
        }
        if (this.followLocation != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, followLocation);
        }
        if (!this.expTag.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, expTag);
        }
        return size;
    }

    @Override
    public RecoUserParams mergeFrom(CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            // Tags 10, 18, 26 and 58 are fields 1, 2, 3 and 7 as length-delimited strings, and 32
            // and 48 are fields 4 and 6 as varints; a zero tag ends the input.
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown fields are skipped; a false result ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    this.recoUserId = input.readString();
                    break;
                }
                case 18: {
                    this.profileUserId = input.readString();
                    break;
                }
                case 26: {
                    this.recoOpenLocation = input.readString();
                    break;
                }
                case 32: {
                    this.index = input.readInt32();
                    break;
                }
                case 42: {
                    // Counts how many field 5 entries follow back to back, starting with the one
                    // whose tag was just read, so they can all be read in one pass.
                    int arrayLength = WireFormatNano
                            .getRepeatedFieldArrayLength(input, 42);
                    // New entries go after any photos already present, so merging several inputs
                    // adds up their photo lists.
                    int i = this.photo == null ? 0 : this.photo.length;
                    RepresentPhoto[] newArray = new RepresentPhoto[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.photo, 0, newArray, 0, i);
                    }
                    // Every entry but the last is followed by reading the next tag, already known
                    // to be 42. With two existing photos and three new entries, newArray has 5
                    // slots; slots 2 and 3 are read and each consumes a tag, and slot 4 is read
                    // below.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new RepresentPhoto();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // Last one without readTag.
                    newArray[i] = new RepresentPhoto();
                    // The tag after the last entry is left for the outer loop, which sends it to
                    // its own case.
                    input.readMessage(newArray[i]);
                    this.photo = newArray;
                    break;
                }
                case 48: {
                    int value = input.readInt32();
                    // Only follow location codes 0 to 4 are kept; any other value is dropped and
                    // the field keeps its previous value.
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            this.followLocation = value;
                            break;
                        default:
                            break;
                    }
                    break;
                }
                case 58: {
                    this.expTag = input.readString();
                    break;
                }
            }
        }
    }

    public static RecoUserParams parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Parses a whole byte array into a new message; malformed data raises
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new RecoUserParams(), data);
    }

    public static RecoUserParams parseFrom(CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new RecoUserParams().mergeFrom(input);
    }
}
