/*
 * Holds four share-related settings as a nano protobuf message and converts them to and from the
 * protobuf wire format. A new instance starts cleared to defaults. writeTo and
 * computeSerializedSize skip the same default-valued fields. mergeFrom reads tags until the input
 * ends, overwriting the fields it recognizes and skipping the rest.
 */
package com.kuaishou.protobuf.photo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface PhotoShare {
    final class Share extends MessageNano {
        /**
         * Shared zero-length array created at most once; the volatile field and double-checked
         * locking on the library's lock let concurrent callers see the same instance.
         */
        private static volatile Share[] _emptyArray;
        public String fromPage;
        public boolean magicFaceTagEnabled;
        public boolean musicTagEnabled;
        public boolean sameFrameEnabled;

        public static Share[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Share[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Share() {
            clear();
        }

        public Share clear() {
            this.fromPage = "";
            this.magicFaceTagEnabled = false;
            this.musicTagEnabled = false;
            this.sameFrameEnabled = false;
            // -1 marks the serialized size as not yet computed, so the next size request
            // recomputes it after the fields were reset.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A field holding its default (empty string or false) is not written, and a reader
            // that finds it absent keeps the same default from clear.
            if (!this.fromPage.equals("")) {
                output.writeString(1, this.fromPage);
            }
            if (this.magicFaceTagEnabled) {
                output.writeBool(2, this.magicFaceTagEnabled);
            }
            if (this.musicTagEnabled) {
                output.writeBool(3, this.musicTagEnabled);
            }
            if (this.sameFrameEnabled) {
                output.writeBool(4, this.sameFrameEnabled);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Each condition here mirrors one in writeTo; if they diverge, the size reported for
            // this message will not match the bytes written.
            int size = super.computeSerializedSize();
            if (!this.fromPage.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.fromPage);
            }
            if (this.magicFaceTagEnabled) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, this.magicFaceTagEnabled);
            }
            if (this.musicTagEnabled) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.musicTagEnabled);
            }
            if (this.sameFrameEnabled) {
                return size + CodedOutputByteBufferNano.computeBoolSize(4, this.sameFrameEnabled);
            }
            return size;
        }

        @Override
        public Share mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // A tag packs field number and wire type as (number << 3) | type, so field 1 as a
                // length-delimited string is 10, and fields 2 to 4 as varint bools are 16, 24 and
                // 32. A tag of 0 means the input is exhausted.
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.fromPage = input.readString();
                } else if (tag == 16) {
                    this.magicFaceTagEnabled = input.readBool();
                } else if (tag == 24) {
                    this.musicTagEnabled = input.readBool();
                } else if (tag != 32) {
                    // Any other tag is skipped by the library; a false result (an end-group tag)
                    // stops parsing and returns what was read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.sameFrameEnabled = input.readBool();
                }
            }
        }

        public static Share parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (Share) MessageNano.mergeFrom(new Share(), data);
        }

        public static Share parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Share().mergeFrom(input);
        }
    }
}
