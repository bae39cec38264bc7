package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.ImageHeaderParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds header parsers in registration order; adding and fetching synchronize on this instance.
 */
public final class ImageHeaderParserRegistry {

  public final List<ImageHeaderParser> parsers = new ArrayList<ImageHeaderParser>();

  /** Returns the list of all currently registered parsers. */
  @NonNull
  public synchronized List<ImageHeaderParser> getParsers() {
    // Returns the backing list itself, so callers see parsers added later.
    return parsers;
  }

  /** Registers the given parser. */
  public synchronized void addParser(@NonNull ImageHeaderParser parser) {
    parsers.add(parser);
  }
}
