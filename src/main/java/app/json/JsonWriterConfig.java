/*
 * Interface combining l9.f_2 and l9.d_2 that exposes a JsonFormat writer.
 */
package app.json;

public interface JsonWriterConfig extends l9.f_2, l9.d_2 {
   JsonFormat getWriter();
}
