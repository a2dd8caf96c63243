/*
 * Defines a protocol-buffer nano message that carries one client-side event: a user and device, an
 * event kind from the ClientEventType constants, client and server times, and two flags plus one
 * more string. Callers fill the public fields and serialize through MessageNano, which asks
 * computeSerializedSize for the length and then calls writeTo. Decoding goes through parseFrom
 * into mergeFrom. Both directions skip any field holding its default (zero, false or empty
 * string), so clear() and the encoding agree on what an absent field means.
 */
package com.kuaishou.protobuf.client.event.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ClientEvent {
    /**
     * The event kinds are plain int constants rather than an enum; SOURCE retention keeps the
     * annotation out of class files, while the constants, being compile-time values, are inlined
     * where they are used.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ClientEventType {
        int UNKNOWN = 0;
        int DEBLOCK = 1;
        int BRIGHT_SCREEN = 2;
        int PRESS_HOME = 3;
        int START_SERVICE = 4;
        int PERIOD_EVENT = 5;
    }

    public static final class ClientEventRequest extends MessageNano{
        /**
         * Shared zero-length array handed out by emptyArray; volatile so that a thread seeing a
         * non-null value in the unlocked check also sees the finished array.
         */
        private static volatile ClientEventRequest[] _emptyArray;

        public static ClientEventRequest[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                // The second null check under the shared library lock stops two threads that both
                // passed the first check from each creating an array.
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ClientEventRequest[0];
                    }
                }
            }
            return _emptyArray;
        }
        public long userId;
        public String deviceId;

        /**
         * @see com.kuaishou.protobuf.client.event.nano.ClientEvent.ClientEventType
         */
        public int clientEventType;
        public long time;
        public long serverTime;
        public boolean isBack;
        public String startSource;
        public boolean awake;

        public ClientEventRequest() {
            clear();
        }

        public ClientEventRequest clear() {
            userId = 0L;
            deviceId = "";
            clientEventType = 0;
            time = 0L;
            serverTime = 0L;
            isBack = false;
            startSource = "";
            awake = false;
            // A negative cachedSize tells MessageNano that the size must be recomputed before the
            // next serialization; returning this lets calls be chained.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Field numbers here must match computeSerializedSize and the tags in mergeFrom; a
            // field left at its default is not written, so a freshly cleared request writes no
            // bytes here.
            if (this.userId != 0L) {
                output.writeUInt64(1, this.userId);
            }
            if (!this.deviceId.equals("")) {
                output.writeString(2, this.deviceId);
            }
            if (this.clientEventType != 0) {
                output.writeInt32(3, this.clientEventType);
            }
            if (this.time != 0L) {
                output.writeUInt64(4, this.time);
            }
            if (this.serverTime != 0L) {
                output.writeUInt64(5, this.serverTime);
            }
            if (this.isBack != false) {
                output.writeBool(6, this.isBack);
            }
            if (!this.startSource.equals("")) {
                output.writeString(7, this.startSource);
            }
            if (this.awake != false) {
                output.writeBool(8, this.awake);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Each branch mirrors a condition in writeTo; if the two disagree, a length prefix
            // computed from this value would not match the bytes actually written.
            int size = super.computeSerializedSize();
            if (this.userId != 0L) {
                size += CodedOutputByteBufferNano
                        .computeUInt64Size(1, this.userId);
            }
            if (!this.deviceId.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.deviceId);
            }
            if (this.clientEventType != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(3, this.clientEventType);
            }
            if (this.time != 0L) {
                size += CodedOutputByteBufferNano
                        .computeUInt64Size(4, this.time);
            }
            if (this.serverTime != 0L) {
                size += CodedOutputByteBufferNano
                        .computeUInt64Size(5, this.serverTime);
            }
            if (this.isBack != false) {
                size += CodedOutputByteBufferNano
                        .computeBoolSize(6, this.isBack);
            }
            if (!this.startSource.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(7, this.startSource);
            }
            if (this.awake != false) {
                size += CodedOutputByteBufferNano
                        .computeBoolSize(8, this.awake);
            }
            return size;
        }

        @Override
        public ClientEventRequest mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // A tag packs the field number with the wire type as (number << 3) | type, so 8 is
                // field 1 varint, 18 is field 2 length-delimited and 58 is field 7
                // length-delimited; 0 means the input is exhausted.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Unrecognized tags are skipped so extra fields do not stop parsing;
                        // parseUnknownField returns false for an end-group tag, which also ends
                        // this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        this.userId = input.readUInt64();
                        break;
                    }
                    case 18: {
                        this.deviceId = input.readString();
                        break;
                    }
                    case 24: {
                        int value = input.readInt32();
                        // Only values 0 through 5 are stored; any other number is read and
                        // dropped, leaving clientEventType at what it held before, for example 0
                        // after clear() when the wire carries 9.
                        switch (value) {
                            case ClientEventType.UNKNOWN:
                            case ClientEventType.DEBLOCK:
                            case ClientEventType.BRIGHT_SCREEN:
                            case ClientEventType.PRESS_HOME:
                            case ClientEventType.START_SERVICE:
                            case ClientEventType.PERIOD_EVENT:
                                this.clientEventType = value;
                                break;
                        }
                        break;
                    }
                    case 32: {
                        this.time = input.readUInt64();
                        break;
                    }
                    case 40: {
                        this.serverTime = input.readUInt64();
                        break;
                    }
                    case 48: {
                        this.isBack = input.readBool();
                        break;
                    }
                    case 58: {
                        this.startSource = input.readString();
                        break;
                    }
                    case 64: {
                        this.awake = input.readBool();
                        break;
                    }
                }
            }
        }

        /**
         * Builds a fresh request from a complete byte array; malformed data surfaces as
         * InvalidProtocolBufferNanoException.
         */
        public static ClientEventRequest parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ClientEventRequest(), data);
        }

        /**
         * Reads from an already positioned stream until a zero tag or an end-group tag, so the
         * caller controls where the message ends.
         */
        public static ClientEventRequest parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new ClientEventRequest().mergeFrom(input);
        }
    }
}
