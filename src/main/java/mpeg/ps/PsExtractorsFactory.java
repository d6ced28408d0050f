/*
 * Supplies extractors by sending a() to PsExtractor.createExtractors() and leaving b(Uri, Map) to
 * the interface's default method.
 */
package mpeg.ps;

import android.net.Uri;

import java.util.Map;

/**
 * Factory for {@link PsExtractor} instances.
 */
public final class PsExtractorsFactory implements c2.y_2 {

  @Override
  public final c2.s_2[] a() {
    return PsExtractor.createExtractors();
  }

  @Override
  public c2.s_2[] b(Uri uri, Map responseHeaders) {
    return c2.y_2.super.b(uri, responseHeaders);
  }
}
