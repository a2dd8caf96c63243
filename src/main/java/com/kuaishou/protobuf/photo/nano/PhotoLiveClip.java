/*
 * Declares an interface that serves only as a namespace for LiveClip. LiveClip is a protobuf-nano
 * message carrying a live stream id, that stream's user id, a clip type code and a double score.
 * Because LiveClip is a member of an interface, it is implicitly public and static. writeTo and
 * computeSerializedSize skip defaults under identical conditions, and mergeFrom restores fields by
 * tag. PhotoMeta embeds a LiveClip as field 9.
 */
package com.kuaishou.protobuf.photo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface PhotoLiveClip {

    static final class LiveClip extends MessageNano {

        /**
         * One shared zero-length array, created lazily under the library's lock.
         */
        private static volatile LiveClip[] _emptyArray;
        public long liveStreamId;
        public long liveStreamUserId;
        /**
         * Holds one of the LiveClipType codes; mergeFrom stores no other value.
         */
        public int type;
        /**
         * Sent as a fixed eight-byte double with wire type 1.
         */
        public double musicStationScore;

        public static LiveClip[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LiveClip[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LiveClip() {
            clear();
        }

        /**
         * Resets all four fields to their defaults and sets cachedSize to -1 so the size is
         * recomputed.
         */
        public LiveClip clear() {
            liveStreamId = 0L;
            liveStreamUserId = 0L;
            type = 0;
            musicStationScore = 0.0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.liveStreamId != 0L) {
                output.writeUInt64(1, this.liveStreamId);
            }
            if (this.liveStreamUserId != 0L) {
                output.writeUInt64(2, this.liveStreamUserId);
            }
            if (this.type != 0) {
                output.writeInt32(3, this.type);
            }
            // Compares bit patterns rather than using !=, so -0.0 and NaN are written and only
            // positive zero counts as the default. For example, -0.0 has its sign bit set, so its
            // bits differ from those of 0.0 and field 4 is emitted.
            if (Double.doubleToLongBits(this.musicStationScore)
                    != Double.doubleToLongBits(0.0)) {
                output.writeDouble(4, this.musicStationScore);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must stay in step with writeTo, including the bit-pattern test on the score, or the
            // size reported to an enclosing message would be wrong.
            int size = super.computeSerializedSize();
            if (this.liveStreamId != 0L) {
                size += CodedOutputByteBufferNano
                        .computeUInt64Size(1, this.liveStreamId);
            }
            if (this.liveStreamUserId != 0L) {
                size += CodedOutputByteBufferNano
                        .computeUInt64Size(2, this.liveStreamUserId);
            }
            if (this.type != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(3, this.type);
            }
            if (Double.doubleToLongBits(this.musicStationScore)
                    != Double.doubleToLongBits(0.0)) {
                size += CodedOutputByteBufferNano
                        .computeDoubleSize(4, this.musicStationScore);
            }
            return size;
        }

        @Override
        public LiveClip mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tag 33 is field 4 with wire type 1 (4 << 3 | 1), the fixed 64-bit form a double
                // uses. Tags 8, 16 and 24 are fields 1 to 3 as varints.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Unknown tags are skipped and dropped; a false result stops parsing.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        this.liveStreamId = input.readUInt64();
                        break;
                    }
                    case 16: {
                        this.liveStreamUserId = input.readUInt64();
                        break;
                    }
                    case 24: {
                        int value = input.readInt32();
                        // Values other than UNKNOWN, LIVE_WEB and SINGER are read and discarded by
                        // continue, leaving type unchanged. A new LiveClipType constant needs a
                        // case here too.
                        switch (value) {
                            case LiveClipType.UNKNOWN:
                            case LiveClipType.LIVE_WEB:
                            case LiveClipType.SINGER:
                                this.type = value;
                                break;
                            default:
                                continue;
                        }
                        break;
                    }
                    case 33: {
                        this.musicStationScore = input.readDouble();
                        break;
                    }
                }
            }
        }

        public static LiveClip parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Throws InvalidProtocolBufferNanoException on malformed bytes.
            return MessageNano.mergeFrom(new LiveClip(), data);
        }

        public static LiveClip parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new LiveClip().mergeFrom(input);
        }

        /**
         * Source-retention int enum; nothing of it remains at runtime besides the constant values.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface LiveClipType {
            int UNKNOWN = 0;
            int LIVE_WEB = 1;
            int SINGER = 2;
        }
    }
}
