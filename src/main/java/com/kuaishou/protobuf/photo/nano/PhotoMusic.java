/*
 * Defines the Music message as a class nested in the PhotoMusic interface, holding string, int and
 * long fields plus a Type set of allowed int codes. clear gives every field its default, an empty
 * string or zero. writeTo and computeSerializedSize both skip fields that still hold that default,
 * so a default value and an absent field look the same on the wire. mergeFrom reads tags until the
 * input ends, assigning each known field and accepting only type codes listed in Type. parseFrom
 * runs mergeFrom on a fresh instance.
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

public interface PhotoMusic {

  final class Music extends MessageNano {

    /**
     * Shared zero-length array returned by emptyArray, published through the volatile field once
     * built under the library lock.
     */
    private static volatile Music[] _emptyArray;
    public String id;
    public String name;
    public String url;
    public String artist;
    /**
     * {@link com.kuaishou.protobuf.photo.nano.PhotoMusic.Music.Type}
     */
    public int type;
    /**
     * These three longs are written as int64 varints, so a negative value takes ten bytes on the
     * wire.
     */
    public long channelId;
    public long usedStart;
    public long usedDuration;
    public String tagSourcePhotoId;
    public String expTag;

    public static Music[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Music[0];
          }
        }
      }
      return _emptyArray;
    }

    public Music() {
      clear();
    }

    /**
     * Strings are reset to "" rather than null; writeTo and computeSerializedSize call equals on
     * every string field and depend on it being non-null.
     */
    public Music clear() {
      id = "";
      name = "";
      url = "";
      artist = "";
      type = 0;
      channelId = 0L;
      usedStart = 0L;
      usedDuration = 0L;
      tagSourcePhotoId = "";
      expTag = "";
      // -1 tells the base class the cached size is stale and must be recomputed on the next size
      // query.
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
      // Fields are written in ascending field number; each string goes out only when non-empty, as
      // tag, UTF-8 byte length and bytes.
      if (!this.id.equals("")) {
        output.writeString(1, this.id);
      }
      if (!this.name.equals("")) {
        output.writeString(2, this.name);
      }
      if (!this.url.equals("")) {
        output.writeString(3, this.url);
      }
      if (!this.artist.equals("")) {
        output.writeString(4, this.artist);
      }
      // 0 is Type.UNKNOWN and also the default, so it is never written.
      if (this.type != 0) {
        output.writeInt32(5, this.type);
      }
      if (this.channelId != 0L) {
        output.writeInt64(6, this.channelId);
      }
      if (this.usedStart != 0L) {
        output.writeInt64(7, this.usedStart);
      }
      if (this.usedDuration != 0L) {
        output.writeInt64(8, this.usedDuration);
      }
      if (!this.tagSourcePhotoId.equals("")) {
        output.writeString(9, this.tagSourcePhotoId);
      }
      if (!this.expTag.equals("")) {
        output.writeString(10, this.expTag);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.id.equals("")) {
        // For an id of "abc" this adds 5: one tag byte, one length byte and three bytes of text.
        size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
      }
      if (!this.name.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
      }
      if (!this.url.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.url);
      }
      if (!this.artist.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.artist);
      }
      if (this.type != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.type);
      }
      if (this.channelId != 0L) {
        // A channelId of 300 adds 3: one tag byte and a two-byte varint.
        size += CodedOutputByteBufferNano.computeInt64Size(6, this.channelId);
      }
      if (this.usedStart != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(7, this.usedStart);
      }
      if (this.usedDuration != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(8, this.usedDuration);
      }
      if (!this.tagSourcePhotoId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(9, this.tagSourcePhotoId);
      }
      if (!this.expTag.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(10, this.expTag);
      }
      return size;
    }

    @Override
    public Music mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            // Unknown tags are skipped by the library; a false result stops parsing and returns
            // the fields read so far.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Tag equals field number × 8 plus wire type, so 10 is field 1 length-delimited; string
          // tags 18 to 82 follow the same rule, and varint tags 40 to 64 use wire type 0.
          case 10: {
            this.id = input.readString();
            break;
          }
          case 18: {
            this.name = input.readString();
            break;
          }
          case 26: {
            this.url = input.readString();
            break;
          }
          case 34: {
            this.artist = input.readString();
            break;
          }
          case 40: {
            int value = input.readInt32();
            // Only codes 0 through 9 from Type are stored; any other value, for example 12, is
            // read and discarded, leaving type at its previous value.
            switch (value) {
              case Music.Type.UNKNOWN:
              case Music.Type.BGM:
              case Music.Type.KARA:
              case Music.Type.LIP:
              case Music.Type.ELECTRICAL:
              case Music.Type.BAIDU:
              case Music.Type.LOCAL:
              case Music.Type.ORIGINAL:
              case Music.Type.COVER:
              case Music.Type.SOUND_TRACK:
                this.type = value;
                break;
              default:
                break;
            }
            break;
          }
          case 48: {
            this.channelId = input.readInt64();
            break;
          }
          case 56: {
            this.usedStart = input.readInt64();
            break;
          }
          case 64: {
            this.usedDuration = input.readInt64();
            break;
          }
          case 74: {
            this.tagSourcePhotoId = input.readString();
            break;
          }
          case 82: {
            this.expTag = input.readString();
            break;
          }
        }
      }
    }

    public static Music parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
      // Starts from a cleared instance, so fields missing from data keep their defaults.
      return MessageNano.mergeFrom(new Music(), data);
    }

    public static Music parseFrom(CodedInputByteBufferNano input)
            throws IOException {
      return new Music().mergeFrom(input);
    }

    /**
     * SOURCE retention keeps this annotation out of class files, so it serves only as a marker for
     * tools; its constants are the codes mergeFrom accepts for type.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
      int UNKNOWN = 0;
      int BGM = 1;
      int KARA = 2;
      int LIP = 3;
      int ELECTRICAL = 4;
      int BAIDU = 5;
      int LOCAL = 6;
      int ORIGINAL = 7;
      int COVER = 8;
      int SOUND_TRACK = 9;
    }

  }

}
