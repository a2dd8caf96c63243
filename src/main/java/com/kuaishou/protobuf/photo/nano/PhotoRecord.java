/*
 * Defines a family of protobuf messages and converts each one to and from the protobuf binary
 * format through the nano runtime. Record is the outer message. It holds scalar fields, two single
 * embedded messages (SystemInfo and a PhotoMusic.Music) and arrays of Motion, SpeedPart,
 * RecordPart, MagicEmoji, RecordFilter, Makeup and TimingStop; MagicEmoji in turn embeds SwapInfo,
 * and Makeup holds Part entries. Every message works the same way: the constructor calls clear to
 * set defaults, computeSerializedSize and writeTo skip any field equal to its default, and
 * mergeFrom reads tags until end of input and dispatches on each tag's field number and wire type.
 * The Camera and BeautyType constant groups list the only values Record.mergeFrom accepts for its
 * camera and beautyType fields.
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

/**
 * Serves as a namespace only. Classes and annotation types nested in an interface are implicitly
 * public and static, so callers build them as PhotoRecord.Record without any outer instance.
 */
public interface PhotoRecord {

    /**
     * SOURCE retention means the annotation is dropped from class files. Here the type is used for
     * its int constants, which Record.mergeFrom compares a decoded field 16 against.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface BeautyType {
        /**
         * Zero is also the value Record.clear assigns to beautyType, and writeTo writes field 16
         * only when it is nonzero, so this value never appears on the wire.
         */
        int UNKNOWN3 = 0;
        int KUAISHOW = 1;
        int ARCSOFT = 2;
    }

    /**
     * Camera values accepted by Record.mergeFrom for field 1. A decoded value outside 0 to 2 is
     * consumed but dropped, and camera keeps whatever it held before.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Camera {
        /**
         * Equals the default from Record.clear, and Record.writeTo writes camera only when it is
         * nonzero, so this value is never emitted.
         */
        int UNKNOWN2 = 0;
        int FRONT = 1;
        int BACK = 2;
    }

    /**
     * Message with a string at field 1 and a repeated Part message at field 2. Record stores an
     * array of these at its field 23.
     */
    final class Makeup extends MessageNano {
        /**
         * Shared zero-length array, created on first use. It is volatile so that a thread reading
         * it without the lock sees a fully built array under double-checked locking.
         */
        private static volatile Makeup[] _emptyArray;

        // 美妆套装ID
        public String suiteId;

        // 美妆套装各部件
        public Part[] part;

        /**
         * Entry of Makeup.part holding two strings and a float. The float at field 3 uses wire
         * type 5, a fixed 4-byte value, which is why its tag is 29 (3 shifted left 3 bits, plus
         * 5).
         */
        public static final class Part extends MessageNano {
            private static volatile Part[] _emptyArray;

            // 部件ID
            public String partId;
            // 美妆资源ID
            public String materialId;
            // 美妆强度，百分比
            public float intensity;

            /**
             * Double-checked lazy creation. The unlocked check skips the lock after the first
             * call, and the second check under InternalNano.LAZY_INIT_LOCK stops two racing
             * threads from both allocating. A zero-length array has no slots to change, so
             * Makeup.clear can hand this one instance to every Makeup.
             */
            public static Part[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Part[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Calls clear so the strings start as empty strings rather than null. writeTo and
             * computeSerializedSize call equals on each string, so callers must not set these
             * fields to null.
             */
            public Part() {
                clear();
            }

            /**
             * Resets every field to its protobuf default and sets cachedSize to -1, which marks
             * any size that getSerializedSize cached earlier as stale. Returns this so calls can
             * be chained.
             */
            public Part clear() {
                partId = "";
                materialId = "";
                intensity = 0;
                cachedSize = -1;
                return this;
            }

            /**
             * Writes only the fields that differ from their defaults, in field-number order. The
             * skip conditions must match computeSerializedSize exactly: an enclosing writeMessage
             * writes the length prefix from that computed size, so any mismatch corrupts the
             * surrounding message.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (!partId.equals("")) {
                    output.writeString(1, partId);
                }
                if (!materialId.equals("")) {
                    output.writeString(2, materialId);
                }
                // Compares bit patterns rather than values. 0.0f is skipped, but -0.0f has a
                // different bit pattern and is written even though == treats it as equal to zero.
                if (Float.floatToIntBits(intensity)
                        != Float.floatToIntBits(0F)) {
                    output.writeFloat(3, intensity);
                }
                // Lets the base class append its own output after the declared fields.
                super.writeTo(output);
            }

            /**
             * Adds tag bytes plus payload bytes for each present field. Example: partId "ab" costs
             * 1 tag byte, 1 length byte and 2 data bytes, 4 in all; a nonzero intensity costs 1
             * tag byte and 4 float bytes, 5; with materialId empty the total is 9.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (!partId.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(1, partId);
                }
                if (!materialId.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(2, materialId);
                }
                if (Float.floatToIntBits(intensity) != Float.floatToIntBits(0F)) {
                    size += CodedOutputByteBufferNano.computeFloatSize(3, intensity);
                }
                return size;
            }

            /**
             * Reads one tag after another until readTag returns 0 at end of input. Each tag is the
             * field number shifted left 3 bits plus the wire type: 10 is field 1 length-delimited,
             * 18 is field 2 length-delimited, 29 is field 3 fixed 32-bit. When a field repeats,
             * the later value overwrites the earlier one, so the last occurrence wins.
             */
            @Override
            public Part mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10: {
                            partId = input.readString();
                            break;
                        }
                        case 18: {
                            materialId = input.readString();
                            break;
                        }
                        case 29: {
                            intensity = input.readFloat();
                            break;
                        }
                        // Skips field numbers this message does not declare, so input carrying
                        // extra fields still parses, but their content is dropped.
                        // parseUnknownField returns false on an end-group tag, which ends this
                        // message's parse.
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                    }
                }
            }

            /**
             * Parses an entire byte array into a fresh Part. Malformed input surfaces as
             * InvalidProtocolBufferNanoException.
             */
            public static Part parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Part(), data);
            }

            /**
             * Reads from the stream's current position until the input reports its end. A caller
             * embedding a Part should use readMessage instead, which bounds the read by the length
             * prefix.
             */
            public static Part parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Part().mergeFrom(input);
            }
        }

        /**
         * Same double-checked pattern as Part.emptyArray, with its own field and the same shared
         * lock. Record.clear assigns the result to its makeup field.
         */
        public static Makeup[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Makeup[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Makeup() {
            clear();
        }

        /**
         * Resets part to Part's shared empty array rather than null, so writeTo writes nothing and
         * mergeFrom appends from index 0.
         */
        public Makeup clear() {
            suiteId = "";
            part = Part.emptyArray();
            cachedSize = -1;
            return this;
        }

        /**
         * Each non-null Part is written as its own length-delimited record under field 2. Null
         * slots in part are skipped, so after a write and re-read they are gone and the array is
         * shorter.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!suiteId.equals("")) {
                output.writeString(1, suiteId);
            }
            // The null check lets callers assign part = null; an empty array also writes nothing.
            if (part != null && part.length > 0) {
                for (int i = 0; i < part.length; i++) {
                    Part element = part[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!suiteId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, suiteId);
            }
            // Must skip exactly the elements writeTo skips. computeMessageSize counts the tag, the
            // length varint and the Part's own size.
            if (part != null && part.length > 0) {
                for (int i = 0; i < part.length; i++) {
                    Part element = part[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        /**
         * Tag 10 is field 1 as a length-delimited string, and 18 is field 2 as a length-delimited
         * message. Repeated Part entries are appended to part rather than replacing it.
         */
        @Override
        public Makeup mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        suiteId = input.readString();
                        break;
                    }
                    case 18: {
                        // Counts how many field-2 tags appear back to back from here, including
                        // the one just read, without consuming them, so the array is grown once
                        // for the whole run instead of once per element.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        // Existing entries are kept. Merging appends, so parsing the same bytes
                        // twice into one Makeup doubles the list.
                        int i = part == null ? 0 : part.length;
                        Part[] newArray = new Part[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(part, 0, newArray, 0, i);
                        }
                        // Reads each message, then consumes the next tag, which the counting step
                        // showed is another field-2 tag. Example: with 2 parts already held and a
                        // run of 3, the array grows to 5; slots 2 and 3 are filled in this loop
                        // and slot 4 after it.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Part();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The last element is read without consuming a following tag. That leaves
                        // the next tag for the outer loop's readTag.
                        newArray[i] = new Part();
                        input.readMessage(newArray[i]);
                        // Assigned only after every read in the run has succeeded, so an
                        // IOException in the middle leaves part at its previous array.
                        part = newArray;
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static Makeup parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Makeup(), data);
        }

        public static Makeup parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Makeup().mergeFrom(input);
        }
    }

    /**
     * Message of strings, two int64 values, a float and one embedded SwapInfo at field 12. Record
     * keeps an array of these at field 21.
     */
    final class MagicEmoji extends MessageNano {
        private static volatile MagicEmoji[] _emptyArray;

        // 道具名
        public String name;
        // id
        public String magicEmojiId;
        // 脸型标记
        public String type;
        // 对应多个道具的关系
        public String magicFaceTag;
        // 标签
        public String image;
        /**
         * String at field 7, tag 58. This code stores it as one string and does not split it.
         */
        public String imageUrls;
        // 资源名
        public String resource;
        /**
         * String at field 9, tag 74. This code stores it as one string and does not split it.
         */
        public String resourceUrls;
        // 该道具在磨皮，美型等一开始所处的位置 ms
        public long location;
        // 该道具的时长 ms
        public long duration;
        // 该道具的瘦脸强度
        public float slimmingIntensity;
        // 交换人脸信息
        public SwapInfo swapInfo;
        // kmoji配置
        public String kmojiSettings;

        /**
         * Embedded message with a string at field 1 and a bool at field 2. The bool's tag is 16:
         * field 2 shifted left 3 bits, wire type 0 (varint).
         */
        public static final class SwapInfo extends MessageNano {
            private static volatile SwapInfo[] _emptyArray;

            // 交换人资源名称
            public String name;

            // 是否嵌入使用，嵌入使用直接使用该交换人的人脸
            public boolean embed;

            /**
             * Returns one shared zero-length SwapInfo array, created on first call under the
             * library's lazy-init lock with a double check.
             */
            public static SwapInfo[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SwapInfo[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public SwapInfo() {
                clear();
            }

            /**
             * Restores the empty name and false embed and marks the cached size stale. A cleared
             * SwapInfo serializes to zero bytes.
             */
            public SwapInfo clear() {
                name = "";
                embed = false;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (!name.equals("")) {
                    output.writeString(1, name);
                }
                // false is the default and is not written. A reader that finds no field 2 gets
                // false from clear, so an unset flag and a false flag produce the same bytes.
                if (embed) {
                    output.writeBool(2, embed);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (!name.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(1, name);
                }
                // A bool is one varint byte, so a true embed adds 2 bytes: one tag byte and one
                // value byte.
                if (embed) {
                    size += CodedOutputByteBufferNano.computeBoolSize(2, embed);
                }
                return size;
            }

            /**
             * Tag 10 is field 1 length-delimited and 16 is field 2 varint. Any other tag goes to
             * the skip logic in default.
             */
            @Override
            public SwapInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10: {
                            name = input.readString();
                            break;
                        }
                        case 16: {
                            embed = input.readBool();
                            break;
                        }
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                    }
                }
            }

            public static SwapInfo parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SwapInfo(), data);
            }

            public static SwapInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new SwapInfo().mergeFrom(input);
            }
        }

        /**
         * Lazily creates one shared zero-length MagicEmoji array under the library lock.
         * Record.clear uses it to reset magicEmoji.
         */
        public static MagicEmoji[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MagicEmoji[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MagicEmoji() {
            clear();
        }

        /**
         * swapInfo becomes null rather than an empty message, so a message without field 12 stays
         * without it when it is rewritten.
         */
        public MagicEmoji clear() {
            name = "";
            magicEmojiId = "";
            type = "";
            magicFaceTag = "";
            image = "";
            imageUrls = "";
            resource = "";
            resourceUrls = "";
            location = 0L;
            duration = 0L;
            slimmingIntensity = 0;
            swapInfo = null;
            kmojiSettings = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Output follows field numbers, not declaration order. slimmingIntensity (field 5) is
         * written before image (field 6) even though it is declared after resourceUrls.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!name.equals("")) {
                output.writeString(1, name);
            }
            if (!magicEmojiId.equals("")) {
                output.writeString(2, magicEmojiId);
            }
            if (!type.equals("")) {
                output.writeString(3, type);
            }
            if (!magicFaceTag.equals("")) {
                output.writeString(4, magicFaceTag);
            }
            if (Float.floatToIntBits(slimmingIntensity) != Float.floatToIntBits(0F)) {
                output.writeFloat(5, slimmingIntensity);
            }
            if (!image.equals("")) {
                output.writeString(6, image);
            }
            if (!imageUrls.equals("")) {
                output.writeString(7, imageUrls);
            }
            if (!resource.equals("")) {
                output.writeString(8, resource);
            }
            if (!resourceUrls.equals("")) {
                output.writeString(9, resourceUrls);
            }
            // location and duration are int64 varints. Values from 0 to 127 take one byte, and a
            // negative value always takes 10.
            if (location != 0L) {
                output.writeInt64(10, location);
            }
            if (duration != 0L) {
                output.writeInt64(11, duration);
            }
            // Presence here depends on null, not on content. A swapInfo holding only defaults
            // still writes its tag and a zero length, 2 bytes, and a reader then gets a non-null
            // swapInfo back.
            if (swapInfo != null) {
                output.writeMessage(12, swapInfo);
            }
            if (!kmojiSettings.equals("")) {
                output.writeString(13, kmojiSettings);
            }
            super.writeTo(output);
        }

        /**
         * Must mirror writeTo's conditions. Example: name "cat" adds 5 bytes (1 tag, 1 length, 3
         * characters); location 1500 adds 3 (1 tag plus a 2-byte varint, since 1500 is under
         * 16384); a default swapInfo adds 2; so the total is 10.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, name);
            }
            if (!magicEmojiId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, magicEmojiId);
            }
            if (!type.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, type);
            }
            if (!magicFaceTag.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, magicFaceTag);
            }
            if (Float.floatToIntBits(slimmingIntensity) != Float.floatToIntBits(0F)) {
                size += CodedOutputByteBufferNano.computeFloatSize(5, slimmingIntensity);
            }
            if (!image.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, image);
            }
            if (!imageUrls.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, imageUrls);
            }
            if (!resource.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, resource);
            }
            if (!resourceUrls.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, resourceUrls);
            }
            if (location != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(10, location);
            }
            if (duration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(11, duration);
            }
            if (swapInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(12, swapInfo);
            }
            if (!kmojiSettings.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(13, kmojiSettings);
            }
            return size;
        }

        /**
         * Tag 45 is field 5 as a fixed 32-bit float. 50, 58, 66 and 74 are fields 6 to 9 as
         * strings. 80 and 88 are fields 10 and 11 as varints. 98 is field 12 and 106 is field 13,
         * both length-delimited.
         */
        @Override
        public MagicEmoji mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        name = input.readString();
                        break;
                    }
                    case 18: {
                        magicEmojiId = input.readString();
                        break;
                    }
                    case 26: {
                        type = input.readString();
                        break;
                    }
                    case 34: {
                        magicFaceTag = input.readString();
                        break;
                    }
                    case 45: {
                        slimmingIntensity = input.readFloat();
                        break;
                    }
                    case 50: {
                        image = input.readString();
                        break;
                    }
                    case 58: {
                        imageUrls = input.readString();
                        break;
                    }
                    case 66: {
                        resource = input.readString();
                        break;
                    }
                    case 74: {
                        resourceUrls = input.readString();
                        break;
                    }
                    case 80: {
                        location = input.readInt64();
                        break;
                    }
                    case 88: {
                        duration = input.readInt64();
                        break;
                    }
                    case 98: {
                        // Reuses an existing swapInfo, so a second field-12 record merges into the
                        // first: fields it sets overwrite, and the rest keep their earlier values.
                        if (swapInfo == null) {
                            swapInfo = new SwapInfo();
                        }
                        input.readMessage(swapInfo);
                        break;
                    }
                    case 106: {
                        kmojiSettings = input.readString();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Parses a full byte array into a new MagicEmoji. Errors in the bytes surface as
         * InvalidProtocolBufferNanoException.
         */
        public static MagicEmoji parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MagicEmoji(), data);
        }

        public static MagicEmoji parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MagicEmoji().mergeFrom(input);
        }
    }

    /**
     * Filter entry stored in Record field 22: three int32 varints at fields 1, 3 and 4, a float at
     * field 2 and a string at field 5.
     */
    final class RecordFilter extends MessageNano {
        private static volatile RecordFilter[] _emptyArray;

        // 滤镜id，漫画滤镜名需要做crc32
        public int lookupId;

        // 滤镜强度
        public float intensity;

        // 录制过程中的绝对位置（ms）
        public int position;

        // 滤镜切换时的片段索引（第x段和x+1段之间）
        public int segmentIndex;

        // 滤镜名称，漫画滤镜暂时没有name
        public String name;

        public static RecordFilter[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RecordFilter[0];
                    }
                }
            }
            return _emptyArray;
        }

        public RecordFilter() {
            clear();
        }

        public RecordFilter clear() {
            lookupId = 0;
            intensity = 0;
            position = 0;
            segmentIndex = 0;
            name = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // int32 is written as a varint, and a negative value is sign-extended to 64 bits, so
            // it costs 10 bytes after its tag.
            if (lookupId != 0) {
                output.writeInt32(1, lookupId);
            }
            if (Float.floatToIntBits(intensity) != Float.floatToIntBits(0F)) {
                output.writeFloat(2, intensity);
            }
            if (position != 0) {
                output.writeInt32(3, position);
            }
            if (segmentIndex != 0) {
                output.writeInt32(4, segmentIndex);
            }
            if (!name.equals("")) {
                output.writeString(5, name);
            }
            super.writeTo(output);
        }

        /**
         * Example: lookupId 300 costs 1 tag byte plus a 2-byte varint, 3 in all; intensity 0.5f
         * costs 5; position 0 and segmentIndex 0 cost nothing; name "" costs nothing. The total is
         * 8.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (lookupId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, lookupId);
            }
            if (Float.floatToIntBits(intensity) != Float.floatToIntBits(0F)) {
                size += CodedOutputByteBufferNano.computeFloatSize(2, intensity);
            }
            if (position != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, position);
            }
            if (segmentIndex != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, segmentIndex);
            }
            if (!name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, name);
            }
            return size;
        }

        /**
         * Tag 8 is field 1 varint, 21 is field 2 fixed 32-bit, 24 and 32 are fields 3 and 4
         * varint, and 42 is field 5 length-delimited.
         */
        @Override
        public RecordFilter mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        lookupId = input.readInt32();
                        break;
                    }
                    case 21: {
                        intensity = input.readFloat();
                        break;
                    }
                    case 24: {
                        position = input.readInt32();
                        break;
                    }
                    case 32: {
                        segmentIndex = input.readInt32();
                        break;
                    }
                    case 42: {
                        name = input.readString();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array into a fresh RecordFilter, or throws
         * InvalidProtocolBufferNanoException on malformed bytes.
         */
        public static RecordFilter parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RecordFilter(), data);
        }

        public static RecordFilter parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RecordFilter().mergeFrom(input);
        }
    }

    /**
     * Stored in Record field 19. Holds two int64 varints at fields 1 and 2 and a fixed 32-bit
     * float at field 3.
     */
    final class SpeedPart extends MessageNano {
        private static volatile SpeedPart[] _emptyArray;

        // 部分速度片段的开始时间(ms)
        public long start;

        // 该速度片段的时长（输出片段，原长度除以倍率）（ms）
        public long duration;

        // 该片段速度倍率
        public float scale;

        public static SpeedPart[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SpeedPart[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SpeedPart() {
            clear();
        }

        /**
         * scale resets to 0, and a zero scale is not written. A SpeedPart with scale 0 therefore
         * carries no field 3, and a reader sees 0 again.
         */
        public SpeedPart clear() {
            start = 0L;
            duration = 0L;
            scale = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (start != 0L) {
                output.writeInt64(1, start);
            }
            if (duration != 0L) {
                output.writeInt64(2, duration);
            }
            // Bit comparison, as elsewhere: +0.0f is omitted, while -0.0f is written.
            if (Float.floatToIntBits(scale) != Float.floatToIntBits(0F)) {
                output.writeFloat(3, scale);
            }
            super.writeTo(output);
        }

        /**
         * Example: start 0, duration 2000 and scale 2.0f. duration adds 1 tag byte plus a 2-byte
         * varint, 3 in all; scale adds 5; start adds nothing; the total is 8.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (start != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, start);
            }
            if (duration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, duration);
            }
            if (Float.floatToIntBits(scale) != Float.floatToIntBits(0F)) {
                size += CodedOutputByteBufferNano.computeFloatSize(3, scale);
            }
            return size;
        }

        /**
         * Tag 8 is field 1 varint, 16 is field 2 varint, and 29 is field 3 fixed 32-bit. Anything
         * else is skipped by default.
         */
        @Override
        public SpeedPart mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        start = input.readInt64();
                        break;
                    }
                    case 16: {
                        duration = input.readInt64();
                        break;
                    }
                    case 29: {
                        scale = input.readFloat();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Parses a whole byte array into a new SpeedPart. Malformed bytes raise
         * InvalidProtocolBufferNanoException.
         */
        public static SpeedPart parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SpeedPart(), data);
        }

        public static SpeedPart parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SpeedPart().mergeFrom(input);
        }
    }

    /**
     * Stored in Record field 20. Holds two int64 varints at fields 1 and 2.
     */
    final class RecordPart extends MessageNano {
        private static volatile RecordPart[] _emptyArray;

        // 部分录制片段的开始时间(ms)
        public long start;

        // 部分录制片段的总时长(不含静音部分，但是含有废片段)(ms)
        public long duration;

        public static RecordPart[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RecordPart[0];
                    }
                }
            }
            return _emptyArray;
        }

        public RecordPart() {
            clear();
        }

        public RecordPart clear() {
            start = 0L;
            duration = 0L;
            cachedSize = -1;
            return this;
        }

        /**
         * A RecordPart with both fields 0 writes no bytes of its own. Inside Record it still takes
         * 3 bytes (a 2-byte tag 162 and a zero length), so the entry count survives a round trip.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (start != 0L) {
                output.writeInt64(1, start);
            }
            if (duration != 0L) {
                output.writeInt64(2, duration);
            }
            super.writeTo(output);
        }

        /**
         * Example: start 0 and duration 15000 give 1 tag byte plus a 3-byte varint (15000 is at
         * least 16384? no, it is below, so 2 bytes), 3 bytes in all.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (start != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, start);
            }
            if (duration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, duration);
            }
            return size;
        }

        /**
         * Tags 8 and 16 are fields 1 and 2 as varints. The loop ends at tag 0 or when the skip
         * step reports an end-group tag.
         */
        @Override
        public RecordPart mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        start = input.readInt64();
                        break;
                    }
                    case 16: {
                        duration = input.readInt64();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array into a new RecordPart, throwing
         * InvalidProtocolBufferNanoException on malformed data.
         */
        public static RecordPart parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RecordPart(), data);
        }

        public static RecordPart parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RecordPart().mergeFrom(input);
        }
    }

    /**
     * Thirteen fields: twelve doubles at fields 1 to 12, each a fixed 64-bit value (wire type 1),
     * and one int64 varint at field 13. Record keeps an array of these at field 18.
     */
    final class Motion extends MessageNano {
        private static volatile Motion[] _emptyArray;

        //浮点值，三个轴方向的加速度。(m/s2)
        public double accelerationX;

        //浮点值，三个轴方向的加速度。(m/s2)
        public double accelerationY;

        //浮点值，三个轴方向的加速度。(m/s2)
        public double accelerationZ;

        //三个姿态角。单位弧度，范围【-pi，pi】
        public double attitudeX;

        //三个姿态角。单位弧度，范围【-pi，pi】
        public double attitudeY;

        //三个姿态角。单位弧度，范围【-pi，pi】
        public double attitudeZ;

        //分量的减速度
        public double gravityX;

        //分量的减速度
        public double gravityY;

        //分量的减速度
        public double gravityZ;

        //浮点值，三个轴方向的角速度。(rad/s)
        public double rateX;

        //浮点值，三个轴方向的角速度。(rad/s)
        public double rateY;


        //浮点值，三个轴方向的角速度。(rad/s)
        public double rateZ;

        //被精确到微秒的UNIX时间戳(ms)
        public long focus;

        /**
         * Lazily creates the shared zero-length Motion array under the library lock. Record.clear
         * uses it to reset motion.
         */
        public static Motion[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Motion[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Motion() {
            clear();
        }

        /**
         * Sets all twelve doubles to 0.0 and focus to 0, so a cleared Motion serializes to
         * nothing.
         */
        public Motion clear() {
            accelerationX = 0.0;
            accelerationY = 0.0;
            accelerationZ = 0.0;
            attitudeX = 0.0;
            attitudeY = 0.0;
            attitudeZ = 0.0;
            gravityX = 0.0;
            gravityY = 0.0;
            gravityZ = 0.0;
            rateX = 0.0;
            rateY = 0.0;
            rateZ = 0.0;
            focus = 0L;
            cachedSize = -1;
            return this;
        }

        /**
         * Each nonzero double costs 9 bytes: 1 tag byte and 8 data bytes. doubleToLongBits writes
         * -0.0 but skips +0.0.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (Double.doubleToLongBits(accelerationX) != Double.doubleToLongBits(0.0)) {
                output.writeDouble(1, accelerationX);
            }
            if (Double.doubleToLongBits(accelerationY) != Double.doubleToLongBits(0.0)) {
                output.writeDouble(2, accelerationY);
            }
            if (Double.doubleToLongBits(accelerationZ) != Double.doubleToLongBits(0.0)) {
                output.writeDouble(3, accelerationZ);
            }
            if (Double.doubleToLongBits(attitudeX) != Double.doubleToLongBits(0.0)) {
                output.writeDouble(4, attitudeX);
            }
            if (Double.doubleToLongBits(attitudeY) != Double.doubleToLongBits(0.0)) {
                output.writeDouble(5, attitudeY);
            }
            if (Double.doubleToLongBits(attitudeZ) != Double.doubleToLongBits(0.0)) {
                output.writeDouble(6, attitudeZ);
            }
            if (Double.doubleToLongBits(gravityX) != Double.doubleToLongBits(0.0)) {
                output.writeDouble(7, gravityX);
            }
            if (Double.doubleToLongBits(gravityY) != Double.doubleToLongBits(0.0)) {
                output.writeDouble(8, gravityY);
            }
            if (Double.doubleToLongBits(gravityZ) != Double.doubleToLongBits(0.0)) {
                output.writeDouble(9, gravityZ);
            }
            if (Double.doubleToLongBits(rateX) != Double.doubleToLongBits(0.0)) {
                output.writeDouble(10, rateX);
            }
            if (Double.doubleToLongBits(rateY) != Double.doubleToLongBits(0.0)) {
                output.writeDouble(11, rateY);
            }
            if (Double.doubleToLongBits(rateZ) != Double.doubleToLongBits(0.0)) {
                output.writeDouble(12, rateZ);
            }
            // focus is an int64 varint and is omitted when 0.
            if (focus != 0L) {
                output.writeInt64(13, focus);
            }
            super.writeTo(output);
        }

        /**
         * Example: all 12 doubles nonzero and focus 0 give 12 × 9 = 108 bytes. A focus near 10^12
         * needs 40 bits, which is a 6-byte varint, adding 7 for a total of 115. Inside Record that
         * becomes 118: a 2-byte tag, a 1-byte length, then the body.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (Double.doubleToLongBits(accelerationX) != Double.doubleToLongBits(0.0)) {
                size += CodedOutputByteBufferNano.computeDoubleSize(1, accelerationX);
            }
            if (Double.doubleToLongBits(accelerationY) != Double.doubleToLongBits(0.0)) {
                size += CodedOutputByteBufferNano.computeDoubleSize(2, accelerationY);
            }
            if (Double.doubleToLongBits(accelerationZ) != Double.doubleToLongBits(0.0)) {
                size += CodedOutputByteBufferNano.computeDoubleSize(3, accelerationZ);
            }
            if (Double.doubleToLongBits(attitudeX) != Double.doubleToLongBits(0.0)) {
                size += CodedOutputByteBufferNano.computeDoubleSize(4, attitudeX);
            }
            if (Double.doubleToLongBits(attitudeY) != Double.doubleToLongBits(0.0)) {
                size += CodedOutputByteBufferNano.computeDoubleSize(5, attitudeY);
            }
            if (Double.doubleToLongBits(attitudeZ) != Double.doubleToLongBits(0.0)) {
                size += CodedOutputByteBufferNano.computeDoubleSize(6, attitudeZ);
            }
            if (Double.doubleToLongBits(gravityX) != Double.doubleToLongBits(0.0)) {
                size += CodedOutputByteBufferNano.computeDoubleSize(7, gravityX);
            }
            if (Double.doubleToLongBits(gravityY) != Double.doubleToLongBits(0.0)) {
                size += CodedOutputByteBufferNano.computeDoubleSize(8, gravityY);
            }
            if (Double.doubleToLongBits(gravityZ) != Double.doubleToLongBits(0.0)) {
                size += CodedOutputByteBufferNano.computeDoubleSize(9, gravityZ);
            }
            if (Double.doubleToLongBits(rateX) != Double.doubleToLongBits(0.0)) {
                size += CodedOutputByteBufferNano.computeDoubleSize(10, rateX);
            }
            if (Double.doubleToLongBits(rateY) != Double.doubleToLongBits(0.0)) {
                size += CodedOutputByteBufferNano.computeDoubleSize(11, rateY);
            }
            if (Double.doubleToLongBits(rateZ) != Double.doubleToLongBits(0.0)) {
                size += CodedOutputByteBufferNano.computeDoubleSize(12, rateZ);
            }
            if (focus != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(13, focus);
            }
            return size;
        }

        /**
         * Double tags are the field number times 8 plus 1: 9, 17 and so on up to 97 for fields 1
         * to 12. 104 is field 13 as a varint.
         */
        @Override
        public Motion mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 9: {
                        accelerationX = input.readDouble();
                        break;
                    }
                    case 17: {
                        accelerationY = input.readDouble();
                        break;
                    }
                    case 25: {
                        accelerationZ = input.readDouble();
                        break;
                    }
                    case 33: {
                        attitudeX = input.readDouble();
                        break;
                    }
                    case 41: {
                        attitudeY = input.readDouble();
                        break;
                    }
                    case 49: {
                        attitudeZ = input.readDouble();
                        break;
                    }
                    case 57: {
                        gravityX = input.readDouble();
                        break;
                    }
                    case 65: {
                        gravityY = input.readDouble();
                        break;
                    }
                    case 73: {
                        gravityZ = input.readDouble();
                        break;
                    }
                    case 81: {
                        rateX = input.readDouble();
                        break;
                    }
                    case 89: {
                        rateY = input.readDouble();
                        break;
                    }
                    case 97: {
                        rateZ = input.readDouble();
                        break;
                    }
                    case 104: {
                        focus = input.readInt64();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array into a fresh Motion, or throws
         * InvalidProtocolBufferNanoException.
         */
        public static Motion parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Motion(), data);
        }

        public static Motion parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Motion().mergeFrom(input);
        }

    }

    /**
     * Stored in Record field 24. Holds two int64 varints at fields 1 and 2.
     */
    final class TimingStop extends MessageNano {
        private static volatile TimingStop[] _emptyArray;

        // 定时结束的位置
        public long location;

        // 时长
        public long stop;

        /**
         * Lazily creates the shared zero-length TimingStop array under the library lock.
         * Record.clear uses it to reset timingStop.
         */
        public static TimingStop[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TimingStop[0];
                    }
                }
            }
            return _emptyArray;
        }

        public TimingStop() {
            clear();
        }

        public TimingStop clear() {
            location = 0L;
            stop = 0L;
            cachedSize = -1;
            return this;
        }

        /**
         * Omits each field that is 0. A TimingStop with both values 0 writes nothing of its own.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (location != 0L) {
                output.writeInt64(1, location);
            }
            if (stop != 0L) {
                output.writeInt64(2, stop);
            }
            super.writeTo(output);
        }

        /**
         * Example: location 3000 and stop 0 give 1 tag byte plus a 2-byte varint, 3 bytes in all.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (location != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, location);
            }
            if (stop != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, stop);
            }
            return size;
        }

        /**
         * Tags 8 and 16 are fields 1 and 2 as varints. Other tags are skipped.
         */
        @Override
        public TimingStop mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        location = input.readInt64();
                        break;
                    }
                    case 16: {
                        stop = input.readInt64();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Parses a whole byte array into a new TimingStop. Malformed input raises
         * InvalidProtocolBufferNanoException.
         */
        public static TimingStop parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TimingStop(), data);
        }

        public static TimingStop parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TimingStop().mergeFrom(input);
        }
    }

    /**
     * Embedded once in Record at field 10. Holds four doubles at fields 1 to 4, four int32 varints
     * at fields 5 to 8 and two bools at fields 9 and 10.
     */
    final class SystemInfo extends MessageNano {
        private static volatile SystemInfo[] _emptyArray;

        // 录制开始时CPU占用率
        public double recordStartCpuUtilization;

        // 录制结束时CPU占用率
        public double recordFinishCpuUtilization;

        // 录制开始时dalvik heap used
        public double recordStartUsedMem;

        // 录制结束时dalvik heap used
        public double recordFinishUsedMem;

        // 录制开始时电池温度
        public int recordStartBatteryTemperature;

        // 录制结束时电池温度
        public int recordFinishBatteryTemperature;

        // 录制开始时电池电量
        public int recordStartBatteryLevel;

        // 录制结束时电池电量
        public int recordFinishBatteryLevel;

        // 录制开始时是否在充电
        public boolean recordStartIsCharging;

        // 录制结束时否在充电
        public boolean recordFinishIsCharging;

        public static SystemInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SystemInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SystemInfo() {
            clear();
        }

        /**
         * Resets every measure to 0 or false. A cleared SystemInfo writes no bytes of its own, but
         * once attached to Record it still costs 2 bytes there.
         */
        public SystemInfo clear() {
            recordStartCpuUtilization = 0.0;
            recordFinishCpuUtilization = 0.0;
            recordStartUsedMem = 0.0;
            recordFinishUsedMem = 0.0;
            recordStartBatteryTemperature = 0;
            recordFinishBatteryTemperature = 0;
            recordStartBatteryLevel = 0;
            recordFinishBatteryLevel = 0;
            recordStartIsCharging = false;
            recordFinishIsCharging = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The four doubles use the bit comparison, so -0.0 is written and +0.0 is not.
            if (Double.doubleToLongBits(recordStartCpuUtilization)
                    != Double.doubleToLongBits(0.0)) {
                output.writeDouble(1, recordStartCpuUtilization);
            }
            if (Double.doubleToLongBits(recordFinishCpuUtilization)
                    != Double.doubleToLongBits(0.0)) {
                output.writeDouble(2, recordFinishCpuUtilization);
            }
            if (Double.doubleToLongBits(recordStartUsedMem)
                    != Double.doubleToLongBits(0.0)) {
                output.writeDouble(3, recordStartUsedMem);
            }
            if (Double.doubleToLongBits(recordFinishUsedMem)
                    != Double.doubleToLongBits(0.0)) {
                output.writeDouble(4, recordFinishUsedMem);
            }
            if (recordStartBatteryTemperature != 0) {
                output.writeInt32(5, recordStartBatteryTemperature);
            }
            if (recordFinishBatteryTemperature != 0) {
                output.writeInt32(6, recordFinishBatteryTemperature);
            }
            if (recordStartBatteryLevel != 0) {
                output.writeInt32(7, recordStartBatteryLevel);
            }
            if (recordFinishBatteryLevel != 0) {
                output.writeInt32(8, recordFinishBatteryLevel);
            }
            // != false is the same test as the bool itself, so a false flag is omitted.
            if (recordStartIsCharging != false) {
                output.writeBool(9, recordStartIsCharging);
            }
            if (recordFinishIsCharging != false) {
                output.writeBool(10, recordFinishIsCharging);
            }
            super.writeTo(output);
        }

        /**
         * Example: the two CPU doubles set, battery levels 80 and 75, and both charging flags
         * false give 9 + 9 + 2 + 2 = 22 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (Double.doubleToLongBits(recordStartCpuUtilization)
                    != Double.doubleToLongBits(0.0)) {
                size += CodedOutputByteBufferNano.computeDoubleSize(1, recordStartCpuUtilization);
            }
            if (Double.doubleToLongBits(recordFinishCpuUtilization)
                    != Double.doubleToLongBits(0.0)) {
                size += CodedOutputByteBufferNano.computeDoubleSize(2, recordFinishCpuUtilization);
            }
            if (Double.doubleToLongBits(recordStartUsedMem)
                    != Double.doubleToLongBits(0.0)) {
                size += CodedOutputByteBufferNano.computeDoubleSize(3, recordStartUsedMem);
            }
            if (Double.doubleToLongBits(recordFinishUsedMem)
                    != Double.doubleToLongBits(0.0)) {
                size += CodedOutputByteBufferNano.computeDoubleSize(4, recordFinishUsedMem);
            }
            if (recordStartBatteryTemperature != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, recordStartBatteryTemperature);
            }
            if (recordFinishBatteryTemperature != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, recordFinishBatteryTemperature);
            }
            if (recordStartBatteryLevel != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, recordStartBatteryLevel);
            }
            if (recordFinishBatteryLevel != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, recordFinishBatteryLevel);
            }
            if (recordStartIsCharging != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(9, recordStartIsCharging);
            }
            if (recordFinishIsCharging != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(10, recordFinishIsCharging);
            }
            return size;
        }

        /**
         * Tags 9, 17, 25 and 33 are fixed 64-bit doubles for fields 1 to 4. 40, 48, 56 and 64 are
         * varints for fields 5 to 8. 72 and 80 are bool varints for fields 9 and 10.
         */
        @Override
        public SystemInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 9: {
                        recordStartCpuUtilization = input.readDouble();
                        break;
                    }
                    case 17: {
                        recordFinishCpuUtilization = input.readDouble();
                        break;
                    }
                    case 25: {
                        recordStartUsedMem = input.readDouble();
                        break;
                    }
                    case 33: {
                        recordFinishUsedMem = input.readDouble();
                        break;
                    }
                    case 40: {
                        recordStartBatteryTemperature = input.readInt32();
                        break;
                    }
                    case 48: {
                        recordFinishBatteryTemperature = input.readInt32();
                        break;
                    }
                    case 56: {
                        recordStartBatteryLevel = input.readInt32();
                        break;
                    }
                    case 64: {
                        recordFinishBatteryLevel = input.readInt32();
                        break;
                    }
                    case 72: {
                        recordStartIsCharging = input.readBool();
                        break;
                    }
                    case 80: {
                        recordFinishIsCharging = input.readBool();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array into a new SystemInfo, or throws
         * InvalidProtocolBufferNanoException.
         */
        public static SystemInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SystemInfo(), data);
        }

        public static SystemInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SystemInfo().mergeFrom(input);
        }
    }

    /**
     * Outer message covering field numbers 1 to 26. Fields 18 to 24 are the seven repeated
     * messages, and fields 10 and 15 are the two single embedded messages.
     */
    final class Record extends MessageNano {

        private static volatile Record[] _emptyArray;

        // 使用的相机
        // 0：未知
        // 1：前置
        // 2：后置
        public int camera;

        // 是否开启了闪光灯
        public boolean openLight;

        // 录制分段个数
        public int segmentCount;

        // 废弃的分段个数
        public int discardedSegmentCount;

        // 焦距
        public float cameraFocus;

        // 录制引擎
        public String recorderName;

        // 进入录制时的底层硬编码码率(kbps)
        public int hardwareBitrate;

        // 进入录制时的底层软编码码率(kbps)
        public int softwareBitrate;

        // 实际录制帧率
        public double realFps;

        // 录制相关系统信息
        // 可为空，非通用指标
        public SystemInfo systemInfo;

        // 录制时是否开启卡点
        public boolean beatsEnabled;

        // 集体出镜比例
        public double proportionFaceDetected;

        // 录制时是否开启了美颜
        public boolean recordBeautyEnabled;

        // 录制道具中是否有音乐
        public boolean magicHasMusic;

        // 录制选择的音乐信息
        public PhotoMusic.Music recordMusic;

        // 录制使用的美颜类型
        // 0：未知
        // 1：快手美颜
        // 2：虹软美颜
        public int beautyType;

        // 录制美颜配置
        public String beautyConfig;

        // 手势信息
        public Motion[] motion;

        // 部分速度
        public SpeedPart[] speedPart;

        // 录制片段
        public RecordPart[] recordPart;

        // 道具
        public MagicEmoji[] magicEmoji;

        // 滤镜
        public RecordFilter[] recordFilter;

        // 美妆
        public Makeup[] makeup;

        // 定时结束
        public TimingStop[] timingStop;

        // 是否用外置耳机录制的视频
        public boolean earphoneEnabled;

        // 是否使用软件录音。
        public boolean audioDriverEnabled;


        /**
         * Double-checked lazy creation of a shared zero-length Record array under the library
         * lock.
         */
        public static Record[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Record[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Record() {
            clear();
        }

        /**
         * Resets every scalar to its default, each embedded message to null and each array to its
         * type's shared empty array, then marks the cached size stale.
         */
        public Record clear() {
            camera = 0;
            openLight = false;
            segmentCount = 0;
            discardedSegmentCount = 0;
            cameraFocus = 0;
            recorderName = "";
            hardwareBitrate = 0;
            softwareBitrate = 0;
            realFps = 0.0;
            systemInfo = null;
            beatsEnabled = false;
            proportionFaceDetected = 0.0;
            recordBeautyEnabled = false;
            magicHasMusic = false;

            recordMusic = null;
            beautyType = 0;
            beautyConfig = "";
            // The shared empty arrays let mergeFrom start appending at index 0 and let writeTo
            // skip these fields without extra checks.
            motion = Motion.emptyArray();
            speedPart = SpeedPart.emptyArray();
            recordPart = RecordPart.emptyArray();
            magicEmoji = MagicEmoji.emptyArray();
            recordFilter = RecordFilter.emptyArray();
            makeup = Makeup.emptyArray();
            timingStop = TimingStop.emptyArray();
            earphoneEnabled = false;
            audioDriverEnabled = false;
            cachedSize = -1;
            return this;
        }

        /**
         * Field numbers 16 and above need two-byte tags; for example, beautyType's tag 128 is
         * encoded as the bytes 0x80 0x01. This explains why fields later in the message cost one
         * byte more each.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // camera is written for any nonzero int. Only reading compares it against the Camera
            // constants.
            if (camera != 0) {
                output.writeInt32(1, camera);
            }
            if (openLight != false) {
                output.writeBool(2, openLight);
            }
            if (segmentCount != 0) {
                output.writeInt32(3, segmentCount);
            }
            if (discardedSegmentCount != 0) {
                output.writeInt32(4, discardedSegmentCount);
            }
            if (Float.floatToIntBits(cameraFocus) != Float.floatToIntBits(0F)) {
                output.writeFloat(5, cameraFocus);
            }
            if (!recorderName.equals("")) {
                output.writeString(6, recorderName);
            }
            if (hardwareBitrate != 0) {
                output.writeInt32(7, hardwareBitrate);
            }
            if (softwareBitrate != 0) {
                output.writeInt32(8, softwareBitrate);
            }
            if (Double.doubleToLongBits(realFps) != Double.doubleToLongBits(0.0)) {
                output.writeDouble(9, realFps);
            }
            // Presence depends on null alone. An attached SystemInfo with only defaults still
            // writes its tag and a zero length.
            if (systemInfo != null) {
                output.writeMessage(10, systemInfo);
            }
            if (beatsEnabled != false) {
                output.writeBool(11, beatsEnabled);
            }
            if (Double.doubleToLongBits(proportionFaceDetected)
                    != Double.doubleToLongBits(0.0)) {
                output.writeDouble(12, proportionFaceDetected);
            }
            if (recordBeautyEnabled != false) {
                output.writeBool(13, recordBeautyEnabled);
            }
            if (magicHasMusic != false) {
                output.writeBool(14, magicHasMusic);
            }
            // recordMusic's contents are written by its own writeTo, after the size prefix that
            // writeMessage takes from its getSerializedSize.
            if (recordMusic != null) {
                output.writeMessage(15, recordMusic);
            }
            if (beautyType != 0) {
                output.writeInt32(16, beautyType);
            }
            if (!beautyConfig.equals("")) {
                output.writeString(17, beautyConfig);
            }
            // Each non-null Motion becomes a separate field-18 record. The other six arrays below
            // follow the same pattern with fields 19 to 24, and null slots vanish after a round
            // trip.
            if (motion != null && motion.length > 0) {
                for (int i = 0; i < motion.length; i++) {
                    Motion element = motion[i];
                    if (element != null) {
                        output.writeMessage(18, element);
                    }
                }
            }
            if (speedPart != null && speedPart.length > 0) {
                for (int i = 0; i < speedPart.length; i++) {
                    SpeedPart element = speedPart[i];
                    if (element != null) {
                        output.writeMessage(19, element);
                    }
                }
            }
            if (recordPart != null && recordPart.length > 0) {
                for (int i = 0; i < recordPart.length; i++) {
                    RecordPart element = recordPart[i];
                    if (element != null) {
                        output.writeMessage(20, element);
                    }
                }
            }
            if (magicEmoji != null && magicEmoji.length > 0) {
                for (int i = 0; i < magicEmoji.length; i++) {
                    MagicEmoji element = magicEmoji[i];
                    if (element != null) {
                        output.writeMessage(21, element);
                    }
                }
            }
            if (recordFilter != null && recordFilter.length > 0) {
                for (int i = 0; i < recordFilter.length; i++) {
                    RecordFilter element = recordFilter[i];
                    if (element != null) {
                        output.writeMessage(22, element);
                    }
                }
            }
            if (makeup != null && makeup.length > 0) {
                for (int i = 0; i < makeup.length; i++) {
                    Makeup element = makeup[i];
                    if (element != null) {
                        output.writeMessage(23, element);
                    }
                }
            }
            if (timingStop != null && timingStop.length > 0) {
                for (int i = 0; i < timingStop.length; i++) {
                    TimingStop element = timingStop[i];
                    if (element != null) {
                        output.writeMessage(24, element);
                    }
                }
            }
            // Fields 25 and 26 have tags 200 and 208, each two bytes, so each true flag adds 3
            // bytes.
            if (earphoneEnabled != false) {
                output.writeBool(25, earphoneEnabled);
            }
            if (audioDriverEnabled != false) {
                output.writeBool(26, audioDriverEnabled);
            }

            super.writeTo(output);
        }

        /**
         * Must skip exactly what writeTo skips. Example: camera 1, openLight true, segmentCount 3
         * and one default RecordPart give 2 + 2 + 2 + 3 = 9 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (camera != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, camera);
            }
            if (openLight != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, openLight);
            }
            if (segmentCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, segmentCount);
            }
            if (discardedSegmentCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, discardedSegmentCount);
            }
            if (Float.floatToIntBits(cameraFocus) != Float.floatToIntBits(0F)) {
                size += CodedOutputByteBufferNano.computeFloatSize(5, cameraFocus);
            }
            if (!recorderName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, recorderName);
            }
            if (hardwareBitrate != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, hardwareBitrate);
            }
            if (softwareBitrate != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, softwareBitrate);
            }
            if (Double.doubleToLongBits(realFps) != Double.doubleToLongBits(0.0)) {
                size += CodedOutputByteBufferNano.computeDoubleSize(9, realFps);
            }
            if (systemInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(10, systemInfo);
            }
            if (beatsEnabled != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(11, beatsEnabled);
            }
            if (Double.doubleToLongBits(proportionFaceDetected)
                    != Double.doubleToLongBits(0.0)) {
                size += CodedOutputByteBufferNano.computeDoubleSize(12, proportionFaceDetected);
            }
            if (recordBeautyEnabled != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(13, recordBeautyEnabled);
            }
            if (magicHasMusic != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(14, magicHasMusic);
            }
            if (recordMusic != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(15, recordMusic);
            }
            if (beautyType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(16, beautyType);
            }
            if (!beautyConfig.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(17, beautyConfig);
            }
            // Each loop adds, per non-null element, a 2-byte tag, the length varint and that
            // element's own size.
            if (motion != null && motion.length > 0) {
                for (int i = 0; i < motion.length; i++) {
                    Motion element = motion[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(18, element);
                    }
                }
            }
            if (speedPart != null && speedPart.length > 0) {
                for (int i = 0; i < speedPart.length; i++) {
                    SpeedPart element = speedPart[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(19, element);
                    }
                }
            }
            if (recordPart != null && recordPart.length > 0) {
                for (int i = 0; i < recordPart.length; i++) {
                    RecordPart element = recordPart[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(20, element);
                    }
                }
            }
            if (magicEmoji != null && magicEmoji.length > 0) {
                for (int i = 0; i < magicEmoji.length; i++) {
                    MagicEmoji element = magicEmoji[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(21, element);
                    }
                }
            }
            if (recordFilter != null && recordFilter.length > 0) {
                for (int i = 0; i < recordFilter.length; i++) {
                    RecordFilter element = recordFilter[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(22, element);
                    }
                }
            }
            if (makeup != null && makeup.length > 0) {
                for (int i = 0; i < makeup.length; i++) {
                    Makeup element = makeup[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(23, element);
                    }
                }
            }
            if (timingStop != null && timingStop.length > 0) {
                for (int i = 0; i < timingStop.length; i++) {
                    TimingStop element = timingStop[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(24, element);
                    }
                }
            }
            if (earphoneEnabled != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(25, earphoneEnabled);
            }
            if (audioDriverEnabled != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(26, audioDriverEnabled);
            }
            return size;
        }

        /**
         * Reads tags until 0 or an end-group tag. Scalars overwrite on repeat, embedded messages
         * merge into any existing instance, and repeated fields append.
         */
        @Override
        public Record mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        // The varint is always consumed, so parsing stays aligned even when the
                        // value is rejected. For example, value 5 leaves camera as it was.
                        int value = input.readInt32();
                        switch (value) {
                            case Camera.UNKNOWN2:
                            case Camera.FRONT:
                            case Camera.BACK: {
                                camera = value;
                                break;
                            }
                        }
                        break;
                    }
                    case 16: {
                        openLight = input.readBool();
                        break;
                    }
                    case 24: {
                        segmentCount = input.readInt32();
                        break;
                    }
                    case 32: {
                        discardedSegmentCount = input.readInt32();
                        break;
                    }
                    // Tag 45 is field 5 with wire type 5, a fixed 32-bit float.
                    case 45: {
                        cameraFocus = input.readFloat();
                        break;
                    }
                    case 50: {
                        recorderName = input.readString();
                        break;
                    }
                    case 56: {
                        hardwareBitrate = input.readInt32();
                        break;
                    }
                    case 64: {
                        softwareBitrate = input.readInt32();
                        break;
                    }
                    case 73: {
                        realFps = input.readDouble();
                        break;
                    }
                    case 82: {
                        // Reuses an existing systemInfo, so two field-10 records merge their set
                        // fields into one object.
                        if (systemInfo == null) {
                            systemInfo = new SystemInfo();
                        }
                        input.readMessage(systemInfo);
                        break;
                    }
                    case 88: {
                        beatsEnabled = input.readBool();
                        break;
                    }
                    case 97: {
                        proportionFaceDetected = input.readDouble();
                        break;
                    }
                    case 104: {
                        recordBeautyEnabled = input.readBool();
                        break;
                    }
                    case 112: {
                        magicHasMusic = input.readBool();
                        break;
                    }
                    case 122: {
                        // A missing recordMusic is created here. Otherwise readMessage merges the
                        // new bytes into the existing instance.
                        if (recordMusic == null) {
                            recordMusic = new PhotoMusic.Music();
                        }
                        input.readMessage(recordMusic);
                        break;
                    }
                    case 128: {
                        // Same filter as camera: a value outside 0 to 2 is read and dropped, and
                        // beautyType keeps its prior value.
                        int value = input.readInt32();
                        switch (value) {
                            case BeautyType.UNKNOWN3:
                            case BeautyType.KUAISHOW:
                            case BeautyType.ARCSOFT: {
                                beautyType = value;
                                break;
                            }
                        }
                        break;
                    }
                    case 138: {
                        beautyConfig = input.readString();
                        break;
                    }
                    case 146: {
                        // Counts the run of consecutive tag-146 records so motion grows once. The
                        // loop then reads each element and consumes the tag that separates it from
                        // the next.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 146);
                        int i = motion == null ? 0 : motion.length;
                        Motion[] newArray = new Motion[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(motion, 0, newArray, 0, i);
                        }
                        // Example: motion empty and a run of 2 gives a new array of 2; slot 0 is
                        // read here, then the following tag 146 is consumed, and slot 1 is read
                        // below.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Motion();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new Motion();
                        input.readMessage(newArray[i]);
                        // Assigned only after every element in the run has been read, so a failure
                        // part-way leaves motion unchanged.
                        motion = newArray;
                        break;
                    }
                    case 154: {
                        // Same append scheme for field 19. Existing speedPart entries are kept
                        // ahead of the new ones.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 154);
                        int i = speedPart == null ? 0 : speedPart.length;
                        SpeedPart[] newArray = new SpeedPart[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(speedPart, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new SpeedPart();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new SpeedPart();
                        input.readMessage(newArray[i]);
                        speedPart = newArray;
                        break;
                    }
                    case 162: {
                        // Same append scheme for field 20.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 162);
                        int i = recordPart == null ? 0 : recordPart.length;
                        RecordPart[] newArray = new RecordPart[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(recordPart, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new RecordPart();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new RecordPart();
                        input.readMessage(newArray[i]);
                        recordPart = newArray;
                        break;
                    }
                    case 170: {
                        // Same append scheme for field 21. Each new MagicEmoji parses its own
                        // nested fields, including any SwapInfo.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 170);
                        int i = magicEmoji == null ? 0 : magicEmoji.length;
                        MagicEmoji[] newArray = new MagicEmoji[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(magicEmoji, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new MagicEmoji();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new MagicEmoji();
                        input.readMessage(newArray[i]);
                        magicEmoji = newArray;
                        break;
                    }
                    case 178: {
                        // Same append scheme for field 22.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 178);
                        int i = recordFilter == null ? 0 : recordFilter.length;
                        RecordFilter[] newArray = new RecordFilter[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(recordFilter, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new RecordFilter();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new RecordFilter();
                        input.readMessage(newArray[i]);
                        recordFilter = newArray;
                        break;
                    }
                    case 186: {
                        // Same append scheme for field 23. Each Makeup appends its own Part
                        // entries as it reads them.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 186);
                        int i = makeup == null ? 0 : makeup.length;
                        Makeup[] newArray = new Makeup[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(makeup, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Makeup();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new Makeup();
                        input.readMessage(newArray[i]);
                        makeup = newArray;
                        break;
                    }
                    case 194: {
                        // Same append scheme for field 24.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 194);
                        int i = timingStop == null ? 0 : timingStop.length;
                        TimingStop[] newArray = new TimingStop[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(timingStop, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new TimingStop();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new TimingStop();
                        input.readMessage(newArray[i]);
                        timingStop = newArray;
                        break;
                    }
                    // Tag 200 is field 25 and tag 208 is field 26, both bool varints.
                    case 200: {
                        earphoneEnabled = input.readBool();
                        break;
                    }
                    case 208: {
                        audioDriverEnabled = input.readBool();
                        break;
                    }
                    default: {
                        // Unknown field numbers are skipped and their data is dropped. An
                        // end-group tag stops the parse and returns what has been read so far.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Parses a whole byte array into a new Record, including every nested message. Malformed
         * bytes raise InvalidProtocolBufferNanoException.
         */
        public static Record parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Record(), data);
        }

        /**
         * Reads a Record from the stream's current position until the input reports its end.
         */
        public static Record parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Record().mergeFrom(input);
        }

    }
}
