/*
 * Holds up to six optional nested messages and converts them to and from the protobuf nano wire
 * format. writeTo emits each non-null nested message as a length-delimited field, numbered 3 to 8
 * in ascending order. computeSerializedSize adds up exactly the same fields, so the size it
 * reports matches the bytes writeTo produces. mergeFrom reads tags until the input ends and fills
 * or merges into the nested messages. The static parseFrom methods run mergeFrom on a fresh
 * instance.
 */
package com.kuaishou.protobuf.photo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class PhotoMetaForHive extends MessageNano {

  /**
   * Shared zero-length array handed out by emptyArray; volatile so a thread that sees it non-null
   * also sees the finished array.
   */
  private static volatile PhotoMetaForHive[] _emptyArray;
  /**
   * A null field means absent: clear sets all six to null, writeTo skips null ones, and mergeFrom
   * creates one only when its tag appears.
   */
  public Common common;
  public PhotoVideoInfo.VideoInfo videoInfo;
  public PhotoRecord.Record record;
  public PhotoEdit.Edit edit;
  public PhotoShare.Share share;
  public PhotoLiveClip.LiveClip liveClip;

  /**
   * Double-checked locking on the library's shared lock, so every caller gets the same single
   * instance and the lock is only taken while it is still null.
   */
  public static PhotoMetaForHive[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new PhotoMetaForHive[0];
        }
      }
    }
    return _emptyArray;
  }

  public PhotoMetaForHive() {
    clear();
  }

  public PhotoMetaForHive clear() {
    common = null;
    videoInfo = null;
    record = null;
    edit = null;
    share = null;
    liveClip = null;
    // -1 marks the serialized size as not yet computed, so the next size query recomputes it
    // instead of reusing a value from before the reset.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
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
    if (this.liveClip != null) {
      output.writeMessage(8, this.liveClip);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.common != null) {
      // For a Common whose encoding is 10 bytes this adds 12: one tag byte, one length byte and
      // the 10 body bytes.
      size += CodedOutputByteBufferNano.computeMessageSize(3, this.common);
    }
    if (this.videoInfo != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(4, this.videoInfo);
    }
    if (this.record != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(5, this.record);
    }
    if (this.edit != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(6, this.edit);
    }
    if (this.share != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(7, this.share);
    }
    if (this.liveClip != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(8, this.liveClip);
    }
    return size;
  }

  @Override
  public PhotoMetaForHive mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Tags not handled below are skipped by the library; a false result ends parsing and
          // returns what has been read so far.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        // Tag 26 is field 3 (3 × 8) plus wire type 2; if the field occurs twice, the second copy
        // merges into the existing Common rather than replacing it.
        case 26: {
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
          if (this.liveClip == null) {
            this.liveClip = new PhotoLiveClip.LiveClip();
          }
          input.readMessage(this.liveClip);
          break;
        }
      }
    }
  }

  public static PhotoMetaForHive parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
    // Runs through MessageNano.mergeFrom, which reports malformed bytes as
    // InvalidProtocolBufferNanoException.
    return MessageNano.mergeFrom(new PhotoMetaForHive(), data);
  }

  public static PhotoMetaForHive parseFrom(CodedInputByteBufferNano input)
          throws IOException {
    return new PhotoMetaForHive().mergeFrom(input);
  }

}
