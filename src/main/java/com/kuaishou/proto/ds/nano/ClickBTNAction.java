/*
 * Holds a button click as a protobuf nano message: a string name and a repeated list of 64-bit
 * numbers. clear sets every field to its default. writeTo and computeSerializedSize walk the
 * fields in the same order and must agree byte for byte. mergeFrom accepts the list both unpacked
 * and packed, and appends to any values already held.
 */
package com.kuaishou.proto.ds.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class ClickBTNAction extends MessageNano {
  /**
   * Filled lazily with double-checked locking; the field is volatile so other threads see the
   * finished array.
   */
  private static volatile ClickBTNAction[] _emptyArray;

  public static ClickBTNAction[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ClickBTNAction[0];
        }
      }
    }
    // Every call after the first returns the same shared zero-length array, so callers can use it
    // as a default without allocating.
    return _emptyArray;
  }

  public String elementName;

  public long[] clickListParams;

  public ClickBTNAction() {
    clear();
  }

  public ClickBTNAction clear() {
    elementName = "";
    clickListParams = WireFormatNano.EMPTY_LONG_ARRAY;
    // A size of -1 marks the cached serialized size as stale, so the next size query recomputes
    // it.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    // An empty string is not written, and reading gives "" back anyway because clear starts from
    // it.
    if (!this.elementName.equals("")) {
      output.writeString(1, this.elementName);
    }
    // Written unpacked: each element gets its own tag for field 2 followed by its varint.
    if (this.clickListParams != null && this.clickListParams.length > 0) {
      for (int i = 0; i < this.clickListParams.length; i++) {
        output.writeInt64(2, this.clickListParams[i]);
      }
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.elementName.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.elementName);
    }
    if (this.clickListParams != null && this.clickListParams.length > 0) {
      int dataSize = 0;
      for (int i = 0; i < this.clickListParams.length; i++) {
        dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(this.clickListParams[i]);
      }
      size += dataSize;
      // The tag for field 2 fits in one byte, so one byte is added per element. For {1, 300} the
      // data is 1 + 2 bytes and the tags are 2 bytes, 5 in all.
      size += 1 * this.clickListParams.length;
    }
    return size;
  }

  @Override
  public ClickBTNAction mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        // A tag of 0 means the end of the input.
        case 0:
          return this;
        default: {
          // Unknown fields are skipped. A false result, from an end-group tag, ends the parse.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          this.elementName = input.readString();
          break;
        }
        // Tag 16 is field 2 as a single varint. Runs of equal tags are counted first so the array
        // grows only once.
        case 16: {
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
          int i = this.clickListParams == null ? 0 : this.clickListParams.length;
          long[] newArray = new long[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.clickListParams, 0, newArray, 0, i);
          }
          // Each value but the last is followed by reading the next tag, which is the counted
          // repeat. The last value leaves the following tag for the outer loop to read.
          for (; i < newArray.length - 1; ++i) {
            newArray[i] = input.readInt64();
            input.readTag();
          }
          newArray[i] = input.readInt64();
          this.clickListParams = newArray;
          break;
        }
        // Tag 18 is field 2 packed: a byte length followed by varints with no tags.
        case 18: {
          int length = input.readRawVarint32();
          int limit = input.pushLimit(length);
          int arrayLength = 0;
          int startPos = input.getPosition();
          // The first pass only counts the values inside the limit. The input is then rewound and
          // read again into an array of exact size.
          while (input.getBytesUntilLimit() > 0) {
            input.readInt64();
            arrayLength++;
          }
          input.rewindToPosition(startPos);
          int i = this.clickListParams == null ? 0 : this.clickListParams.length;
          long[] newArray = new long[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.clickListParams, 0, newArray, 0, i);
          }
          for (; i < newArray.length; ++i) {
            newArray[i] = input.readInt64();
          }
          this.clickListParams = newArray;
          // Restores the outer limit so the following fields are read beyond the packed block.
          input.popLimit(limit);
          break;
        }
      }
    }
  }

  public static ClickBTNAction parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ClickBTNAction(), data);
  }

  public static ClickBTNAction parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    return new ClickBTNAction().mergeFrom(input);
  }
}
