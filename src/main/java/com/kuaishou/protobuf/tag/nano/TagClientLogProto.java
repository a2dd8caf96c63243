/*
 * Defines a nano protobuf message recording one user action on a tag, with the user, the tag
 * package, the action kind, the photo id and a server timestamp. writeTo and computeSerializedSize
 * skip the same zero, null and empty values in the same field order, so the computed size matches
 * the bytes actually written. mergeFrom reads tagged fields until input ends and keeps only
 * recognized action values. The parseFrom helpers build a fresh cleared message and merge the
 * input into it.
 */
package com.kuaishou.protobuf.tag.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.client.log.content.packages.nano.ClientContent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface TagClientLogProto {

    // 用户行为日志

    final class TagClientLog extends MessageNano {
        /**
         * Shared zero-length array, created on first request and reused afterwards; volatile so
         * the double-checked initialization below publishes it correctly across threads.
         */
        private static volatile TagClientLog[] _emptyArray;


        /**
         * 当前用户
         */
        public long userId;

        /**
         * Tag Package
         */
        public ClientContent.TagPackage tagPackage;

        /**
         * 触发日志的用户行为（客户端）
         *
         * @see ActionType
         */
        public int actionType;

        /**
         * the object identifier of current activity.
         * e.g. photo_id
         */
        public String photoId;

        /**
         * 触发行为时的服务端标准时间戳
         */
        public long serverTimestampMs;

        public static TagClientLog[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    // Checked again under the lock because another thread may have created the
                    // array between the first check and acquiring the lock.
                    if (_emptyArray == null) {
                        _emptyArray = new TagClientLog[0];
                    }
                }
            }
            return _emptyArray;
        }

        public TagClientLog() {
            // Clearing in the constructor sets photoId to the empty string, which writeTo and
            // computeSerializedSize rely on because they call photoId.equals and need it non-null.
            clear();
        }

        public TagClientLog clear() {
            userId = 0L;
            tagPackage = null;
            actionType = 0;
            photoId = "";
            serverTimestampMs = 0L;
            // -1 marks the cached size as not yet computed, so the next size request recomputes it
            // from the current field values.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Fields holding their default value are not written at all, so a reader sees them as
            // absent and falls back to the same defaults.
            if (this.userId != 0L) {
                output.writeUInt64(1, this.userId);
            }
            if (this.tagPackage != null) {
                output.writeMessage(2, this.tagPackage);
            }
            if (this.actionType != 0) {
                output.writeInt32(3, this.actionType);
            }
            if (!this.photoId.equals("")) {
                output.writeString(4, this.photoId);
            }
            if (this.serverTimestampMs != 0L) {
                output.writeUInt64(5, this.serverTimestampMs);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Every condition here must mirror writeTo exactly; a field counted here but not
            // written, or the reverse, would corrupt length prefixes in enclosing messages.
            int size = super.computeSerializedSize();
            if (this.userId != 0L) {
                size += CodedOutputByteBufferNano
                        .computeUInt64Size(1, this.userId);
            }
            if (this.tagPackage != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(2, this.tagPackage);
            }
            if (this.actionType != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(3, this.actionType);
            }
            if (!this.photoId.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(4, this.photoId);
            }
            if (this.serverTimestampMs != 0L) {
                size += CodedOutputByteBufferNano
                        .computeUInt64Size(5, this.serverTimestampMs);
            }
            return size;
        }

        @Override
        public TagClientLog mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                // A tag is the field number shifted left three bits, OR'd with the wire type: 8 is
                // field 1 varint, 18 is field 2 length-delimited, 24 is field 3, 34 is field 4, 40
                // is field 5.
                int tag = input.readTag();
                switch (tag) {
                    // Tag 0 means the input is exhausted, which ends the merge.
                    case 0:
                        return this;
                    default: {
                        // Unrecognized fields are skipped; parsing stops early when the skip
                        // helper returns false.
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
                        if (this.tagPackage == null) {
                            this.tagPackage = new ClientContent.TagPackage();
                        }
                        // Merges into any existing tagPackage, so a repeated field 2 combines its
                        // contents instead of replacing them.
                        input.readMessage(this.tagPackage);
                        break;
                    }
                    case 24: {
                        int value = input.readInt32();
                        // Only listed ActionType codes are accepted. Example: a varint 5 on field
                        // 3 matches no case, so it is discarded and actionType keeps its previous
                        // value.
                        switch (value) {
                            case ActionType.UNKNOWN_ACTION:
                            case ActionType.CLICK_TAG:
                            case ActionType.JOIN_TOPIC:
                                this.actionType = value;
                                break;
                        }
                        break;
                    }
                    case 34: {
                        this.photoId = input.readString();
                        break;
                    }
                    case 40: {
                        this.serverTimestampMs = input.readUInt64();
                        break;
                    }
                }
            }
        }

        public static TagClientLog parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Malformed bytes surface as InvalidProtocolBufferNanoException.
            return MessageNano.mergeFrom(new TagClientLog(), data);
        }

        public static TagClientLog parseFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new TagClientLog().mergeFrom(input);
        }

        /**
         * Codes stored in actionType; the set of cases in mergeFrom has to list each one here, or
         * that value is dropped when parsed.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface ActionType {
            /**
             * 未知行为
             */
            final int UNKNOWN_ACTION = 0;
            /**
             * 点击进入话题
             */
            final int CLICK_TAG = 1;
            /**
             * 参与话题
             */
            final int JOIN_TOPIC = 2;
        }
    }
}
