/*
 * Carries sixteen scalar fields describing the client and request context (ids, versions, network,
 * locale, server timestamp and more). It converts them to and from the protobuf nano wire format.
 * The constructor calls clear, which sets numbers to zero and strings to empty, and writeTo and
 * computeSerializedSize both skip any field still at that default. The two methods must test the
 * same conditions with the same field numbers, since the bytes written have to match the computed
 * size. mergeFrom overwrites each field it finds, so a later occurrence of a tag replaces an
 * earlier one.
 */
package com.kuaishou.protobuf.oversea.pymk.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ClientInfo extends MessageNano {
    /**
     * Shared zero-length array created lazily under the library lock; volatile publishes it to
     * other threads.
     */
    private static volatile ClientInfo[] _emptyArray;
    /**
     * userId, userRemoteIp and serverTimestamp are written as unsigned 64-bit varints, so a
     * negative long value encodes as ten bytes.
     */
    public long userId;
    public long userRemoteIp;
    public String deviceId;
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

    public static ClientInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized(InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ClientInfo[0];
                }
            }
        }

        return _emptyArray;
    }

    public ClientInfo() {
        this.clear();
    }

    /**
     * Every string field must be non-null afterwards, because writeTo and computeSerializedSize
     * call equals on each one.
     */
    public ClientInfo clear() {
        this.userId = 0L;
        this.userRemoteIp = 0L;
        this.deviceId = "";
        this.clientId = 0;
        this.appver = "";
        this.sysver = "";
        this.mod = "";
        this.location = "";
        this.net = "";
        this.ksLogId = "";
        this.channel = "";
        this.serverTimestamp = 0L;
        this.serverInfo = "";
        this.locale = "";
        this.userRemotePort = 0;
        this.digitalUnionId = "";
        // -1 marks the cached size as stale so it is recomputed on the next size query.
        this.cachedSize = -1;
        return this;
    }

    /**
     * Fields are written in ascending field-number order, and only when they differ from the
     * default set by clear.
     */
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.userId != 0L) {
            output.writeUInt64(1, this.userId);
        }

        if (this.userRemoteIp != 0L) {
            output.writeUInt64(2, this.userRemoteIp);
        }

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

        // Field 16 needs a two-byte tag, unlike fields 1 to 15, whose tags fit in one byte.
        if (!this.digitalUnionId.equals("")) {
            output.writeString(16, this.digitalUnionId);
        }

        super.writeTo(output);
    }

    /**
     * Adds the same fields under the same conditions as writeTo. Any change to one must be
     * mirrored in the other, or the computed length will disagree with the bytes written.
     */
    protected int computeSerializedSize() {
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
            size += CodedOutputByteBufferNano.computeStringSize(16, this.digitalUnionId);
        }

        return size;
    }

    public ClientInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            // Each tag is the field number shifted left three bits plus the wire type. For
            // example, deviceId is field 3 with length-delimited type 2, giving 3*8+2 = 26, and
            // userId is field 1 with varint type 0, giving 8.
            int tag = input.readTag();
            switch (tag) {
                // A zero tag means the input or its current limit is exhausted.
                case 0:
                    return this;
                case 8:
                    this.userId = input.readUInt64();
                    break;
                case 16:
                    this.userRemoteIp = input.readUInt64();
                    break;
                case 26:
                    this.deviceId = input.readString();
                    break;
                case 32:
                    this.clientId = input.readUInt32();
                    break;
                case 42:
                    this.appver = input.readString();
                    break;
                case 50:
                    this.sysver = input.readString();
                    break;
                case 58:
                    this.mod = input.readString();
                    break;
                case 66:
                    this.location = input.readString();
                    break;
                case 74:
                    this.net = input.readString();
                    break;
                case 82:
                    this.ksLogId = input.readString();
                    break;
                case 90:
                    this.channel = input.readString();
                    break;
                case 96:
                    this.serverTimestamp = input.readUInt64();
                    break;
                case 106:
                    this.serverInfo = input.readString();
                    break;
                case 114:
                    this.locale = input.readString();
                    break;
                case 120:
                    this.userRemotePort = input.readUInt32();
                    break;
                // Field 16, length-delimited: 16*8+2 = 130.
                case 130:
                    this.digitalUnionId = input.readString();
                    break;
                default:
                    // Unrecognised tags are skipped; a false result stops parsing and keeps what
                    // was read.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    /**
     * Parses a complete byte array into a fresh instance.
     */
    public static ClientInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ClientInfo(), data);
    }

    /**
     * Reads until the input's end or current limit, so a stream holding more than this message
     * needs a limit pushed first.
     */
    public static ClientInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new ClientInfo()).mergeFrom(input);
    }
}
