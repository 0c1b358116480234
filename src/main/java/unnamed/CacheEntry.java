/*
 * Holds one cached response's metadata and headers, built either from a CachedResponse or by
 * readFrom decoding a stream that has its fields in a fixed order. Both constructors turn an empty
 * etag into null. Neither constructor sets size, so it stays 0 until something assigns it.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CacheEntry {
  public final String etag;
  public final String key;
  public final List responseHeaders;
  /**
   * This is the only mutable field, and no constructor assigns it.
   */
  public long size;
  public final long softTtl;
  public final long serverDate;
  public final long expiry;
  public final long ttl;


  public CacheEntry(String str, CachedResponse response) {
    String str2 = response.etag;
    long j = response.serverDate;
    long j2 = response.ttl;
    long j3 = response.softTtl;
    long j4 = response.expiry;
    List list = response.allHeaders;
    // When the response has no ordered header list, one HeaderEntry is made per map entry, in the
    // map's iteration order.
    if (list == null) {
      Map headers = response.headers;
      list = new ArrayList(headers.size());
      for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
        list.add(new HeaderEntry((String) entry.getKey(), (String) entry.getValue()));
      }
    }
    this.key = str;
    // "".equals(null) is false, so a null etag stays null; only the empty string is replaced.
    this.etag = true != "".equals(str2) ? str2 : null;
    this.serverDate = j;
    this.ttl = j2;
    this.softTtl = j3;
    this.expiry = j4;
    this.responseHeaders = list;
  }


  public CacheEntry(String str, String str2, long j, long j2, long j3, long j4, List list) {
    this.key = str;
    this.etag = true != "".equals(str2) ? str2 : null;
    this.serverDate = j;
    this.ttl = j2;
    this.softTtl = j3;
    this.expiry = j4;
    this.responseHeaders = list;
  }

  public static CacheEntry readFrom(CacheInputStream input) throws IOException {
    // The first int must equal this fixed marker. Any other value rejects the stream before any
    // other field is read.
    if (CacheStreams.readInt(input) != 538247942) {
      throw new IOException();
    }
    // Fields are read in the order they must have been written: key, etag, server date, TTL, soft
    // TTL, expiry, header count.
    String key = CacheStreams.readString(input);
    String etag = CacheStreams.readString(input);
    long serverDate = CacheStreams.readLong(input);
    long ttl = CacheStreams.readLong(input);
    long softTtl = CacheStreams.readLong(input);
    long expiry = CacheStreams.readLong(input);
    int count = CacheStreams.readInt(input);
    if (count < 0) {
      // The capacity is the count's digit length plus 20, the length of the prefix; a count of -3
      // gives "readHeaderList size=-3".
      StringBuilder message = new StringBuilder((String.valueOf(count).length() + 20));
      message.append("readHeaderList size=");
      message.append(count);
      throw new IOException(message.toString());
    }
    // A count of zero yields the shared immutable empty list, so adding to that entry's headers
    // later would fail.
    List headers = count == 0 ? Collections.emptyList() : new ArrayList();
    for (int i = 0; i < count; i++) {
      // Each header's name is read before its value. Both are interned so that repeated header
      // strings share one instance.
      headers.add(new HeaderEntry(CacheStreams.readString(input).intern(), CacheStreams.readString(input).intern()));
    }
    return new CacheEntry(key, etag, serverDate, ttl, softTtl, expiry, headers);
  }
}
