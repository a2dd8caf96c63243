/*
 * Defines a protobuf nano message with a repeated Participant field (field 1) and a string msg
 * (field 2), plus the usual clear, write, size and parse methods. clear() sets the defaults that
 * writeTo and computeSerializedSize leave off the wire: an empty array and an empty string.
 * mergeFrom reads tags until the end of input and appends incoming participants to any already
 * held, while a later msg replaces an earlier one. Both parseFrom methods start from a new,
 * cleared instance.
 */
package com.kuaishou.protobuf.signal.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class UpdateParticipantList extends MessageNano {
    /**
     * Shared zero-length array, built once by emptyArray() under the runtime's lazy-init lock;
     * volatile so the double check sees a fully built array.
     */
    private static volatile UpdateParticipantList[] _emptyArray;
    public String msg;
    public Participant[] participant;

    public static UpdateParticipantList[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UpdateParticipantList[0];
                }
            }
        }
        return _emptyArray;
    }

    public UpdateParticipantList() {
        clear();
    }

    public UpdateParticipantList clear() {
        this.participant = Participant.emptyArray();
        this.msg = "";
        // -1 marks the cached size as unknown, so the next size query recomputes it instead of
        // using a stale value.
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        Participant[] participants = this.participant;
        if (participants != null && participants.length > 0) {
            int i = 0;
            while (true) {
                Participant[] currentParticipants = this.participant;
                if (i >= currentParticipants.length) {
                    break;
                }
                Participant element = currentParticipants[i];
                // Null entries are skipped rather than written, so a two-slot array holding one
                // null produces a single field-1 record.
                if (element != null) {
                    output.writeMessage(1, element);
                }
                i++;
            }
        }
        // An empty msg is the default and is left off the wire; a reader gets the same empty
        // string from clear().
        if (!this.msg.equals("")) {
            output.writeString(2, this.msg);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        Participant[] participants = this.participant;
        if (participants != null && participants.length > 0) {
            int i = 0;
            while (true) {
                Participant[] currentParticipants = this.participant;
                if (i >= currentParticipants.length) {
                    break;
                }
                Participant element = currentParticipants[i];
                // Must skip the same null entries as writeTo so the computed size matches the
                // bytes actually written.
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
                i++;
            }
        }
        if (!this.msg.equals("")) {
            return size + CodedOutputByteBufferNano.computeStringSize(2, this.msg);
        }
        return size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public UpdateParticipantList mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 with the length-delimited wire type; 18, handled in the last
            // branch, is the msg string.
            if (tag == 10) {
                // Counts the run of consecutive field-1 tags, starting with the one just read, so
                // the array grows once per run. Example: 2 existing participants and a run of 3
                // give a 5-slot array; slots 2 and 3 are each followed by readTag() to consume the
                // next tag, and slot 4 is read last without it so the outer loop reads the
                // following tag.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                Participant[] participants = this.participant;
                int i = participants == null ? 0 : participants.length;
                Participant[] newArray = new Participant[(i + arrayLength)];
                if (i != 0) {
                    System.arraycopy(participants, 0, newArray, 0, i);
                }
                while (i < newArray.length - 1) {
                    newArray[i] = new Participant();
                    input.readMessage(newArray[i]);
                    input.readTag();
                    i++;
                }
                newArray[i] = new Participant();
                input.readMessage(newArray[i]);
                this.participant = newArray;
            } else if (tag != 18) {
                // Unknown fields are skipped; a false result means an end-group tag, which ends
                // this message's parse.
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.msg = input.readString();
            }
        }
    }

    public static UpdateParticipantList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new UpdateParticipantList(), data);
    }

    public static UpdateParticipantList parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new UpdateParticipantList().mergeFrom(input);
    }
}
