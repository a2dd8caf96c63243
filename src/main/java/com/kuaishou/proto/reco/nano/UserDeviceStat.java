/*
 * Holds one user-and-device record as a protocol buffer message: two millisecond timestamps, a
 * user id, a device id string, optional nested app, network, location and device messages, and a
 * repeated list of Wi-Fi messages. writeTo and computeSerializedSize walk the same fields 1 to 9
 * with the same skip rules, so the size they report matches the bytes written. mergeFrom reads
 * tags until the input ends and fills or merges into the existing fields. parseFrom creates a
 * fresh instance, whose constructor calls clear, and then delegates to mergeFrom.
 */
package com.kuaishou.proto.reco.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.client.log.packages.nano.ClientBase;
import com.kuaishou.client.log.packages.nano.ClientCommon;
import com.kuaishou.protobuf.log.stat.nano.ClientStat;

import java.io.IOException;

public final class UserDeviceStat extends MessageNano {
    /**
     * Shared zero-length array created lazily by emptyArray; volatile so that the double-checked
     * lock below publishes a fully built array to other threads.
     */
    private static volatile UserDeviceStat[] _emptyArray;
    public long serverTimeMs;
    public long clientTimsMs;
    public long userId;
    public String deviceId;
    public ClientCommon.AppPackage app;
    public ClientBase.NetworkPackage network;
    public ClientBase.LocationPackage location;
    /**
     * Repeated field 8. clear sets it to the shared empty array rather than null, but the write
     * and size code also accept null and skip null entries.
     */
    public ClientStat.WiFiPackage[] wifi;
    public ClientBase.DevicePackage device;

