/*
 * Wraps a repeated list of SFCdnDownloadDetail messages under field 1. writeTo and
 * computeSerializedSize walk the array in the same order and both skip null slots, so nulls never
 * reach the wire. mergeFrom appends parsed entries to whatever the array already holds, growing it
 * once per run of consecutive field-1 entries instead of once per entry.
 */
package com.kuaishou.sf2018.upload.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SFCdnDownloadResponse extends MessageNano {
    private static volatile SFCdnDownloadResponse[] _emptyArray;
    /**
     * Never null after clear(), which points it at the shared empty detail array; mergeFrom
     * replaces the array rather than writing into it, so that shared array stays empty.
     */
    public SFCdnDownloadDetail[] downloadDetail;

    public static SFCdnDownloadResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SFCdnDownloadResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public SFCdnDownloadResponse() {
        clear();
    }

    public SFCdnDownloadResponse clear() {
        this.downloadDetail = SFCdnDownloadDetail.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A null or empty array writes nothing, so both cases encode identically.
        if (this.downloadDetail != null && this.downloadDetail.length > 0) {
            for (int i = 0; i < this.downloadDetail.length; i++) {
                SFCdnDownloadDetail element = this.downloadDetail[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.downloadDetail != null && this.downloadDetail.length > 0) {
            for (int i = 0; i < this.downloadDetail.length; i++) {
                SFCdnDownloadDetail element = this.downloadDetail[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    @Override
    public SFCdnDownloadResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                break;
            }
            switch (tag) {
                case 10:
                    // Counts how many field-1 entries follow in a row, the current one included,
                    // without consuming them, so the array can be sized once for the whole run.
                    int i = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int length = this.downloadDetail == null ? 0 : this.downloadDetail.length;
                    // Example: with 2 entries already held and a run of 3, the new array has 5
                    // slots; the old 2 are copied in and slots 2 to 4 are filled below.
                    SFCdnDownloadDetail[] newArray = new SFCdnDownloadDetail[(i + length)];
                    if (length != 0) {
                        System.arraycopy(this.downloadDetail, 0, newArray, 0, length);
                    }
                    while (true) {
                        int i2 = length;
                        if (i2 < newArray.length - 1) {
                            newArray[i2] = new SFCdnDownloadDetail();
                            input.readMessage(newArray[i2]);
                            // Consumes the tag of the next entry in the run; the last entry skips
                            // this step so the outer loop reads whatever tag follows the run.
                            input.readTag();
                            length = i2 + 1;
                        } else {
                            newArray[i2] = new SFCdnDownloadDetail();
                            input.readMessage(newArray[i2]);
                            this.downloadDetail = newArray;
                            break;
                        }
                    }
                    break;
                default:
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
        return this;
    }

    public static SFCdnDownloadResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SFCdnDownloadResponse(), data);
    }

    public static SFCdnDownloadResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SFCdnDownloadResponse().mergeFrom(input);
    }
}
