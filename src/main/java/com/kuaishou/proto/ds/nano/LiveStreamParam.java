/*
 * Describes a live stream as a protobuf nano message: a string id, two 64-bit ids, a repeated list
 * of small integers and a second string id. clear sets the defaults, and writeTo and
 * computeSerializedSize must agree byte for byte. mergeFrom accepts the integer list as either
 * repeated tags or one packed block. In both forms new values are appended after any the object
 * already holds.
 */
package com.kuaishou.proto.ds.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class LiveStreamParam extends MessageNano {
  /**
   * Lazily created under double-checked locking; volatile keeps the published array visible to all
   * threads.
   */
  private static volatile LiveStreamParam[] _emptyArray;

  public static LiveStreamParam[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new LiveStreamParam[0];
        }
      }
    }
    // Returns one shared zero-length array so default values need no new allocation.
    return _emptyArray;
  }

  public String strLiveId;

  public long liveId;

  public long ownerId;

  /**
   * Each element is sent as a uint32 and kept in a Java int, so values above 2147483647 read back
   * negative.
   */
  public int[] sourcePage;

  public String sOwnerId;

  public LiveStreamParam() {
    clear();
  }

  public LiveStreamParam clear() {
    strLiveId = "";
    liveId = 0L;
    ownerId = 0L;
    sourcePage = WireFormatNano.EMPTY_INT_ARRAY;
    sOwnerId = "";
    // Resets the cached size so a changed object is never reported with an old length.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    // Empty strings and zero ids are left out, and reading starts from those same defaults.
    if (!this.strLiveId.equals("")) {
      output.writeString(1, this.strLiveId);
    }
    if (this.liveId != 0L) {
      output.writeUInt64(2, this.liveId);
    }
    if (this.ownerId != 0L) {
      output.writeUInt64(3, this.ownerId);
    }
    // Each element is written unpacked, with its own field 4 tag.
    if (this.sourcePage != null && this.sourcePage.length > 0) {
      for (int i = 0; i < this.sourcePage.length; i++) {
        output.writeUInt32(4, this.sourcePage[i]);
      }
    }
    if (!this.sOwnerId.equals("")) {
      output.writeString(5, this.sOwnerId);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.strLiveId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.strLiveId);
    }
    if (this.liveId != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(2, this.liveId);
    }
    if (this.ownerId != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(3, this.ownerId);
    }
    if (this.sourcePage != null && this.sourcePage.length > 0) {
      int dataSize = 0;
      for (int i = 0; i < this.sourcePage.length; i++) {
        dataSize += CodedOutputByteBufferNano.computeUInt32SizeNoTag(this.sourcePage[i]);
      }
      size += dataSize;
      // The field 4 tag is one byte per element. Elements {1, 200} cost 1 + 2 data bytes plus 2
      // tag bytes, 5 bytes.
      size += 1 * this.sourcePage.length;
    }
    if (!this.sOwnerId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(5, this.sOwnerId);
    }
    return size;
  }

  @Override
  public LiveStreamParam mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        // Tag 0 marks the end of input and returns the filled object.
        case 0:
          return this;
        default: {
          // Unknown fields are skipped. An end-group tag returns early.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          this.strLiveId = input.readString();
          break;
        }
        // liveId and ownerId are plain varints, and a repeated tag overwrites the earlier value.
        case 16: {
          this.liveId = input.readUInt64();
          break;
        }
        case 24: {
          this.ownerId = input.readUInt64();
          break;
        }
        case 32: {
          // Counts how many field 4 tags follow in a row, so the array is resized once per run
          // rather than once per value.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 32);
          int i = this.sourcePage == null ? 0 : this.sourcePage.length;
          int[] newArray = new int[i + arrayLength];
          // Earlier values stay in front. Merging two messages therefore joins their lists.
          if (i != 0) {
            System.arraycopy(this.sourcePage, 0, newArray, 0, i);
          }
          // Reads a value and then its repeated tag, up to the last element. The last element
          // leaves the next tag for the loop.
          for (; i < newArray.length - 1; ++i) {
            newArray[i] = input.readUInt32();
            input.readTag();
          }
          newArray[i] = input.readUInt32();
          this.sourcePage = newArray;
          break;
        }
        // Tag 34 is field 4 packed: a length, then tagless varints.
        case 34: {
          int length = input.readRawVarint32();
          int limit = input.pushLimit(length);
          int arrayLength = 0;
          int startPos = input.getPosition();
          // The values are counted before any are stored. The input is then rewound to fill an
          // array of exact size.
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
          // Gives back the enclosing limit so reading continues past the packed block.
          input.popLimit(limit);
          break;
        }
        case 42: {
          this.sOwnerId = input.readString();
          break;
        }
      }
    }
  }

  /**
   * Bad input raises an InvalidProtocolBufferNanoException rather than returning a partial
   * message.
   */
  public static LiveStreamParam parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new LiveStreamParam(), data);
  }

  /**
   * Reads from the current position until a zero tag or an end-group tag.
   */
  public static LiveStreamParam parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    return new LiveStreamParam().mergeFrom(input);
  }
}
