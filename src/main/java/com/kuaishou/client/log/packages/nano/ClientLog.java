/*
 * Defines protobuf-nano message classes for client log reports: two single-report messages
 * carrying timestamps, a hostname, a locale, a session id and three nested packages, and two batch
 * messages that each hold a repeated list of one of those reports. Each class follows one cycle:
 * the constructor calls clear to set defaults, computeSerializedSize and writeTo emit only fields
 * that differ from their defaults, in field-number order, and mergeFrom reads tags in a loop until
 * tag 0, dispatching on the full wire tag. The batch classes nest reports as length-delimited
 * field 1, so sizing or writing a batch calls each report's own size and write methods in turn.
 * Static parseFrom helpers build a fresh instance and merge the input into it.
 */
package com.kuaishou.client.log.packages.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.protobuf.log.event.nano.ClientEvent;
import com.kuaishou.protobuf.log.stat.nano.ClientStat;

/**
 * Serves only as a container for the nested message classes; it declares no methods of its own.
 */
@SuppressWarnings("hiding")
public interface ClientLog {

  /**
   * One report with nine optional fields numbered 1 to 9; three of them are nested messages that
   * stay null until set or parsed.
   */
  public static final class ReportEvent extends
      MessageNano {
    /**
     * Shared zero-length array, created once on first use; volatile so the unlocked null check
     * below sees a fully published array.
     */
    private static volatile ReportEvent[] _emptyArray;
    /**
     * Returns the same zero-length instance on every call; BatchReportEvent.clear uses it as the
     * default list, so clearing does not allocate, and sharing it is harmless because a
     * zero-length array has no slots to change.
     */
    public static ReportEvent[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        // The second null check inside the lock stops two threads that both saw null from each
        // creating an array.
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ReportEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional uint64 client_timestamp = 1;
    public long clientTimestamp;

    // optional uint64 client_increment_id = 2;
    public long clientIncrementId;

    // optional string server_hostname = 3;
    public String serverHostname;

    // optional uint64 server_timestamp = 4;
    public long serverTimestamp;

    // optional .CommonPackage common_package = 5;
    public ClientCommon.CommonPackage commonPackage;

    // optional .EventPackage event_package = 6;
    public ClientEvent.EventPackage eventPackage;

    // optional .StatPackage stat_package = 7;
    public ClientStat.StatPackage statPackage;

    // optional string explore_locale = 8;
    public String exploreLocale;

    // optional string session_id = 9;
    public String sessionId;

    /**
     * Delegating to clear makes a new instance and a reset instance start from identical defaults.
     */
    public ReportEvent() {
      clear();
    }

    /**
     * Resets every field to the value writeTo treats as absent: 0 for numbers, empty string for
     * strings, null for nested packages. String fields must stay non-null afterwards, because
     * writeTo and computeSerializedSize call equals on them.
     */
    public ReportEvent clear() {
      clientTimestamp = 0L;
      clientIncrementId = 0L;
      serverHostname = "";
      serverTimestamp = 0L;
      commonPackage = null;
      eventPackage = null;
      statPackage = null;
      exploreLocale = "";
      sessionId = "";
      // -1 marks the cached size as stale, so the next size request recomputes it instead of
      // reusing one from before the reset.
      cachedSize = -1;
      return this;
    }

    /**
     * Fields are written in ascending field-number order and skipped when they hold their default,
     * so a timestamp of 0 or an empty hostname produces no bytes and parses back as the same
     * default.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.clientTimestamp != 0L) {
        output.writeUInt64(1, this.clientTimestamp);
      }
      if (this.clientIncrementId != 0L) {
        output.writeUInt64(2, this.clientIncrementId);
      }
      if (!this.serverHostname.equals("")) {
        output.writeString(3, this.serverHostname);
      }
      if (this.serverTimestamp != 0L) {
        output.writeUInt64(4, this.serverTimestamp);
      }
      if (this.commonPackage != null) {
        output.writeMessage(5, this.commonPackage);
      }
      if (this.eventPackage != null) {
        output.writeMessage(6, this.eventPackage);
      }
      if (this.statPackage != null) {
        output.writeMessage(7, this.statPackage);
      }
      if (!this.exploreLocale.equals("")) {
        output.writeString(8, this.exploreLocale);
      }
      if (!this.sessionId.equals("")) {
        output.writeString(9, this.sessionId);
      }
      // Appends the base class's output after the declared fields, matching the order in which
      // computeSerializedSize adds the base size.
      super.writeTo(output);
    }

    /**
     * Must count exactly the fields writeTo emits; if the two disagree, the length prefix an
     * enclosing batch writes for this report will not match its bytes. Example: clientTimestamp
     * 300 adds 1 tag byte plus a 2-byte varint, 3 bytes in all.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.clientTimestamp != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(1, this.clientTimestamp);
      }
      if (this.clientIncrementId != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(2, this.clientIncrementId);
      }
      if (!this.serverHostname.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.serverHostname);
      }
      if (this.serverTimestamp != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(4, this.serverTimestamp);
      }
      if (this.commonPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, this.commonPackage);
      }
      if (this.eventPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, this.eventPackage);
      }
      if (this.statPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, this.statPackage);
      }
      if (!this.exploreLocale.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(8, this.exploreLocale);
      }
      if (!this.sessionId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(9, this.sessionId);
      }
      return size;
    }

    /**
     * Each tag is the field number shifted left by 3 plus the wire type: 8 is field 1 as a varint,
     * 26 is field 3 length-delimited, 42 is field 5 length-delimited. Numbers and strings
     * overwrite earlier values, while nested packages are merged into any instance already
     * present.
     */
    @Override
    public ReportEvent mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          // Tag 0 signals the end of the input, so parsing finishes and returns the filled
          // instance.
          case 0:
            return this;
          // Unknown tags, including a known field number arriving with an unexpected wire type,
          // are skipped by the library; a false result stops parsing and returns what was read so
          // far.
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            this.clientTimestamp = input.readUInt64();
            break;
          }
          case 16: {
            this.clientIncrementId = input.readUInt64();
            break;
          }
          case 26: {
            this.serverHostname = input.readString();
            break;
          }
          case 32: {
            this.serverTimestamp = input.readUInt64();
            break;
          }
          // The package is created only on the first occurrence of field 5; later occurrences read
          // into the same instance, so their contents combine.
          case 42: {
            if (this.commonPackage == null) {
              this.commonPackage = new ClientCommon.CommonPackage();
            }
            input.readMessage(this.commonPackage);
            break;
          }
          case 50: {
            if (this.eventPackage == null) {
              this.eventPackage = new ClientEvent.EventPackage();
            }
            input.readMessage(this.eventPackage);
            break;
          }
          case 58: {
            if (this.statPackage == null) {
              this.statPackage = new ClientStat.StatPackage();
            }
            input.readMessage(this.statPackage);
            break;
          }
          case 66: {
            this.exploreLocale = input.readString();
            break;
          }
          case 74: {
            this.sessionId = input.readString();
            break;
          }
        }
      }
    }

    /**
     * Parses a complete byte array into a fresh instance; malformed data surfaces as
     * InvalidProtocolBufferNanoException.
     */
    public static ReportEvent parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ReportEvent(), data);
    }

    /**
     * Reads from an already open stream into a fresh instance, stopping at tag 0 or at a tag the
     * library cannot skip.
     */
    public static ReportEvent parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new ReportEvent().mergeFrom(input);
    }
  }

  /**
   * Same fields, field numbers, defaults and parsing rules as ReportEvent, except that fields 6
   * and 7 hold ClientEvent.RawEventPackage and ClientStat.RawStatPackage.
   */
  public static final class RawReportEvent extends
      MessageNano {
    private static volatile RawReportEvent[] _emptyArray;
    /**
     * Shared zero-length default for RawBatchReportEvent.clear, built under the same
     * double-checked lock as ReportEvent.emptyArray.
     */
    public static RawReportEvent[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RawReportEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional uint64 client_timestamp = 1;
    public long clientTimestamp;

    // optional uint64 client_increment_id = 2;
    public long clientIncrementId;

    // optional string server_hostname = 3;
    public String serverHostname;

    // optional uint64 server_timestamp = 4;
    public long serverTimestamp;

    // optional .CommonPackage common_package = 5;
    public ClientCommon.CommonPackage commonPackage;

    // optional .RawEventPackage event_package = 6;
    public ClientEvent.RawEventPackage eventPackage;

    // optional .RawStatPackage stat_package = 7;
    public ClientStat.RawStatPackage statPackage;

    // optional string explore_locale = 8;
    public String exploreLocale;

    // optional string session_id = 9;
    public String sessionId;

    public RawReportEvent() {
      clear();
    }

    /**
     * Same reset as ReportEvent.clear; strings must remain non-null for writeTo and
     * computeSerializedSize.
     */
    public RawReportEvent clear() {
      clientTimestamp = 0L;
      clientIncrementId = 0L;
      serverHostname = "";
      serverTimestamp = 0L;
      commonPackage = null;
      eventPackage = null;
      statPackage = null;
      exploreLocale = "";
      sessionId = "";
      cachedSize = -1;
      return this;
    }

    /**
     * Skips default-valued fields just as ReportEvent.writeTo does; any change here must be
     * mirrored in computeSerializedSize below.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.clientTimestamp != 0L) {
        output.writeUInt64(1, this.clientTimestamp);
      }
      if (this.clientIncrementId != 0L) {
        output.writeUInt64(2, this.clientIncrementId);
      }
      if (!this.serverHostname.equals("")) {
        output.writeString(3, this.serverHostname);
      }
      if (this.serverTimestamp != 0L) {
        output.writeUInt64(4, this.serverTimestamp);
      }
      if (this.commonPackage != null) {
        output.writeMessage(5, this.commonPackage);
      }
      if (this.eventPackage != null) {
        output.writeMessage(6, this.eventPackage);
      }
      if (this.statPackage != null) {
        output.writeMessage(7, this.statPackage);
      }
      if (!this.exploreLocale.equals("")) {
        output.writeString(8, this.exploreLocale);
      }
      if (!this.sessionId.equals("")) {
        output.writeString(9, this.sessionId);
      }
      super.writeTo(output);
    }

    /**
     * Counts only what writeTo emits. Example: sessionId "abc" adds 1 tag byte, 1 length byte and
     * 3 content bytes, 5 bytes in all.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.clientTimestamp != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(1, this.clientTimestamp);
      }
      if (this.clientIncrementId != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(2, this.clientIncrementId);
      }
      if (!this.serverHostname.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.serverHostname);
      }
      if (this.serverTimestamp != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(4, this.serverTimestamp);
      }
      if (this.commonPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, this.commonPackage);
      }
      if (this.eventPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, this.eventPackage);
      }
      if (this.statPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, this.statPackage);
      }
      if (!this.exploreLocale.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(8, this.exploreLocale);
      }
      if (!this.sessionId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(9, this.sessionId);
      }
      return size;
    }

    /**
     * Uses the same tag values as ReportEvent.mergeFrom; only tags 50 and 58 create the raw
     * package types.
     */
    @Override
    public RawReportEvent mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            this.clientTimestamp = input.readUInt64();
            break;
          }
          case 16: {
            this.clientIncrementId = input.readUInt64();
            break;
          }
          case 26: {
            this.serverHostname = input.readString();
            break;
          }
          case 32: {
            this.serverTimestamp = input.readUInt64();
            break;
          }
          case 42: {
            if (this.commonPackage == null) {
              this.commonPackage = new ClientCommon.CommonPackage();
            }
            input.readMessage(this.commonPackage);
            break;
          }
          // An existing eventPackage is reused, so several field-6 entries in one input merge into
          // one package.
          case 50: {
            if (this.eventPackage == null) {
              this.eventPackage = new ClientEvent.RawEventPackage();
            }
            input.readMessage(this.eventPackage);
            break;
          }
          case 58: {
            if (this.statPackage == null) {
              this.statPackage = new ClientStat.RawStatPackage();
            }
            input.readMessage(this.statPackage);
            break;
          }
          case 66: {
            this.exploreLocale = input.readString();
            break;
          }
          case 74: {
            this.sessionId = input.readString();
            break;
          }
        }
      }
    }

    /**
     * Parses a whole byte array into a fresh instance, throwing InvalidProtocolBufferNanoException
     * on malformed data.
     */
    public static RawReportEvent parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new RawReportEvent(), data);
    }

    /**
     * Reads from an open stream into a fresh instance until tag 0 or an unskippable tag.
     */
    public static RawReportEvent parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new RawReportEvent().mergeFrom(input);
    }
  }

  /**
   * Holds a list of ReportEvent as repeated field 1, each element written as its own
   * length-delimited entry under the same tag.
   */
  public static final class BatchReportEvent extends
      MessageNano {
    private static volatile BatchReportEvent[] _emptyArray;
    public static BatchReportEvent[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new BatchReportEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    // repeated .ReportEvent event = 1;
    public ClientLog.ReportEvent[] event;

    public BatchReportEvent() {
      clear();
    }

    /**
     * Resets the list to the shared empty array rather than null; writeTo and
     * computeSerializedSize still check for null in case a caller assigns it.
     */
    public BatchReportEvent clear() {
      event = ClientLog.ReportEvent.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Null elements are skipped here and in the size count alike, so an array {a, null, b}
      // serializes as two entries and parses back with length 2.
      if (this.event != null && this.event.length > 0) {
        for (int i = 0; i < this.event.length; i++) {
          ClientLog.ReportEvent element = this.event[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Each element adds a tag byte, a varint length and its own size; an element of 5 bytes adds
      // 1 + 1 + 5 = 7.
      int size = super.computeSerializedSize();
      if (this.event != null && this.event.length > 0) {
        for (int i = 0; i < this.event.length; i++) {
          ClientLog.ReportEvent element = this.event[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      return size;
    }

    /**
     * Parsed entries are appended after any already in event, never replacing them, so merging two
     * serialized batches concatenates their lists.
     */
    @Override
    public BatchReportEvent mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // The library counts this tag plus each directly following tag 10 and then rewinds, so
          // one allocation covers the whole run; entries separated by other fields arrive as
          // separate runs, each growing the array again.
          case 10: {
            int arrayLength = WireFormatNano
                .getRepeatedFieldArrayLength(input, 10);
            // Example: 2 existing events and a run of 3 give a new array of length 5; indices 0
            // and 1 are copied, the loop fills 2 and 3, and the code after it fills 4.
            int i = this.event == null ? 0 : this.event.length;
            ClientLog.ReportEvent[] newArray =
                new ClientLog.ReportEvent[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.event, 0, newArray, 0, i);
            }
            // After each entry but the last, the next tag is consumed here; the count above
            // guarantees it is another tag 10.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new ClientLog.ReportEvent();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new ClientLog.ReportEvent();
            // Leaving the following tag unread lets the outer loop's readTag pick it up and
            // dispatch it normally.
            input.readMessage(newArray[i]);
            // Assigned only after every read succeeds, so an exception part-way leaves event
            // holding the earlier array.
            this.event = newArray;
            break;
          }
        }
      }
    }

    /**
     * Parses a whole byte array into a new batch; a malformed report anywhere in it fails the
     * whole parse.
     */
    public static BatchReportEvent parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new BatchReportEvent(), data);
    }

    /**
     * Reads a batch from an open stream into a new instance until tag 0 or an unskippable tag.
     */
    public static BatchReportEvent parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new BatchReportEvent().mergeFrom(input);
    }
  }

  /**
   * Same layout and parsing as BatchReportEvent, but its entries are RawReportEvent.
   */
  public static final class RawBatchReportEvent extends
      MessageNano {
    private static volatile RawBatchReportEvent[] _emptyArray;
    public static RawBatchReportEvent[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RawBatchReportEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    // repeated .RawReportEvent event = 1;
    public ClientLog.RawReportEvent[] event;

    public RawBatchReportEvent() {
      clear();
    }

    /**
     * Defaults the list to the shared empty RawReportEvent array, so a cleared batch writes
     * nothing and reports a base-only size.
     */
    public RawBatchReportEvent clear() {
      event = ClientLog.RawReportEvent.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Null entries are skipped, matching the size loop below, so the length reported and the
      // bytes written agree.
      if (this.event != null && this.event.length > 0) {
        for (int i = 0; i < this.event.length; i++) {
          ClientLog.RawReportEvent element = this.event[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Each non-null entry adds a tag byte, a varint length and its own serialized size.
      int size = super.computeSerializedSize();
      if (this.event != null && this.event.length > 0) {
        for (int i = 0; i < this.event.length; i++) {
          ClientLog.RawReportEvent element = this.event[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      return size;
    }

    /**
     * Appends parsed entries to any existing ones; unknown tags are skipped as in the other
     * classes.
     */
    @Override
    public RawBatchReportEvent mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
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
            // Sizes the new array for the whole run of consecutive tag-10 entries, then rewinds to
            // read them.
            int arrayLength = WireFormatNano
                .getRepeatedFieldArrayLength(input, 10);
            // Starting i at the current length makes the loop below write only the new slots after
            // the copied ones.
            int i = this.event == null ? 0 : this.event.length;
            ClientLog.RawReportEvent[] newArray =
                new ClientLog.RawReportEvent[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.event, 0, newArray, 0, i);
            }
            // The tag read after each entry but the last is the next tag 10 of the same run.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new ClientLog.RawReportEvent();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new ClientLog.RawReportEvent();
            input.readMessage(newArray[i]);
            // Replaces the array only after all entries are read, so a failed read leaves the
            // previous list intact.
            this.event = newArray;
            break;
          }
        }
      }
    }

    /**
     * Parses a whole byte array into a new raw batch, throwing InvalidProtocolBufferNanoException
     * on malformed data.
     */
    public static RawBatchReportEvent parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new RawBatchReportEvent(), data);
    }

    /**
     * Reads a raw batch from an open stream into a new instance until tag 0 or an unskippable tag.
     */
    public static RawBatchReportEvent parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new RawBatchReportEvent().mergeFrom(input);
    }
  }



}
