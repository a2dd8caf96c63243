/*
 * Groups four protobuf nano message classes and one annotation of int constants for a client log
 * of tag show and tag action events. RealTimeTagClientLog carries a timestamp plus a oneof holding
 * at most one of four payloads, tracked by logCase_: two of type TagRealShowLog and two of type
 * TagActionLog. TagRealShowLog lists several TagIdentityClient entries under a session id, while
 * TagActionLog holds one TagIdentityClient and an action type limited to the TagActionType values.
 * Each message writes its non-default fields in field-number order and computes its size along the
 * same path. Each message merges from input by looping over tags until the end of input or an
 * end-group tag.
 */
package com.kuaishou.protobuf.tag.log.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface RealTimeTagClientLogProto {

    /**
     * logCase_ is 0 when no payload is set, otherwise the field number (1 to 4) of the payload
     * held in log_; the has, get and set accessors and the write, size and merge code all branch
     * on it.
     */
    public static final class RealTimeTagClientLog extends MessageNano {
        public static final int TAG_LIST_ACTION_FIELD_NUMBER = 4;
        public static final int TAG_LIST_REAL_SHOW_FIELD_NUMBER = 3;
        public static final int TAG_NAVI_ACTION_FIELD_NUMBER = 2;
        public static final int TAG_NAVI_REAL_SHOW_FIELD_NUMBER = 1;
        private static volatile RealTimeTagClientLog[] _emptyArray;
        public long clientTimestampMs;
        /**
         * Holds the current oneof payload as a plain Object. Its run-time type follows logCase_:
         * TagRealShowLog for 1 and 3, TagActionLog for 2 and 4, as the typed setters and mergeFrom
         * arrange.
         */
        private Object log_;
        private int logCase_ = 0;

        public int getLogCase() {
            return this.logCase_;
        }

        /**
         * Drops the payload of whatever case is set; afterwards every has method returns false and
         * every getter returns null.
         */
        public RealTimeTagClientLog clearLog() {
            this.logCase_ = 0;
            this.log_ = null;
            return this;
        }

        public RealTimeTagClientLog() {
            clear();
        }

        public static RealTimeTagClientLog[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RealTimeTagClientLog[0];
                    }
                }
            }
            return _emptyArray;
        }

        public boolean hasTagNaviRealShow() {
            return this.logCase_ == 1;
        }

        /**
         * Returns null unless case 1 is current, so a TagRealShowLog stored as the list show (case
         * 3) is not returned here.
         */
        public TagRealShowLog getTagNaviRealShow() {
            if (this.logCase_ == 1) {
                return (TagRealShowLog) this.log_;
            }
            return null;
        }

        /**
         * Replaces any payload of another case. Null is rejected with NullPointerException rather
         * than taken as a clear; clearLog() does that.
         */
        public RealTimeTagClientLog setTagNaviRealShow(TagRealShowLog value) {
            if (value != null) {
                this.logCase_ = 1;
                this.log_ = value;
                return this;
            }
            throw new NullPointerException();
        }

        public boolean hasTagNaviAction() {
            return this.logCase_ == 2;
        }

        public TagActionLog getTagNaviAction() {
            if (this.logCase_ == 2) {
                return (TagActionLog) this.log_;
            }
            return null;
        }

        public RealTimeTagClientLog setTagNaviAction(TagActionLog value) {
            if (value != null) {
                this.logCase_ = 2;
                this.log_ = value;
                return this;
            }
            throw new NullPointerException();
        }

        public boolean hasTagListRealShow() {
            return this.logCase_ == 3;
        }

        public TagRealShowLog getTagListRealShow() {
            if (this.logCase_ == 3) {
                return (TagRealShowLog) this.log_;
            }
            return null;
        }

        public RealTimeTagClientLog setTagListRealShow(TagRealShowLog value) {
            if (value != null) {
                this.logCase_ = 3;
                this.log_ = value;
                return this;
            }
            throw new NullPointerException();
        }

        public boolean hasTagListAction() {
            return this.logCase_ == 4;
        }

        public TagActionLog getTagListAction() {
            if (this.logCase_ == 4) {
                return (TagActionLog) this.log_;
            }
            return null;
        }

        public RealTimeTagClientLog setTagListAction(TagActionLog value) {
            if (value != null) {
                this.logCase_ = 4;
                this.log_ = value;
                return this;
            }
            throw new NullPointerException();
        }

        /**
         * Resets the timestamp and the oneof; cachedSize -1 forces the next size query to
         * recompute.
         */
        public RealTimeTagClientLog clear() {
            this.clientTimestampMs = 0;
            clearLog();
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Only the branch matching logCase_ runs, so at most one of fields 1 to 4 is written,
            // always before field 7.
            if (this.logCase_ == 1) {
                output.writeMessage(1, (MessageNano) this.log_);
            }
            if (this.logCase_ == 2) {
                output.writeMessage(2, (MessageNano) this.log_);
            }
            if (this.logCase_ == 3) {
                output.writeMessage(3, (MessageNano) this.log_);
            }
            if (this.logCase_ == 4) {
                output.writeMessage(4, (MessageNano) this.log_);
            }
            long timestampMs = this.clientTimestampMs;
            // A zero timestamp is the default and is not written. It goes out as an unsigned
            // varint, so a negative long takes the full ten bytes.
            if (timestampMs != 0) {
                output.writeUInt64(7, timestampMs);
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Mirrors writeTo branch for branch so the size matches the bytes written.
            if (this.logCase_ == 1) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, (MessageNano) this.log_);
            }
            if (this.logCase_ == 2) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, (MessageNano) this.log_);
            }
            if (this.logCase_ == 3) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, (MessageNano) this.log_);
            }
            if (this.logCase_ == 4) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, (MessageNano) this.log_);
            }
            long timestampMs = this.clientTimestampMs;
            if (timestampMs != 0) {
                return size + CodedOutputByteBufferNano.computeUInt64Size(7, timestampMs);
            }
            return size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public RealTimeTagClientLog mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // A tag is the field number times 8 plus the wire type: 10, 18, 26 and 34 are
                // fields 1 to 4, length-delimited, and 56 is field 7 as a varint.
                if (tag == 10) {
                    // If the same case is already set, the new bytes merge into the existing
                    // object. Any other case is replaced by a new object, so a field 3 after a
                    // field 1 discards the field-1 payload even though both are TagRealShowLog.
                    if (this.logCase_ != 1) {
                        this.log_ = new TagRealShowLog();
                    }
                    input.readMessage((MessageNano) this.log_);
                    this.logCase_ = 1;
                } else if (tag == 18) {
                    if (this.logCase_ != 2) {
                        this.log_ = new TagActionLog();
                    }
                    input.readMessage((MessageNano) this.log_);
                    this.logCase_ = 2;
                } else if (tag == 26) {
                    if (this.logCase_ != 3) {
                        this.log_ = new TagRealShowLog();
                    }
                    input.readMessage((MessageNano) this.log_);
                    this.logCase_ = 3;
                } else if (tag == 34) {
                    if (this.logCase_ != 4) {
                        this.log_ = new TagActionLog();
                    }
                    input.readMessage((MessageNano) this.log_);
                    this.logCase_ = 4;
                } else if (tag != 56) {
                    // Unknown fields are skipped; a false result means an end-group tag, which
                    // ends this message's parse.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.clientTimestampMs = input.readUInt64();
                }
            }
        }

        /**
         * Parses a whole byte array into a new instance; malformed input raises
         * InvalidProtocolBufferNanoException.
         */
        public static RealTimeTagClientLog parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RealTimeTagClientLog(), data);
        }

        public static RealTimeTagClientLog parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RealTimeTagClientLog().mergeFrom(input);
        }
    }

    /**
     * A session id (field 1) with a repeated list of tag identities (field 2); null list entries
     * are skipped both when writing and when sizing.
     */
    public static final class TagRealShowLog extends MessageNano {
        private static volatile TagRealShowLog[] _emptyArray;
        public String sessionId;
        public TagIdentityClient[] tagIdentity;

        public static TagRealShowLog[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TagRealShowLog[0];
                    }
                }
            }
            return _emptyArray;
        }

        public TagRealShowLog() {
            clear();
        }

        public TagRealShowLog clear() {
            this.sessionId = "";
            this.tagIdentity = TagIdentityClient.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.sessionId.equals("")) {
                output.writeString(1, this.sessionId);
            }
            TagIdentityClient[] identities = this.tagIdentity;
            if (identities != null && identities.length > 0) {
                int i = 0;
                while (true) {
                    TagIdentityClient[] currentIdentities = this.tagIdentity;
                    if (i >= currentIdentities.length) {
                        break;
                    }
                    TagIdentityClient identity = currentIdentities[i];
                    if (identity != null) {
                        output.writeMessage(2, identity);
                    }
                    i++;
                }
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.sessionId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.sessionId);
            }
            TagIdentityClient[] identities = this.tagIdentity;
            // A null or empty list adds nothing beyond the session id's size.
            if (identities == null || identities.length <= 0) {
                return size;
            }
            int i = 0;
            while (true) {
                TagIdentityClient[] currentIdentities = this.tagIdentity;
                if (i >= currentIdentities.length) {
                    return size;
                }
                TagIdentityClient identity = currentIdentities[i];
                if (identity != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, identity);
                }
                i++;
            }
        }

        @Override // com.google.protobuf.nano.MessageNano
        public TagRealShowLog mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // 10 is field 1 as a length-delimited string; 18, handled in the last branch, is
                // the repeated field 2.
                if (tag == 10) {
                    this.sessionId = input.readString();
                } else if (tag != 18) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // Sizes the array for the whole run of consecutive field-2 tags and appends
                    // after existing entries. Example: with 1 existing entry and a run of 2 tags,
                    // a 3-slot array is built. Slot 1 is read, then readTag() consumes the tag of
                    // slot 2. Slot 2 is read last without consuming a tag, so the outer loop sees
                    // the next one.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    TagIdentityClient[] identities = this.tagIdentity;
                    int i = identities == null ? 0 : identities.length;
                    TagIdentityClient[] newArray = new TagIdentityClient[(i + arrayLength)];
                    if (i != 0) {
                        System.arraycopy(identities, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = new TagIdentityClient();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new TagIdentityClient();
                    input.readMessage(newArray[i]);
                    this.tagIdentity = newArray;
                }
            }
        }

        public static TagRealShowLog parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TagRealShowLog(), data);
        }

        public static TagRealShowLog parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TagRealShowLog().mergeFrom(input);
        }
    }

    /**
     * A single tag event: session id (field 1), action type (field 2, int32) and one tag identity
     * (field 3), each left out when at its default of empty, zero or null.
     */
    public static final class TagActionLog extends MessageNano {
        private static volatile TagActionLog[] _emptyArray;
        public int actionType;
        public String sessionId;
        public TagIdentityClient tag;

        public static TagActionLog[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TagActionLog[0];
                    }
                }
            }
            return _emptyArray;
        }

        public TagActionLog() {
            clear();
        }

        public TagActionLog clear() {
            this.sessionId = "";
            this.actionType = 0;
            this.tag = null;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.sessionId.equals("")) {
                output.writeString(1, this.sessionId);
            }
            int actionTypeValue = this.actionType;
            if (actionTypeValue != 0) {
                output.writeInt32(2, actionTypeValue);
            }
            TagIdentityClient tagIdentityClient = this.tag;
            if (tagIdentityClient != null) {
                output.writeMessage(3, tagIdentityClient);
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.sessionId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.sessionId);
            }
            int actionTypeValue = this.actionType;
            if (actionTypeValue != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, actionTypeValue);
            }
            TagIdentityClient tagIdentityClient = this.tag;
            if (tagIdentityClient != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(3, tagIdentityClient);
            }
            return size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public TagActionLog mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int wireTag = input.readTag();
                if (wireTag == 0) {
                    return this;
                }
                if (wireTag == 10) {
                    this.sessionId = input.readString();
                } else if (wireTag == 16) {
                    // Only 0 to 3, the TagActionType values, are stored; any other number is read
                    // and dropped, leaving actionType at its earlier value.
                    int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            this.actionType = value;
                            break;
                    }
                } else if (wireTag != 26) {
                    if (!WireFormatNano.parseUnknownField(input, wireTag)) {
                        return this;
                    }
                } else {
                    // A repeated field 3 merges into the existing TagIdentityClient instead of
                    // replacing it.
                    if (this.tag == null) {
                        this.tag = new TagIdentityClient();
                    }
                    input.readMessage(this.tag);
                }
            }
        }

        public static TagActionLog parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TagActionLog(), data);
        }

        public static TagActionLog parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TagActionLog().mergeFrom(input);
        }
    }

    /**
     * Source-only int constants for TagActionLog.actionType; they are the same four values its
     * mergeFrom accepts.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TagActionType {
        public static final int MORE_TAG_BUTTON_CLICK = 3;
        public static final int PHOTO_CLICK = 2;
        public static final int TAG_ACTION_TYPE_UNKNOWN = 0;
        public static final int TAG_CLICK = 1;
    }

    /**
     * Identity of one tag: an int type (field 1), a string id (field 2) and a repeated list of
     * photo ids (field 3).
     */
    public static final class TagIdentityClient extends MessageNano {
        private static volatile TagIdentityClient[] _emptyArray;
        public String id;
        public String[] photoId;
        public int type;

        public static TagIdentityClient[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TagIdentityClient[0];
                    }
                }
            }
            return _emptyArray;
        }

        public TagIdentityClient() {
            clear();
        }

        public TagIdentityClient clear() {
            this.type = 0;
            this.id = "";
            // Uses the runtime's shared empty string array, so clear() allocates nothing for this
            // field.
            this.photoId = WireFormatNano.EMPTY_STRING_ARRAY;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            int typeValue = this.type;
            if (typeValue != 0) {
                output.writeInt32(1, typeValue);
            }
            if (!this.id.equals("")) {
                output.writeString(2, this.id);
            }
            String[] photoIds = this.photoId;
            if (photoIds != null && photoIds.length > 0) {
                int index = 0;
                while (true) {
                    String[] currentPhotoIds = this.photoId;
                    if (index >= currentPhotoIds.length) {
                        break;
                    }
                    String element = currentPhotoIds[index];
                    // Null strings in photoId are skipped, so they are absent after a round trip.
                    if (element != null) {
                        output.writeString(3, element);
                    }
                    index++;
                }
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            int typeValue = this.type;
            if (typeValue != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, typeValue);
            }
            if (!this.id.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.id);
            }
            String[] photoIds = this.photoId;
            if (photoIds == null || photoIds.length <= 0) {
                return size;
            }
            int index = 0;
            int dataCount = 0;
            // Each field-3 tag fits in one byte (3*8+2 = 26), so tag cost is the non-null count
            // times 1. Example: {"ab", null, "c"} gives dataCount (1+2)+(1+1) = 5 and 2 tag bytes,
            // adding 7.
            int photoIdCount = 0;
            while (true) {
                String[] currentPhotoIds = this.photoId;
                if (index >= currentPhotoIds.length) {
                    return size + dataCount + (photoIdCount * 1);
                }
                String element = currentPhotoIds[index];
                if (element != null) {
                    photoIdCount++;
                    dataCount += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                }
                index++;
            }
        }

        @Override // com.google.protobuf.nano.MessageNano
        public TagIdentityClient mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    int value = input.readInt32();
                    // Only the listed type values are stored; any other number is consumed and
                    // ignored, leaving the earlier type.
                    switch (value) {
                        case 0:
                        case 1:
                        case 256:
                        case 384:
                        case 512:
                        case 65536:
                        case 128:
                        case 129:
                        case 130:
                        case 131:
                        case 132:
                        case 133:
                        case 134:
                        case 135:
                            this.type = value;
                            break;
                    }
                } else if (tag == 18) {
                    this.id = input.readString();
                } else if (tag != 26) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // Same run-based growth as the other repeated fields, but each element is a
                    // string read directly. The last string is read without a following readTag(),
                    // so the outer loop reads the next tag.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    String[] photoIds = this.photoId;
                    int i = photoIds == null ? 0 : photoIds.length;
                    String[] newArray = new String[(i + arrayLength)];
                    if (i != 0) {
                        System.arraycopy(photoIds, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = input.readString();
                        input.readTag();
                        i++;
                    }
                    newArray[i] = input.readString();
                    this.photoId = newArray;
                }
            }
        }

        /**
         * Parses a whole byte array into a new instance; malformed input raises
         * InvalidProtocolBufferNanoException.
         */
        public static TagIdentityClient parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TagIdentityClient(), data);
        }

        public static TagIdentityClient parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TagIdentityClient().mergeFrom(input);
        }
    }
}
