/*
 * Interface combining l9.e_2 and l9.c_2, exposing encoder JsonFormat and decoder JsonNode getters.
 */
package app.json;

public interface JsonConfig extends l9.e_2, l9.c_2 {
   JsonFormat getEncoderConfig();

   JsonNode getDecoderConfig();
}
