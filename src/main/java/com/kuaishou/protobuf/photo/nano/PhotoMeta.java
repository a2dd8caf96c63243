/*
 * Gathers a photo's metadata into one protobuf-nano message whose fields are other messages. These
 * are Common, video info, record, edit and share sections, a live clip, and a repeated list of
 * nested PhotoMeta entries named inherit. writeTo and computeSerializedSize handle each non-null
 * section under the same tests and write it with its own length prefix. When mergeFrom meets a
 * singular section again, it merges into the instance already present, but it appends inherit
 * entries to the existing array. clear nulls every section and points inherit at the shared empty
 * array.
 */
package com.kuaishou.protobuf.photo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class PhotoMeta extends MessageNano {

    private static volatile PhotoMeta[] _emptyArray;
    /**
     * Each singular section is null when absent, and a null section is not written.
     */
    public Common common;
    public PhotoVideoInfo.VideoInfo videoInfo;
    public PhotoRecord.Record record;
    public PhotoEdit.Edit edit;
    public PhotoShare.Share share;
    /**
     * Recursive list of nested entries. clear sets it to the shared empty array rather than null,
     * though writeTo and mergeFrom also accept null.
     */
    public PhotoMeta[] inherit;
    public PhotoLiveClip.LiveClip liveClip;

    public static PhotoMeta[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new PhotoMeta[0];
                }
            }
        }
        return _emptyArray;
    }

    public PhotoMeta() {
        clear();
    }

    public PhotoMeta clear() {
        common = null;
        videoInfo = null;
        record = null;
        edit = null;
        share = null;
        liveClip = null;
        // A zero-length array has no slots to change, so every cleared instance can share this
        // one.
        inherit = emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Numbering starts at 3. Fields 1 and 2 are never written, and on read their tags fall to
        // the default branch.
        if (this.common != null) {
            output.writeMessage(3, this.common);
        }
        if (this.videoInfo != null) {
            output.writeMessage(4, this.videoInfo);
        }
        if (this.record != null) {
            output.writeMessage(5, this.record);
        }
        if (this.edit != null) {
            output.writeMessage(6, this.edit);
        }
        if (this.share != null) {
            output.writeMessage(7, this.share);
        }
        // Each non-null element becomes its own field 8 entry and null slots are skipped; for
        // example, {a, null, b} produces two entries.
        if (this.inherit != null && this.inherit.length > 0) {
            for (int i = 0; i < this.inherit.length; i++) {
                PhotoMeta element = this.inherit[i];
                if (element != null) {
                    output.writeMessage(8, element);
                }
            }
        }
        if (this.liveClip != null) {
            output.writeMessage(9, this.liveClip);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.common != null) {
            size += CodedOutputByteBufferNano
                    .computeMessageSize(3, this.common);
        }
        if (this.videoInfo != null) {
            size += CodedOutputByteBufferNano
                    .computeMessageSize(4, this.videoInfo);
        }
        if (this.record != null) {
            size += CodedOutputByteBufferNano
                    .computeMessageSize(5, this.record);
        }
        if (this.edit != null) {
            size += CodedOutputByteBufferNano
                    .computeMessageSize(6, this.edit);
        }
        if (this.share != null) {
            size += CodedOutputByteBufferNano
                    .computeMessageSize(7, this.share);
        }
        // Sizes are added under the same null checks writeTo uses, so the total matches the bytes
        // written.
        if (this.inherit != null && this.inherit.length > 0) {
            for (int i = 0; i < this.inherit.length; i++) {
                PhotoMeta element = this.inherit[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(8, element);
                }
            }
        }
        if (this.liveClip != null) {
            size += CodedOutputByteBufferNano
                    .computeMessageSize(9, this.liveClip);
        }
        return size;
    }

    @Override
    public PhotoMeta mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tags 26 through 74 are fields 3 to 9, all length-delimited (field << 3 | 2); for
            // example, 66 = 8 << 3 | 2.
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 26: {
                    // Reuses an existing Common, so a repeated field 3 merges into it rather than
                    // replacing it. readMessage reads the length prefix and limits parsing to that
                    // many bytes.
                    if (this.common == null) {
                        this.common = new Common();
                    }
                    input.readMessage(this.common);
                    break;
                }
                case 34: {
                    if (this.videoInfo == null) {
                        this.videoInfo = new PhotoVideoInfo.VideoInfo();
                    }
                    input.readMessage(this.videoInfo);
                    break;
                }
                case 42: {
                    if (this.record == null) {
                        this.record = new PhotoRecord.Record();
                    }
                    input.readMessage(this.record);
                    break;
                }
                case 50: {
                    if (this.edit == null) {
                        this.edit = new PhotoEdit.Edit();
                    }
                    input.readMessage(this.edit);
                    break;
                }
                case 58: {
                    if (this.share == null) {
                        this.share = new PhotoShare.Share();
                    }
                    input.readMessage(this.share);
                    break;
                }
                case 66: {
                    // Counts how many field 8 entries follow back to back, starting with the one
                    // whose tag was just read. It then rewinds the input to that first entry's
                    // payload.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 66);
                    // i starts at the number of entries already held, so new entries are appended
                    // after them.
                    int i = this.inherit == null ? 0 : this.inherit.length;
                    PhotoMeta newArray[] = new PhotoMeta[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.inherit, 0, newArray, 0, i);
                    }
                    // Reads every new entry but the last, and consumes the next tag 66 after each
                    // one; the count guarantees that tag is there. For example, with 2 existing
                    // entries and 3 new ones, newArray has 5 slots: slots 2 and 3 are read in this
                    // loop and slot 4 after it.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new PhotoMeta();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // The last entry is read without consuming a tag, leaving the following tag
                    // for the while loop.
                    newArray[i] = new PhotoMeta();
                    input.readMessage(newArray[i]);
                    this.inherit = newArray;
                    break;
                }
                case 74: {
                    if (this.liveClip == null) {
                        this.liveClip = new PhotoLiveClip.LiveClip();
                    }
                    input.readMessage(this.liveClip);
                    break;
                }
            }
        }
    }

    public static PhotoMeta parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Throws InvalidProtocolBufferNanoException when the bytes are malformed, including those
        // of any nested section.
        return MessageNano.mergeFrom(new PhotoMeta(), data);
    }

    public static PhotoMeta parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        return new PhotoMeta().mergeFrom(input);
    }
}
