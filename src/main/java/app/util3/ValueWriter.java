/*
 * Sink for writing chars, strings, longs and names, one value per call.
 */
package app.util3;

public interface ValueWriter {
    void writeChar(char c);

    void writeString(String value);

    void writeLong(long value);

    void writeName(String name);
}
