/*
 * Sets up the c2.e_2 base with time bounds from 0 to durationUs + 1 and byte bounds from 0 to
 * inputLength, and gives it SeekDataReader. At each probe, SeekDataReader reads up to 20000 bytes
 * and scans them for 0x000001BA pack headers. It decodes each header's SCR with
 * PsDurationReader.readScrUs, passes the SCR through the shared scrTimestampAdjuster and compares
 * the result with the target. After each header, skipPackHeaders steps over the stuffing, an
 * optional 0x000001BB header and the packets that follow.
 */
package mpeg.ps;

import O1.W_2;

/** Seeks within Program Stream (PS) bytes to determine the position for approximate seeking. */
final class PsBinarySeeker extends c2.e_2 {

  /**
   * Joins four bytes into one int, most significant first, so bytes 00 00 01 BA give 0x000001BA.
   * The & 0xFF masks stop negative bytes from sign-extending.
   */
  private static int readBigEndianInt(byte[] bytes, int offset) {
    return (bytes[offset] & 0xFF) << 24 | (bytes[offset + 1] & 0xFF) << 16
      | (bytes[offset + 2] & 0xFF) << 8 | (bytes[offset + 3] & 0xFF);
  }

  /** Creates a new seeker. */
  @SuppressWarnings("initialization")
  public PsBinarySeeker(
    O1.K_2 scrTimestampAdjuster, long durationUs, long inputLength) {
    super(
      new c2.e_2.b_2(),
      new SeekDataReader(scrTimestampAdjuster),
      durationUs,
      /* floorTimePosition= */ 0,
      /* ceilingTimePosition= */ durationUs + 1,
      /* floorBytePosition= */ 0,
      /* ceilingBytePosition= */ inputLength,
      /* approxBytesPerFrame= */ 188,
      /* minimumSearchRange= */ 1000);
  }

  private static final class SeekDataReader implements c2.e_2.f_2 {

    private final O1.K_2 scrTimestampAdjuster;
    private final O1.E_2 packetBuffer;

    private SeekDataReader(O1.K_2 scrTimestampAdjuster) {
      this.scrTimestampAdjuster = scrTimestampAdjuster;
      this.packetBuffer = new O1.E_2();
    }

    @Override
    public void a() {
      packetBuffer.R(W_2.f);
    }

    @Override
    public c2.e_2.e_3 b(c2.t_2 input, long targetScrTimeUs)
      {
      long inputPosition = input.getPosition();
      // Reads at most 20000 bytes, or fewer when input.b() minus the current position is smaller.
      int bytesToSearch = (int) Math.min(20_000, input.b() - inputPosition);
      packetBuffer.Q(bytesToSearch);
      input.k(packetBuffer.e(), 0, bytesToSearch);
      return searchForTimestamp(packetBuffer, targetScrTimeUs, inputPosition);
    }

    private c2.e_2.e_3 searchForTimestamp(
      O1.E_2 packetBuffer, long targetScrTimeUs, long bufferStartPosition) {
      int startOfLastPacketPosition = -1;
      // -9223372036854775807L means that no SCR has been seen yet. It is the same value readScrUs
      // returns when it finds no valid header.
      long lastScrValueUs = -9223372036854775807L;
      int lastScrPosition = -1;
      while (packetBuffer.a() >= 4) {
        if (readBigEndianInt(packetBuffer.e(), packetBuffer.f())
          != 0x000001BA) {
          // Not a pack header.
          packetBuffer.V(1);
          continue;
        }
        packetBuffer.V(4);
        long scrValueUs = PsDurationReader.readScrUs(packetBuffer);
        if (scrValueUs != -9223372036854775807L) {
          long timestampUs = scrTimestampAdjuster.b(scrValueUs);
          // Each valid SCR has three outcomes. If it is past the target and no earlier SCR was
          // seen, the result carries its timestamp and the buffer start. If it is past the target
          // after an earlier SCR, the result carries the earlier SCR's position. If it is within
          // 100000 of the target, the result carries the current position. For example, with
          // target 5000000, an SCR of 4800000 is recorded and the scan continues, and a following
          // 4950000 returns.
          if (timestampUs > targetScrTimeUs) {
            if (lastScrValueUs == -9223372036854775807L) {
              return c2.e_2.e_3.d(timestampUs, bufferStartPosition);
            }
            return c2.e_2.e_3.e(bufferStartPosition + lastScrPosition);
          } else if (timestampUs + 100_000L > targetScrTimeUs) {
            return c2.e_2.e_3.e(bufferStartPosition + packetBuffer.f());
          }
          lastScrPosition = packetBuffer.f();
          lastScrValueUs = timestampUs;
        }
        skipPackHeaders(packetBuffer);
        startOfLastPacketPosition = packetBuffer.f();
      }
      // When the scan ends, the last SCR below the target is reported together with the offset
      // recorded after its packets. If no SCR was found, the shared c2.e_2.e_3.d value is
      // returned.
      return lastScrValueUs != -9223372036854775807L
        ? c2.e_2.e_3.f(lastScrValueUs, bufferStartPosition + startOfLastPacketPosition)
        : c2.e_2.e_3.d;
    }

    private static void skipPackHeaders(O1.E_2 packetBuffer) {
      // limit is read once at entry and reused by each early exit below, where the data is too
      // short for the next field.
      int limit = packetBuffer.g();

      // System header isn't required, but must come first if present
      if (packetBuffer.a() < 10) {
        packetBuffer.U(limit);
        return;
      }

      packetBuffer.V(9);
      // Skip the stuffing bytes.
      int packStuffingLength = packetBuffer.H() & 0x07;
      if (packetBuffer.a() < packStuffingLength) {
        packetBuffer.U(limit);
        return;
      }
      packetBuffer.V(packStuffingLength);

      if (packetBuffer.a() < 4) {
        packetBuffer.U(limit);
        return;
      }
      if (readBigEndianInt(packetBuffer.e(), packetBuffer.f())
        == 0x000001BB) {
        packetBuffer.V(4);
        int systemHeaderLength = packetBuffer.N();
        if (packetBuffer.a() < systemHeaderLength) {
          packetBuffer.U(limit);
          return;
        }
        packetBuffer.V(systemHeaderLength);
      }

      while (packetBuffer.a() >= 4) {
        int startCodePrefixAndStreamId = readBigEndianInt(
          packetBuffer.e(), packetBuffer.f());
        if (startCodePrefixAndStreamId == 0x000001BA
          || startCodePrefixAndStreamId == 0x000001B9) {
          // Stop at the next pack header or at the 0x000001B9 start code.
          return;
        }
        // Any 0x000001xx value other than the two stop codes counts as a packet start; for
        // example, 0x000001E0 >>> 8 is 0x0001.
        if ((startCodePrefixAndStreamId >>> 8) == 0x0001) {
          // "A value 0001 encoded in 24 bits is the packet_start_code_prefix.
          // It is followed by two bytes that indicate the size of a PES packet."
          packetBuffer.V(4);
          if (packetBuffer.a() < 2) {
            packetBuffer.U(limit);
            return;
          }
          int pesPacketLength = packetBuffer.N();
          // The jump is clamped to g(), so a declared packet length that runs past the data stops
          // there.
          int newPosition = Math.min(packetBuffer.g(), packetBuffer.f() + pesPacketLength);
          packetBuffer.U(newPosition);
        } else {
          // Not a packet start code: stop here.
          return;
        }
      }
    }
  }
}
