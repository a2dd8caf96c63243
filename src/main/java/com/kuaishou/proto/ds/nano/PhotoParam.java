/*
 * Holds two numeric ids, a list of int page codes and two string ids, and converts them to and
 * from protobuf wire format with the nano runtime. parseFrom builds a cleared instance and fills
 * it through mergeFrom, which reads tags until the input ends. writeTo emits only non-default
 * fields, in field-number order. computeSerializedSize must count exactly the bytes writeTo emits.
 * clear sets every field to its default and is run by the constructor.
 */
package com.kuaishou.proto.ds.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class PhotoParam extends
    MessageNano {

  /**
   * Shared zero-length array, created on the first call to emptyArray; volatile plus the second
   * null check under the runtime's shared lock keep it to a single published instance.
   */
  private static volatile PhotoParam[] _emptyArray;
  public static PhotoParam[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new PhotoParam[0];
        }
      }
    }
    return _emptyArray;
  }

  public long photoId;
  public long authorId;
  /**
   * Repeated field 3; each merge appends values to the existing ones rather than replacing them.
   */
  public int[] sourcePage;
  public String sPhotoId;
  public String sAuthorId;

  public PhotoParam() {
    clear();
  }

  public PhotoParam clear() {
    photoId = 0L;
    authorId = 0L;
    sourcePage = WireFormatNano.EMPTY_INT_ARRAY;
    sPhotoId = "";
    sAuthorId = "";
    // -1 marks the cached serialized size as stale, so the next size query recomputes it.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws java.io.IOException {
    if (this.photoId != 0L) {
      output.writeUInt64(1, this.photoId);
    }
    if (this.authorId != 0L) {
      output.writeUInt64(2, this.authorId);
    }
    // Written unpacked, as one tag and varint per element, although mergeFrom also accepts the
    // packed form.
    if (this.sourcePage != null && this.sourcePage.length > 0) {
      for (int i = 0; i < this.sourcePage.length; i++) {
        output.writeUInt32(3, this.sourcePage[i]);
      }
    }
    if (!this.sPhotoId.equals("")) {
      output.writeString(4, this.sPhotoId);
    }
    if (!this.sAuthorId.equals("")) {
      output.writeString(5, this.sAuthorId);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.photoId != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(1, this.photoId);
    }
    if (this.authorId != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(2, this.authorId);
    }
    if (this.sourcePage != null && this.sourcePage.length > 0) {
      int dataSize = 0;
      for (int i = 0; i < this.sourcePage.length; i++) {
        int element = this.sourcePage[i];
        dataSize += CodedOutputByteBufferNano.computeUInt32SizeNoTag(element);
      }
      size += dataSize;
      // Each element carries its own one-byte tag, because field 3 with varint type encodes as 24,
      // which is below 128. For example, {1, 300} takes 1+2=3 data bytes plus 2 tag bytes, 5 in
      // total.
      size += 1 * this.sourcePage.length;
    }
    if (!this.sPhotoId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, this.sPhotoId);
    }
    if (!this.sAuthorId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(5, this.sAuthorId);
    }
    return size;
  }

  @Override
  public PhotoParam mergeFrom(
          CodedInputByteBufferNano input)
      throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        // readTag returns 0 at end of input, which ends the merge.
        case 0:
          return this;
        default: {
          // Unknown fields are skipped so that parsing continues; a false result also ends the
          // merge.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 8: {
          this.photoId = input.readUInt64();
          break;
        }
        case 16: {
          this.authorId = input.readUInt64();
          break;
        }
        case 24: {
          // Counts the consecutive tag-24 entries, the current one included, so the array grows
          // only once and existing values stay in front. For example, 2 existing values plus 3
          // entries gives a length of 5.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 24);
          int i = this.sourcePage == null ? 0 : this.sourcePage.length;
          int[] newArray = new int[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.sourcePage, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; ++i) {
            newArray[i] = input.readUInt32();
            // Consumes the next entry's tag; the last value is read without it, so the outer loop
            // reads the tag that follows.
            input.readTag();
          }
          newArray[i] = input.readUInt32();
          this.sourcePage = newArray;
          break;
        }
        case 26: {
          int length = input.readRawVarint32();
          int limit = input.pushLimit(length);
          int arrayLength = 0;
          int startPos = input.getPosition();
          // In the packed form, the varints inside the length limit are counted first, then the
          // input is rewound and they are read into the enlarged array.
          while (input.getBytesUntilLimit() > 0) {
            input.readUInt32();
            arrayLength++;
          }
          input.rewindToPosition(startPos);
          int i = this.sourcePage == null ? 0 : this.sourcePage.length;
          int[] newArray = new int[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.sourcePage, 0, newArray, 0, i);
          }
          for (; i < newArray.length; ++i) {
            newArray[i] = input.readUInt32();
          }
          this.sourcePage = newArray;
          input.popLimit(limit);
          break;
        }
        case 34: {
          this.sPhotoId = input.readString();
          break;
        }
        case 42: {
          this.sAuthorId = input.readString();
          break;
        }
      }
    }
  }

  public static PhotoParam parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new PhotoParam(), data);
  }

  public static PhotoParam parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new PhotoParam().mergeFrom(input);
  }
}
