/*
 * Carries client and request details as a protobuf nano message of sixteen scalar fields: numeric
 * ids, an address and port, a timestamp, and several strings. clear resets all of them to zero or
 * "". writeTo emits them in field-number order and computeSerializedSize adds up the same bytes,
 * so the two must change together. mergeFrom reads tags until the input ends. A field seen more
 * than once keeps the last value, and fields it does not know are skipped.
 */
package com.kuaishou.proto.ds.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class DSUserRecoClientInfo extends MessageNano {
  /**
   * Created once under the library's shared lock and then reused; volatile makes the finished
   * array visible to other threads.
   */
  private static volatile DSUserRecoClientInfo[] _emptyArray;

  public static DSUserRecoClientInfo[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new DSUserRecoClientInfo[0];
        }
      }
    }
    // Always the same zero-length instance, for use as a default for arrays of this message.
    return _emptyArray;
  }

  /**
   * Written and read as uint64 through a long, so a value with the top bit set round-trips as a
   * negative Java long.
   */
  public long userId;

  public long userRemoteIp;

  public String deviceId;

  /**
   * Sent as uint32 from a Java int. readUInt32 brings values above 2147483647 back as negative
   * ints.
   */
  public int clientId;

  public String appver;

  public String sysver;

  public String mod;

  public String location;

  public String net;

  public String ksLogId;

  public String channel;

  public long serverTimestamp;

  public String serverInfo;

  public String locale;

  public int userRemotePort;

  public String digitalUnionId;

  /**
   * Starts from the defaults, so a fresh object serializes to zero bytes.
   */
  public DSUserRecoClientInfo() {
    clear();
  }

  public DSUserRecoClientInfo clear() {
    userId = 0L;
    userRemoteIp = 0L;
    deviceId = "";
    clientId = 0;
    appver = "";
    sysver = "";
    mod = "";
    location = "";
    net = "";
    ksLogId = "";
    channel = "";
    serverTimestamp = 0L;
    serverInfo = "";
    locale = "";
    userRemotePort = 0;
    digitalUnionId = "";
    // Marks the cached size stale so the next size query walks the fields again.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    // Zero numbers and empty strings are omitted. A reader that starts from clear sees the same
    // values, so leaving them out loses nothing.
    if (this.userId != 0L) {
      output.writeUInt64(1, this.userId);
    }
    if (this.userRemoteIp != 0L) {
      output.writeUInt64(2, this.userRemoteIp);
    }
    // The strings are compared with equals, so a null in any string field throws here rather than
    // being skipped.
    if (!this.deviceId.equals("")) {
      output.writeString(3, this.deviceId);
    }
    if (this.clientId != 0) {
      output.writeUInt32(4, this.clientId);
    }
    if (!this.appver.equals("")) {
      output.writeString(5, this.appver);
    }
    if (!this.sysver.equals("")) {
      output.writeString(6, this.sysver);
    }
    if (!this.mod.equals("")) {
      output.writeString(7, this.mod);
    }
    if (!this.location.equals("")) {
      output.writeString(8, this.location);
    }
    if (!this.net.equals("")) {
      output.writeString(9, this.net);
    }
    if (!this.ksLogId.equals("")) {
      output.writeString(10, this.ksLogId);
    }
    if (!this.channel.equals("")) {
      output.writeString(11, this.channel);
    }
    if (this.serverTimestamp != 0L) {
      output.writeUInt64(12, this.serverTimestamp);
    }
    if (!this.serverInfo.equals("")) {
      output.writeString(13, this.serverInfo);
    }
    if (!this.locale.equals("")) {
      output.writeString(14, this.locale);
    }
    if (this.userRemotePort != 0) {
      output.writeUInt32(15, this.userRemotePort);
    }
    // Field 16 is the first whose tag needs two varint bytes, 130 encoding as 0x82 0x01.
    if (!this.digitalUnionId.equals("")) {
      output.writeString(16, this.digitalUnionId);
    }
    // Called after the own fields so that whatever the base class adds comes last.
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    // Each field is counted under the same condition writeTo uses to write it. Without this the
    // reported size and the written bytes would differ.
    int size = super.computeSerializedSize();
    if (this.userId != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(1, this.userId);
    }
    if (this.userRemoteIp != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(2, this.userRemoteIp);
    }
    if (!this.deviceId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.deviceId);
    }
    if (this.clientId != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(4, this.clientId);
    }
    if (!this.appver.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(5, this.appver);
    }
    if (!this.sysver.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(6, this.sysver);
    }
    if (!this.mod.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(7, this.mod);
    }
    if (!this.location.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(8, this.location);
    }
    if (!this.net.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(9, this.net);
    }
    if (!this.ksLogId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(10, this.ksLogId);
    }
    if (!this.channel.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(11, this.channel);
    }
    if (this.serverTimestamp != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(12, this.serverTimestamp);
    }
    if (!this.serverInfo.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(13, this.serverInfo);
    }
    if (!this.locale.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(14, this.locale);
    }
    if (this.userRemotePort != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(15, this.userRemotePort);
    }
    if (!this.digitalUnionId.equals("")) {
      // Here the tag counts 2 bytes. For "ab" this gives 2 tag + 1 length + 2 data = 5 bytes,
      // while fields 1 to 15 use a 1-byte tag.
      size += CodedOutputByteBufferNano.computeStringSize(16, this.digitalUnionId);
    }
    return size;
  }

  @Override
  public DSUserRecoClientInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      // A tag is the field number shifted left by three, OR the wire type. 8 is field 1 as a
      // varint, and 26 is field 3 as length-delimited.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Unknown tags are skipped and not kept, so a later writeTo drops them.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 8: {
          // Scalar fields are overwritten, not merged. A repeated tag keeps its last value.
          this.userId = input.readUInt64();
          break;
        }
        case 16: {
          this.userRemoteIp = input.readUInt64();
          break;
        }
        case 26: {
          this.deviceId = input.readString();
          break;
        }
        case 32: {
          this.clientId = input.readUInt32();
          break;
        }
        case 42: {
          this.appver = input.readString();
          break;
        }
        case 50: {
          this.sysver = input.readString();
          break;
        }
        case 58: {
          this.mod = input.readString();
          break;
        }
        case 66: {
          this.location = input.readString();
          break;
        }
        case 74: {
          this.net = input.readString();
          break;
        }
        case 82: {
          this.ksLogId = input.readString();
          break;
        }
        case 90: {
          this.channel = input.readString();
          break;
        }
        case 96: {
          this.serverTimestamp = input.readUInt64();
          break;
        }
        case 106: {
          this.serverInfo = input.readString();
          break;
        }
        case 114: {
          this.locale = input.readString();
          break;
        }
        case 120: {
          this.userRemotePort = input.readUInt32();
          break;
        }
        // 130 is field 16 as length-delimited, the only case here above one-byte tag values.
        case 130: {
          this.digitalUnionId = input.readString();
          break;
        }
      }
    }
  }

  /**
   * Malformed bytes give an InvalidProtocolBufferNanoException instead of a partly filled object.
   */
  public static DSUserRecoClientInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new DSUserRecoClientInfo(), data);
  }

  public static DSUserRecoClientInfo parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    return new DSUserRecoClientInfo().mergeFrom(input);
  }
}