    public static UserDeviceStat[] emptyArray() {
        // Double-checked locking: the outer test avoids taking the lock once the array exists, and
        // the inner test stops two threads that both saw null from each creating an array.
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UserDeviceStat[0];
                }
            }
        }
        return _emptyArray;
    }

    public UserDeviceStat() {
        this.clear();
    }

    public UserDeviceStat clear() {
        this.serverTimeMs = 0L;
        this.clientTimsMs = 0L;
        this.userId = 0L;
        this.deviceId = "";
        this.app = null;
        this.network = null;
        this.location = null;
        this.wifi = ClientStat.WiFiPackage.emptyArray();
        this.device = null;
        // -1 marks the cached serialized size as not yet computed, so the next size query
        // recomputes it after the reset.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields equal to their defaults are omitted, so after a round trip a zero time or id
        // cannot be told apart from an unset one.
        if (this.serverTimeMs != 0L) {
            output.writeInt64(1, this.serverTimeMs);
        }

        if (this.clientTimsMs != 0L) {
            output.writeInt64(2, this.clientTimsMs);
        }

        if (this.userId != 0L) {
            output.writeUInt64(3, this.userId);
        }

        // equals is called on deviceId, so it must be non-null when writing; clear sets it to "".
        if (!this.deviceId.equals("")) {
            output.writeString(4, this.deviceId);
        }

        if (this.app != null) {
            output.writeMessage(5, this.app);
        }

        if (this.network != null) {
            output.writeMessage(6, this.network);
        }

        if (this.location != null) {
            output.writeMessage(7, this.location);
        }

        int i;
        // Each non-null element becomes its own field-8 record. For example, three elements with
        // one null among them yield two records.
        if (this.wifi != null && this.wifi.length > 0) {
            for (i = 0; i < this.wifi.length; ++i) {
                ClientStat.WiFiPackage wfp = this.wifi[i];
                if (wfp != null) {
                    output.writeMessage(8, wfp);
                }
            }
        }

        if (this.device != null) {
            output.writeMessage(9, this.device);
        }

        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        // Must test the same conditions as writeTo, field by field, or the computed size will not
        // match the bytes actually written.
        int size = super.computeSerializedSize();
        if (this.serverTimeMs != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.serverTimeMs);
        }

        if (this.clientTimsMs != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.clientTimsMs);
        }

        if (this.userId != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(3, this.userId);
        }

        if (!this.deviceId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.deviceId);
        }

        if (this.app != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, this.app);
        }

        if (this.network != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, this.network);
        }

        if (this.location != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(7, this.location);
        }

        int i;
        if (this.wifi != null && this.wifi.length > 0) {
            for (i = 0; i < this.wifi.length; ++i) {
                ClientStat.WiFiPackage wfp = this.wifi[i];
                if (wfp != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(8, wfp);
                }
            }
        }

        if (this.device != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(9, this.device);
        }

        return size;
    }

    public UserDeviceStat mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag is the field number shifted left three bits, plus the wire type: 8 is field 1
            // varint (1<<3|0), 34 is field 4 length-delimited (4<<3|2), and 66 is field 8
            // (8<<3|2).
            int tag = input.readTag();
            switch (tag) {
                // A tag of 0 means the input is exhausted.
                case 0:
                    return this;
                case 8:
                    this.serverTimeMs = input.readInt64();
                    break;
                case 16:
                    this.clientTimsMs = input.readInt64();
                    break;
                case 24:
                    this.userId = input.readUInt64();
                    break;
                case 34:
                    this.deviceId = input.readString();
                    break;
                case 42:
                    // An existing nested message is reused, so a second occurrence of field 5
                    // merges into it instead of replacing it; fields 6, 7 and 9 behave the same
                    // way.
                    if (this.app == null) {
                        this.app = new ClientCommon.AppPackage();
                    }

                    input.readMessage(this.app);
                    break;
                case 50:
                    if (this.network == null) {
                        this.network = new ClientBase.NetworkPackage();
                    }

                    input.readMessage(this.network);
                    break;
                case 58:
                    if (this.location == null) {
                        this.location = new ClientBase.LocationPackage();
                    }

                    input.readMessage(this.location);
                    break;
                case 66:
                    // Counts the consecutive tag-66 records, starting with the one just read, then
                    // rewinds the input so none of them is consumed yet.
                    int i = WireFormatNano.getRepeatedFieldArrayLength(input, 66);
                    int j;
                    ClientStat.WiFiPackage[] wfps;
                    if (this.wifi == null) {
                        j = 0;
                    } else {
                        j = this.wifi.length;
                    }

                    // New records are appended. For example, 2 existing entries and 3 incoming
                    // records give a 5-element array, with the old entries copied to indices 0 and
                    // 1.
                    wfps = new ClientStat.WiFiPackage[j + i];
                    if (j != 0) {
                        System.arraycopy(this.wifi, 0, wfps, 0, j);
                    }

                    // Every element except the last is followed by readTag, which consumes the
                    // next tag 66; in the example, indices 2 and 3 are read here.
                    for (; j < wfps.length - 1; ++j) {
                        wfps[j] = new ClientStat.WiFiPackage();
                        input.readMessage(wfps[j]);
                        input.readTag();
                    }

                    // The last element, index 4 in the example, is read without consuming a
                    // following tag, which leaves the next tag for the outer loop's readTag.
                    wfps[j] = new ClientStat.WiFiPackage();
                    input.readMessage(wfps[j]);
                    this.wifi = wfps;
                    break;
                case 74:
                    if (this.device == null) {
                        this.device = new ClientBase.DevicePackage();
                    }

                    input.readMessage(this.device);
                    break;
                default:
                    // Unknown fields are skipped; parseUnknownField returns false for a tag it
                    // cannot skip within this message, such as an end-group tag, and that ends the
                    // parse.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    public static UserDeviceStat parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // MessageNano.mergeFrom wraps the array in a coded input and throws
        // InvalidProtocolBufferNanoException on malformed data.
        return MessageNano.mergeFrom(new UserDeviceStat(), data);
    }

    public static UserDeviceStat parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new UserDeviceStat()).mergeFrom(input);
    }
}
