/*
 * Defines four protobuf nano message classes for client reports. Two are single-report messages
 * with the same eleven fields, and two are batch messages that each hold a repeated list of one of
 * those. ReportEvent and RawReportEvent differ only in the nested message types used for fields 9
 * and 10. Every class follows one cycle: the constructor calls clear to set defaults and mark the
 * cached size stale, writeTo and computeSerializedSize walk the same fields under the same
 * conditions, and mergeFrom reads tags until the input ends. The batch classes rely on the
 * single-report classes' emptyArray for their default list and on their mergeFrom for each entry.
 */
package com.kuaishou.protobuf.log.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.protobuf.log.event.nano.ClientEvent;
import com.kuaishou.protobuf.log.stat.nano.ClientStat;

/**
 * The interface declares no methods and only groups the nested static message classes, which are
 * used without any implementing class.
 */
public interface ClientLog {

  /**
   * One report with client and server timestamps, session, time zone, host and locale strings, an
   * event id and three optional nested packages. Numbers default to 0, strings to empty and nested
   * messages to null.
   */
  public static final class ReportEvent extends
      MessageNano {

    /**
     * Volatile so the double-checked initialization in emptyArray publishes a fully built array to
     * other threads.
     */
    private static volatile ReportEvent[] _emptyArray;
    /**
     * Returns one shared zero-length array that is created on the first call; every later call
     * gets the same instance.
     */
    public static ReportEvent[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          // The second check inside the lock means two threads racing past the first check still
          // create only one array.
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

    // optional string session_id = 3;
    public String sessionId;

    // optional string time_zone = 4;
    public String timeZone;

    // optional uint64 server_timestamp = 5;
    public long serverTimestamp;

    // optional string server_hostname = 6;
    public String serverHostname;

    // optional string explore_locale = 7;
    public String exploreLocale;

    // optional CommonPackage common_package = 8;
    public ClientCommon.CommonPackage commonPackage;

    // optional EventPackage event_package = 9;
    public ClientEvent.EventPackage eventPackage;

    // optional StatPackage stat_package = 10;
    public ClientStat.StatPackage statPackage;

    // optional string event_id = 11;
    public String eventId;

    /**
     * The constructor relies on clear to give every field its default, so a new field needs a
     * reset line in clear as well.
     */
    public ReportEvent() {
      clear();
    }

    /**
     * Returns this so calls can be chained. Nested messages are dropped by setting them to null,
     * not cleared, so any object still referencing the old packages keeps their contents.
     */
    public ReportEvent clear() {
      clientTimestamp = 0L;
      clientIncrementId = 0L;
      sessionId = "";
      timeZone = "";
      serverTimestamp = 0L;
      serverHostname = "";
      exploreLocale = "";
      commonPackage = null;
      eventPackage = null;
      statPackage = null;
      eventId = "";
      // -1 marks the cached serialized size as stale, so the base class calls
      // computeSerializedSize again the next time the size is needed.
      cachedSize = -1;
      return this;
    }

    /**
     * Writes fields in field-number order and skips any field left at its default (0, empty string
     * or null). After a round trip such a field cannot be told apart from one that was never set.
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
      if (!this.sessionId.equals("")) {
        output.writeString(3, this.sessionId);
      }
      if (!this.timeZone.equals("")) {
        output.writeString(4, this.timeZone);
      }
      if (this.serverTimestamp != 0L) {
        output.writeUInt64(5, this.serverTimestamp);
      }
      if (!this.serverHostname.equals("")) {
        output.writeString(6, this.serverHostname);
      }
      if (!this.exploreLocale.equals("")) {
        output.writeString(7, this.exploreLocale);
      }
      // Nested messages are written as tag, length and body, so an empty but non-null package is
      // still written as two bytes: the tag and a zero length.
      if (this.commonPackage != null) {
        output.writeMessage(8, this.commonPackage);
      }
      if (this.eventPackage != null) {
        output.writeMessage(9, this.eventPackage);
      }
      if (this.statPackage != null) {
        output.writeMessage(10, this.statPackage);
      }
      if (!this.eventId.equals("")) {
        output.writeString(11, this.eventId);
      }
      // Base-class output comes last, and computeSerializedSize starts from the base-class size,
      // so both methods account for the same bytes.
      super.writeTo(output);
    }

    /**
     * Must use exactly the conditions of writeTo. A field counted here but skipped there, or the
     * reverse, would make the length prefix written by an enclosing message disagree with the body
     * that follows it.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.clientTimestamp != 0L) {
        // Each uint64 costs its tag plus its varint: a value below 128 takes 1 + 1 = 2 bytes,
        // while a value needing 41 bits takes 1 + 6 = 7.
        size += CodedOutputByteBufferNano.computeUInt64Size(1, this.clientTimestamp);
      }
      if (this.clientIncrementId != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(2, this.clientIncrementId);
      }
      if (!this.sessionId.equals("")) {
        // A string costs tag, length varint and UTF-8 bytes, so "abc" costs 1 + 1 + 3 = 5 bytes.
        size += CodedOutputByteBufferNano.computeStringSize(3, this.sessionId);
      }
      if (!this.timeZone.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.timeZone);
      }
      if (this.serverTimestamp != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(5, this.serverTimestamp);
      }
      if (!this.serverHostname.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(6, this.serverHostname);
      }
      if (!this.exploreLocale.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(7, this.exploreLocale);
      }
      if (this.commonPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(8, this.commonPackage);
      }
      if (this.eventPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(9, this.eventPackage);
      }
      if (this.statPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(10, this.statPackage);
      }
      if (!this.eventId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(11, this.eventId);
      }
      return size;
    }

    /**
     * Merges into the current values rather than replacing the object. Scalars and strings take
     * the last value read, while a nested message seen again is merged into the existing instance.
     */
    @Override
    public ReportEvent mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        // Each tag packs field number and wire type as number * 8 + type, so 8 is field 1 as a
        // varint, 26 is field 3 length-delimited and 90 is field 11 length-delimited.
        int tag = input.readTag();
        switch (tag) {
          // A tag of 0 is returned at the end of the input and ends the merge.
          case 0:
            return this;
          default: {
            // Unrecognized fields are skipped. A false result, given for an end-group tag, stops
            // parsing and leaves that tag to an enclosing reader.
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
            this.sessionId = input.readString();
            break;
          }
          case 34: {
            this.timeZone = input.readString();
            break;
          }
          case 40: {
            this.serverTimestamp = input.readUInt64();
            break;
          }
          case 50: {
            this.serverHostname = input.readString();
            break;
          }
          case 58: {
            this.exploreLocale = input.readString();
            break;
          }
          case 66: {
            // The nested message is created only when absent, so a second occurrence of field 8
            // merges into the first rather than replacing it.
            if (this.commonPackage == null) {
              this.commonPackage = new ClientCommon.CommonPackage();
            }
            input.readMessage(this.commonPackage);
            break;
          }
          case 74: {
            // Field 9 (tag 74 = 9 * 8 + 2) follows the same create-then-merge rule, and so does
            // field 10 with tag 82.
            if (this.eventPackage == null) {
              this.eventPackage = new ClientEvent.EventPackage();
            }
            input.readMessage(this.eventPackage);
            break;
          }
          case 82: {
            if (this.statPackage == null) {
              this.statPackage = new ClientStat.StatPackage();
            }
            input.readMessage(this.statPackage);
            break;
          }
          case 90: {
            this.eventId = input.readString();
            break;
          }
        }
      }
    }

