package mpeg.ps;

import O1.W_2;

/** Calculates the duration of a Program Stream (PS). */
final class PsDurationReader {

  private final O1.K_2 scrTimestampAdjuster;
  private final O1.E_2 packetBuffer;

  private boolean packetByteBufferFinished;
  private boolean seenFirstScr;
  private long firstScrValueUs;
  private boolean seenLastScr;
  private long lastScrValueUs;
  private long durationUs;

  /** Creates a new reader. */
  public PsDurationReader() {
    scrTimestampAdjuster = new O1.K_2(0);
    // -9223372036854775807L means not known. These fields keep it when no valid SCR is found.
    firstScrValueUs = -9223372036854775807L;
    lastScrValueUs = -9223372036854775807L;
    durationUs = -9223372036854775807L;
    packetBuffer = new O1.E_2();
  }

  /**
   * Reads up to 20000 bytes from the end and then from the start of the input, using {@code
   * seekPosition} when a seek is needed.
   *
   * <p>{@link #getDurationUs() durationUs} is only updated if the return value is zero.
   *
   * @param input Input to read from
   * @param seekPosition Receives the position to seek to when 1 is returned
   * @return 0 to continue, or 1 to seek
   */
  public int readFromInput(c2.t_2 input, c2.L_2 seekPosition) {
    // The tail is read before the head. If either end has no valid SCR, durationUs stays unset and
    // the input is finished.
    if (!seenLastScr) {
      return readLastPack(input, seekPosition);
    }
    if (lastScrValueUs == -9223372036854775807L) {
      return finishInput(input);
    }
    if (!seenFirstScr) {
      return readFirstPack(input, seekPosition);
    }
    if (firstScrValueUs == -9223372036854775807L) {
      return finishInput(input);
    }
    // Both SCRs pass through scrTimestampAdjuster before the difference is taken.
    long minScrPositionUs = scrTimestampAdjuster.b(firstScrValueUs);
    long maxScrPositionUs = scrTimestampAdjuster.c(lastScrValueUs);
    durationUs = maxScrPositionUs - minScrPositionUs;
    return finishInput(input);
  }

  /** Returns the duration of the stream, in microseconds. */
  public long getDurationUs() {
    return durationUs;
  }

  /** Returns the SCR timestamp adjuster. */
  public O1.K_2 getTimestampAdjuster() {
    return scrTimestampAdjuster;
  }

  /** Returns whether reading the duration has finished. */
  public boolean isDurationReadFinished() {
    return packetByteBufferFinished;
  }

  private int finishInput(c2.t_2 input) {
    packetBuffer.R(W_2.f);
    // isDurationReadFinished becomes true here whether or not a duration was found.
    packetByteBufferFinished = true;
    input.h();
    return 0;
  }

  private int readBigEndianInt(byte[] bytes, int offset) {
    return (bytes[offset] & 0xFF) << 24 | (bytes[offset + 1] & 0xFF) << 16
      | (bytes[offset + 2] & 0xFF) << 8 | (bytes[offset + 3] & 0xFF);
  }

  private int readFirstPack(c2.t_2 input, c2.L_2 seekPosition) {
    int bytesToSearch = (int) Math.min(20_000, input.b());
    // The head is only read from position 0. Otherwise a seek to 0 is requested, and the caller
    // must call again after seeking.
    if (input.getPosition() != 0) {
      seekPosition.a = 0;
      return 1;
    }
    packetBuffer.Q(bytesToSearch);
    input.h();
    input.k(packetBuffer.e(), 0, bytesToSearch);
    firstScrValueUs = findFirstScr(packetBuffer);
    seenFirstScr = true;
    return 0;
  }

  private long findFirstScr(O1.E_2 packetBuffer) {
    int startOffset = packetBuffer.f();
    int endOffset = packetBuffer.g();
    // Stops three bytes before the limit so the four-byte start code read stays inside the buffer.
    for (int i = startOffset; i < endOffset - 3; i++) {
      if (readBigEndianInt(packetBuffer.e(), i) == 0x000001BA) {
        packetBuffer.U(i + 4);
        // A start code whose header fails the marker checks is passed over and the scan continues.
        long scrValue = readScrUs(packetBuffer);
        if (scrValue != -9223372036854775807L) {
          return scrValue;
        }
      }
    }
    return -9223372036854775807L;
  }

  private int readLastPack(c2.t_2 input, c2.L_2 seekPosition) {
    long inputLength = input.b();
    // Example: a 50000-byte input is searched from 30000, and an 8000-byte input from 0.
    int bytesToSearch = (int) Math.min(20_000, inputLength);
    long searchStartPosition = inputLength - bytesToSearch;
    if (input.getPosition() != searchStartPosition) {
      seekPosition.a = searchStartPosition;
      return 1;
    }
    packetBuffer.Q(bytesToSearch);
    input.h();
    input.k(packetBuffer.e(), 0, bytesToSearch);
    lastScrValueUs = findLastScr(packetBuffer);
    seenLastScr = true;
    return 0;
  }

  private long findLastScr(O1.E_2 packetBuffer) {
    int startOffset = packetBuffer.f();
    int searchStartPosition = packetBuffer.g() - 4;
    // Scanning backwards makes the first valid pack found the last one in the buffer.
    for (int i = searchStartPosition; i >= startOffset; i--) {
      if (readBigEndianInt(packetBuffer.e(), i) == 0x000001BA) {
        packetBuffer.U(i + 4);
        long scrValue = readScrUs(packetBuffer);
        if (scrValue != -9223372036854775807L) {
          return scrValue;
        }
      }
    }
    return -9223372036854775807L;
  }

  public static long readScrUs(O1.E_2 packetBuffer) {
    int startOfPackHeader = packetBuffer.f();
    // The nine bytes after the start code must all be present. With fewer, the result is unset.
    if (packetBuffer.a() < 9) {
      return -9223372036854775807L;
    }
    byte[] scrBytes = new byte[9];
    packetBuffer.l(scrBytes, 0, scrBytes.length);
    // The position is restored, so the caller decides how far to move on.
    packetBuffer.U(startOfPackHeader);

    if (!isPackHeader(scrBytes)) {
      return -9223372036854775807L;
    }

    return parseScrBase(scrBytes);
  }

  /** Returns whether the bytes represent the start of a pack header. */
  private static boolean isPackHeader(byte[] scrBytes) {
    // Check the fixed marker bits.
    if ((scrBytes[0] & 0xC4) != 0x44) {
      return false;
    }
    if ((scrBytes[2] & 4) != 4) {
      return false;
    }
    if ((scrBytes[4] & 4) != 4) {
      return false;
    }
    if ((scrBytes[5] & 1) != 1) {
      return false;
    }
    return (scrBytes[8] & 3) == 3;
  }

  private static long parseScrBase(byte[] scrBytes) {
    // Assembles the 33-bit SCR base from bytes 0 to 4, dropping the marker bits between its 3-,
    // 15- and 15-bit parts. The largest result is 2^33 - 1 = 8589934591. The extension bits after
    // byte 4 are not used.
    long scrBase =
      ((scrBytes[0] & 0x38L) >> 3) << 30
        | ((scrBytes[0] & 3L) << 28)
        | ((scrBytes[1] & 0xFFL) << 20)
        | ((scrBytes[2] & 0xF8L) >> 3) << 15
        | ((scrBytes[2] & 3L) << 13)
        | (scrBytes[3] & 0xFFL) << 5
        | (scrBytes[4] & 0xF8L) >> 3;
    return scrBase;
  }

}
