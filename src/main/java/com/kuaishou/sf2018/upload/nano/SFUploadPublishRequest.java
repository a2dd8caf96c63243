/*
 * Builds a publish request as fields 1 to 8: a context string, three unsigned counts (video width,
 * height, failure times) and four optional nested SFCdnResponseInfo messages for cover, video,
 * config and face. Scalars are written only when non-default and nested messages only when
 * non-null, and writeTo and computeSerializedSize follow the same field order and conditions so
 * the size matches the bytes. mergeFrom loops over tags until the input ends, creating each nested
 * message the first time its tag appears and merging later occurrences into it.
 */
package com.kuaishou.sf2018.upload.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SFUploadPublishRequest extends MessageNano {

    private static volatile SFUploadPublishRequest[] _emptyArray;

    /**
     * Empty after clear() and then left off the wire, so an empty string and an unset context
     * decode the same.
     */
    public String context;

    public int videoWidth;

    public int videoHeight;

    public int failureTimes;

    /**
     * The four response-info fields start null and are sent only once assigned; a null field is
     * simply absent on the wire.
     */
    public SFCdnResponseInfo coverResponseInfo;

    public SFCdnResponseInfo videoResponseInfo;

    public SFCdnResponseInfo configResponseInfo;

    public SFCdnResponseInfo faceResponseInfo;

    public static SFUploadPublishRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SFUploadPublishRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public SFUploadPublishRequest() {
        clear();
    }

    public SFUploadPublishRequest clear() {
        context = "";
        videoWidth = 0;
        videoHeight = 0;
        failureTimes = 0;
        coverResponseInfo = null;
        videoResponseInfo = null;
        configResponseInfo = null;
        faceResponseInfo = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (!this.context.equals("")) {
            output.writeString(1, this.context);
        }
        if (this.videoWidth != 0) {
            output.writeUInt32(2, this.videoWidth);
        }
        if (this.videoHeight != 0) {
            output.writeUInt32(3, this.videoHeight);
        }
        if (this.failureTimes != 0) {
            output.writeUInt32(4, this.failureTimes);
        }
        if (this.coverResponseInfo != null) {
            output.writeMessage(5, this.coverResponseInfo);
        }
        if (this.videoResponseInfo != null) {
            output.writeMessage(6, this.videoResponseInfo);
        }
        if (this.configResponseInfo != null) {
            output.writeMessage(7, this.configResponseInfo);
        }
        if (this.faceResponseInfo != null) {
            output.writeMessage(8, this.faceResponseInfo);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.context.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.context);
        }
        if (this.videoWidth != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(2, this.videoWidth);
        }
        if (this.videoHeight != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(3, this.videoHeight);
        }
        if (this.failureTimes != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(4, this.failureTimes);
        }
        // computeMessageSize asks each nested message for its size, which also caches it for the
        // matching writeMessage call.
        if (this.coverResponseInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, this.coverResponseInfo);
        }
        if (this.videoResponseInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, this.videoResponseInfo);
        }
        if (this.configResponseInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(7, this.configResponseInfo);
        }
        if (this.faceResponseInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(8, this.faceResponseInfo);
        }
        return size;
    }

    @Override
    public SFUploadPublishRequest mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            int tag = input.readTag();
            // Case order does not matter to the switch; case 0 marks the end of input and returns
            // the message built so far, and default skips unknown fields, stopping early if the
            // skip returns false.
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    this.context = input.readString();
                    break;
                }
                // Tags 16, 24 and 32 are fields 2, 3 and 4 as varints (2 << 3 = 16, and so on).
                case 16: {
                    this.videoWidth = input.readUInt32();
                    break;
                }
                case 24: {
                    this.videoHeight = input.readUInt32();
                    break;
                }
                case 32: {
                    this.failureTimes = input.readUInt32();
                    break;
                }
                // Tags 42, 50, 58 and 66 are fields 5 to 8, length-delimited (5 << 3 | 2 = 42); an
                // existing nested message is reused, so a repeated occurrence merges into it
                // rather than replacing it.
                case 42: {
                    if (this.coverResponseInfo == null) {
                        this.coverResponseInfo = new SFCdnResponseInfo();
                    }
                    input.readMessage(this.coverResponseInfo);
                    break;
                }
                case 50: {
                    if (this.videoResponseInfo == null) {
                        this.videoResponseInfo = new SFCdnResponseInfo();
                    }
                    input.readMessage(this.videoResponseInfo);
                    break;
                }
                case 58: {
                    if (this.configResponseInfo == null) {
                        this.configResponseInfo = new SFCdnResponseInfo();
                    }
                    input.readMessage(this.configResponseInfo);
                    break;
                }
                case 66: {
                    if (this.faceResponseInfo == null) {
                        this.faceResponseInfo = new SFCdnResponseInfo();
                    }
                    input.readMessage(this.faceResponseInfo);
                    break;
                }
            }
        }
    }

    public static SFUploadPublishRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Malformed bytes surface as InvalidProtocolBufferNanoException from
        // MessageNano.mergeFrom.
        SFUploadPublishRequest rlt = MessageNano.mergeFrom(new SFUploadPublishRequest(), data);
        return rlt;
    }

    public static SFUploadPublishRequest parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        // Reads until the input's current limit or an end-group tag, so the caller must bound the
        // input to this one message.
        SFUploadPublishRequest rlt = new SFUploadPublishRequest().mergeFrom(input);
        return rlt;
    }
}