    /**
     * Parses a complete byte array into a new instance; malformed data raises
     * InvalidProtocolBufferNanoException.
     */
    public static ReportEvent parseFrom(
        byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ReportEvent(), data);
    }

    /**
     * Reads from an already positioned stream until tag 0 or an end-group tag, so the caller
     * decides where the message ends.
     */
    public static ReportEvent parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new ReportEvent().mergeFrom(input);
    }
  }

  /**
   * Uses the same eleven field numbers and tags as ReportEvent. Only fields 9 and 10 hold the raw
   * package types, and those types parse their own contents.
   */
  public static final class RawReportEvent extends
      MessageNano {

    private static volatile RawReportEvent[] _emptyArray;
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

    // optional string session_id = 3;
    public String sessionId;

    // optional string time_zone = 4;
    public String timeZone;

    // optional uint64 server_timestamp = 5;
    public long serverTimestamp;

    // optional string server_hostname = 6;
    public String serverHostname;

    // optional string explore_locale = 7;
    public String exploreLocale;

    // optional CommonPackage common_package = 8;
    public ClientCommon.CommonPackage commonPackage;

    // optional RawEventPackage event_package = 9;
    public ClientEvent.RawEventPackage eventPackage;

    // optional RawStatPackage stat_package = 10;
    public ClientStat.RawStatPackage statPackage;

    // optional string event_id = 11;
    public String eventId;

    public RawReportEvent() {
      clear();
    }

    /**
     * Keep in step with ReportEvent.clear, because these reset values decide which fields writeTo
     * later omits.
     */
    public RawReportEvent clear() {
      clientTimestamp = 0L;
      clientIncrementId = 0L;
      sessionId = "";
      timeZone = "";
      serverTimestamp = 0L;
      serverHostname = "";
      exploreLocale = "";
      commonPackage = null;
      eventPackage = null;
      statPackage = null;
      eventId = "";
      cachedSize = -1;
      return this;
    }

    /**
     * Uses the same field order and default skipping as ReportEvent.writeTo, with the raw packages
     * written under fields 9 and 10.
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
      if (!this.sessionId.equals("")) {
        output.writeString(3, this.sessionId);
      }
      if (!this.timeZone.equals("")) {
        output.writeString(4, this.timeZone);
      }
      if (this.serverTimestamp != 0L) {
        output.writeUInt64(5, this.serverTimestamp);
      }
      if (!this.serverHostname.equals("")) {
        output.writeString(6, this.serverHostname);
      }
      if (!this.exploreLocale.equals("")) {
        output.writeString(7, this.exploreLocale);
      }
      if (this.commonPackage != null) {
        output.writeMessage(8, this.commonPackage);
      }
      // An empty but non-null raw event package is still written as tag 74 followed by a zero
      // length.
      if (this.eventPackage != null) {
        output.writeMessage(9, this.eventPackage);
      }
      if (this.statPackage != null) {
        output.writeMessage(10, this.statPackage);
      }
      if (!this.eventId.equals("")) {
        output.writeString(11, this.eventId);
      }
      super.writeTo(output);
    }

    /**
     * Sums the per-field sizes under the same conditions as writeTo, so the length an enclosing
     * batch writes matches these bytes.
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
      if (!this.sessionId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.sessionId);
      }
      if (!this.timeZone.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.timeZone);
      }
      if (this.serverTimestamp != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(5, this.serverTimestamp);
      }
      if (!this.serverHostname.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(6, this.serverHostname);
      }
      if (!this.exploreLocale.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(7, this.exploreLocale);
      }
      if (this.commonPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(8, this.commonPackage);
      }
      if (this.eventPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(9, this.eventPackage);
      }
      if (this.statPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(10, this.statPackage);
      }
      if (!this.eventId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(11, this.eventId);
      }
      return size;
    }

    /**
     * Uses the same tag dispatch as ReportEvent.mergeFrom, except that tags 74 and 82 build raw
     * package instances.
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
            this.sessionId = input.readString();
            break;
          }
          case 34: {
            this.timeZone = input.readString();
            break;
          }
          case 40: {
            this.serverTimestamp = input.readUInt64();
            break;
          }
          case 50: {
            this.serverHostname = input.readString();
            break;
          }
          case 58: {
            this.exploreLocale = input.readString();
            break;
          }
          case 66: {
            if (this.commonPackage == null) {
              this.commonPackage = new ClientCommon.CommonPackage();
            }
            input.readMessage(this.commonPackage);
            break;
          }
          case 74: {
            // Reused if already present, so repeated field 9 entries merge into one raw event
            // package.
            if (this.eventPackage == null) {
              this.eventPackage = new ClientEvent.RawEventPackage();
            }
            input.readMessage(this.eventPackage);
            break;
          }
          case 82: {
            if (this.statPackage == null) {
              this.statPackage = new ClientStat.RawStatPackage();
            }
            input.readMessage(this.statPackage);
            break;
          }
          case 90: {
            this.eventId = input.readString();
            break;
          }
        }
      }
    }

    public static RawReportEvent parseFrom(
        byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      // Parses a complete byte array into a new RawReportEvent; malformed data raises
      // InvalidProtocolBufferNanoException.
      return MessageNano.mergeFrom(new RawReportEvent(), data);
    }

    public static RawReportEvent parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      // A fresh instance is used, so nothing from an earlier parse leaks into the result.
      return new RawReportEvent().mergeFrom(input);
    }
  }

  /**
   * Wraps a list of ReportEvent messages, each written as a separate field 1 entry.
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

    // repeated ReportEvent event = 1;
    public ReportEvent[] event;

    public BatchReportEvent() {
      clear();
    }

    public BatchReportEvent clear() {
      // Resets to the shared empty array rather than null, so the length checks below see zero
      // elements. A zero-length array can be shared because it has no slots to change.
      event = ReportEvent.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Each non-null element becomes its own length-delimited field 1 entry. Null slots are
      // skipped here and in computeSerializedSize alike, so they disappear on a round trip.
      if (this.event != null && this.event.length > 0) {
        for (int i = 0; i < this.event.length; i++) {
          ReportEvent element = this.event[i];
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
      if (this.event != null && this.event.length > 0) {
        for (int i = 0; i < this.event.length; i++) {
          ReportEvent element = this.event[i];
          if (element != null) {
            // Each entry costs tag, length varint and body; for example, a 5-byte event costs 1 +
            // 1 + 5 = 7 bytes.
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      return size;
    }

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
          // Tag 10 is field 1 with the length-delimited wire type (1 * 8 + 2).
          case 10: {
            // Counts how many tag-10 entries follow in a row, starting with the one just read,
            // then rewinds to the current position. This lets the whole run be added with one
            // allocation.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            // New entries are appended after any events already held, so merging twice
            // concatenates the lists. With 2 existing events and a run of 3, newArray has 5 slots
            // and slots 2 to 4 are read.
            int i = this.event == null ? 0 : this.event.length;
            ReportEvent[] newArray = new ReportEvent[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.event, 0, newArray, 0, i);
            }
            // Every entry but the last is followed by readTag, which consumes the next tag-10 tag
            // that the count guarantees is there.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new ReportEvent();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new ReportEvent();
            // The tag after the last entry is left for the outer loop, which reads it and
            // dispatches it like any other field.
            input.readMessage(newArray[i]);
            // The array is replaced as a whole, so a reference taken earlier to this.event still
            // sees the old list.
            this.event = newArray;
            break;
          }
        }
      }
    }

    public static BatchReportEvent parseFrom(
        byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      // Parses a complete byte array into a new batch; malformed data raises
      // InvalidProtocolBufferNanoException.
      return MessageNano.mergeFrom(new BatchReportEvent(), data);
    }

    public static BatchReportEvent parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new BatchReportEvent().mergeFrom(input);
    }
  }

  /**
   * Same structure as BatchReportEvent but holding RawReportEvent entries, so both batch types use
   * tag 10 for their list on the wire.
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

    // repeated RawReportEvent event = 1;
    public RawReportEvent[] event;

    public RawBatchReportEvent() {
      clear();
    }

    public RawBatchReportEvent clear() {
      // The shared empty array from RawReportEvent keeps event non-null after clear.
      event = RawReportEvent.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Null slots are skipped, matching the count in computeSerializedSize.
      if (this.event != null && this.event.length > 0) {
        for (int i = 0; i < this.event.length; i++) {
          RawReportEvent element = this.event[i];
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
      if (this.event != null && this.event.length > 0) {
        for (int i = 0; i < this.event.length; i++) {
          RawReportEvent element = this.event[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      return size;
    }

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
            // The run length is counted as in BatchReportEvent.mergeFrom, and the read position is
            // rewound after counting.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            // With no existing events and a run of 1, newArray has one slot, the loop body never
            // runs, and only the final read below fills slot 0.
            int i = this.event == null ? 0 : this.event.length;
            RawReportEvent[] newArray = new RawReportEvent[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.event, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new RawReportEvent();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new RawReportEvent();
            // No readTag follows the final entry; the outer loop reads the next tag.
            input.readMessage(newArray[i]);
            this.event = newArray;
            break;
          }
        }
      }
    }

    public static RawBatchReportEvent parseFrom(
        byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      // Parses a complete byte array into a new raw batch; malformed data raises
      // InvalidProtocolBufferNanoException.
      return MessageNano.mergeFrom(new RawBatchReportEvent(), data);
    }

    public static RawBatchReportEvent parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Starts from an empty list, so the result holds only the entries read from this input.
      return new RawBatchReportEvent().mergeFrom(input);
    }
  }
}
