/*
 * Carries a 64-bit checksum value and an opaque byte payload as a nano protobuf message.
 * Construction clears both fields to defaults, and writeTo and computeSerializedSize skip any
 * field equal to its default. mergeFrom loops over tags, overwriting known fields and skipping
 * unknown ones until the input ends.
 */
package com.kuaishou.protobuf.pipeline.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public interface PipelineProto {
    final class PipelineSegmentMetadata extends MessageNano {
        private static volatile PipelineSegmentMetadata[] _emptyArray;
        public long crc32;
        public byte[] editorSdkMetadata;

        public static PipelineSegmentMetadata[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PipelineSegmentMetadata[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PipelineSegmentMetadata() {
            clear();
        }

        public PipelineSegmentMetadata clear() {
            this.crc32 = 0;
            // Defaults to the library's shared empty array rather than null, so the emptiness
            // checks in writeTo and computeSerializedSize compare contents against it.
            this.editorSdkMetadata = WireFormatNano.EMPTY_BYTES;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Written as a signed int64 varint, so a non-negative value takes 1 to 9 bytes and a
            // negative one always takes 10.
            if (this.crc32 != 0) {
                output.writeInt64(1, this.crc32);
            }
            // Arrays.equals compares contents, so any zero-length payload counts as the default
            // and is omitted, not only the shared empty array.
            if (!Arrays.equals(this.editorSdkMetadata, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(2, this.editorSdkMetadata);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.crc32 != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.crc32);
            }
            // This is the inverse of the writeTo check; both must agree so the reported size
            // matches the written bytes.
            if (Arrays.equals(this.editorSdkMetadata, WireFormatNano.EMPTY_BYTES)) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeBytesSize(2, this.editorSdkMetadata);
        }

        @Override
        public PipelineSegmentMetadata mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 8 is field 1 as a varint and tag 18 is field 2 as length-delimited bytes; if
                // a field appears again in the input, the later value replaces the earlier one.
                if (tag == 8) {
                    this.crc32 = input.readInt64();
                } else if (tag != 18) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.editorSdkMetadata = input.readBytes();
                }
            }
        }

        public static PipelineSegmentMetadata parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (PipelineSegmentMetadata) MessageNano.mergeFrom(new PipelineSegmentMetadata(), data);
        }

        public static PipelineSegmentMetadata parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PipelineSegmentMetadata().mergeFrom(input);
        }
    }
}
