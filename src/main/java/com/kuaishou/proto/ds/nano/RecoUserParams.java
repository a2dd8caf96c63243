/*
 * Holds one recommended-user entry as a protobuf nano message with three string fields, an index,
 * a repeated list of RepresentPhoto messages and a follow-location code. The constructor calls
 * clear, so a fresh instance starts with empty strings, zeros and an empty photo array. writeTo
 * and computeSerializedSize walk the same fields in the same order and skip defaults, so they must
 * stay in step. mergeFrom reads tags until input ends: it overwrites scalars and appends to the
 * photo array.
 */
package com.kuaishou.proto.ds.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class RecoUserParams extends MessageNano {
    /**
     * Shared zero-length array, created lazily by emptyArray and reused so empty repeated fields
     * don't allocate.
     */
    private static volatile RecoUserParams[] _emptyArray;
    public int followLocation;
    public int index;
    public String profileUserId;
    public RepresentPhoto[] photo;
    public String recoOpenLocation;
    public String recoUserId;

    /**
     * Uses double-checked locking. The volatile field lets the unlocked first read see a fully
     * built array, and the library's shared lock keeps creation to one allocation.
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

    public RecoUserParams() {
        clear();
    }

    public RecoUserParams clear() {
        this.recoUserId = "";
        this.profileUserId = "";
        this.recoOpenLocation = "";
        this.index = 0;
        this.photo = RepresentPhoto.emptyArray();
        this.followLocation = 0;
        // A value of -1 marks the cached size as unknown, so the next size query recomputes it
        // instead of reusing a stale one.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Default values are not written: an empty string or a zero costs no bytes and reads back
        // as the default. The string fields must be non-null, since equals is called on them.
        if (!this.recoUserId.equals("")) {
            output.writeString(1, this.recoUserId);
        }
        if (!this.profileUserId.equals("")) {
            output.writeString(2, this.profileUserId);
        }
        if (!this.recoOpenLocation.equals("")) {
            output.writeString(3, this.recoOpenLocation);
        }
        if (this.index != 0) {
            output.writeInt32(4, this.index);
        }
        // Each non-null photo becomes its own field-5 entry in array order. Null slots are
        // skipped, so they vanish on a round trip.
        if (this.photo != null && this.photo.length > 0) {
            for (int i = 0; i < this.photo.length; i++) {
                RepresentPhoto element = this.photo[i];
                if (element != null) {
                    output.writeMessage(5, element);
                }
            }
        }
        if (this.followLocation != 0) {
            output.writeInt32(6, this.followLocation);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.recoUserId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.recoUserId);
        }
        if (!this.profileUserId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.profileUserId);
        }
        if (!this.recoOpenLocation.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.recoOpenLocation);
        }
        if (this.index != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.index);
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
            return size + CodedOutputByteBufferNano.computeInt32Size(6, this.followLocation);
        }
        return size;
    }

    public RecoUserParams mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // A tag is the field number shifted left three bits, plus the wire type. Here 10, 18,
            // 26 and 42 are fields 1, 2, 3 and 5, length-delimited. Tags 32 and 48 are fields 4
            // and 6 as varints.
            if (tag != 10) {
                if (tag != 18) {
                    if (tag != 26) {
                        if (tag != 32) {
                            if (tag != 42) {
                                if (tag != 48) {
                                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                                        return this;
                                    }
                                } else {
                                    int value = input.readInt32();
                                    // Only codes 0 to 4 are kept. Any other value is read and
                                    // dropped, so a 7 on the wire leaves an earlier 2 in place.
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
                                }
                            } else {
                                // Counts the field-5 entries that follow back to back, then grows
                                // the array by that count, keeping photos from earlier merges.
                                // Example: 2 existing and 3 incoming give length 5; slots 2 and 3
                                // are read in the loop and slot 4 after it.
                                int i = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                                int length = this.photo == null ? 0 : this.photo.length;
                                RepresentPhoto[] newArray = new RepresentPhoto[(i + length)];
                                if (length != 0) {
                                    System.arraycopy(this.photo, 0, newArray, 0, length);
                                }
                                while (length < newArray.length - 1) {
                                    newArray[length] = new RepresentPhoto();
                                    input.readMessage(newArray[length]);
                                    // Consumes the next field-5 tag so that the following
                                    // readMessage starts at a message body. The last entry skips
                                    // this step, leaving the next tag for the outer loop.
                                    input.readTag();
                                    length++;
                                }
                                newArray[length] = new RepresentPhoto();
                                input.readMessage(newArray[length]);
                                this.photo = newArray;
                            }
                        } else {
                            this.index = input.readInt32();
                        }
                    } else {
                        this.recoOpenLocation = input.readString();
                    }
                } else {
                    this.profileUserId = input.readString();
                }
            } else {
                this.recoUserId = input.readString();
            }
        }
    }

    public static RecoUserParams parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return (RecoUserParams) MessageNano.mergeFrom(new RecoUserParams(), data);
    }

    public static RecoUserParams parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new RecoUserParams().mergeFrom(input);
    }
}
