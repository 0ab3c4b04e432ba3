package com.bumptech.glide.load;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;

import data.FileDescriptorSource;

import pool.Options;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import streams.RecyclableBufferedInputStream;

/**
 * Utility methods for reading properties of an image header.
 *
 * <p>These methods will throw an {@link IOException} if one of the given
 * {@link com.bumptech.glide.load.ImageHeaderParser}s throws one during parsing. They return
 * default values if the data could not be parsed by any of the given parsers.
 */
public abstract class a_2 {

  /**
   * Returns the orientation reported by the first parser that recognizes the image read from the
   * given file descriptor source, or -1 if none does.
   *
   * @param parsers   The ordered list of {@link ImageHeaderParser}s that will be used to parse the
   *                  orientation
   */
  public static int a(
      List<ImageHeaderParser> parsers, FileDescriptorSource fileDescriptorSource, Options options)
      throws IOException {
    // Each parser gets a fresh stream over the file descriptor, so one parser's reads never shift
    // where the next one starts. The stream is closed before the next parser runs.
    return c(
        parsers,
        new f_2() {
          @Override
          public int a(ImageHeaderParser parser) throws IOException {
            InputStream is = null;
            try {
              is = new RecyclableBufferedInputStream(
                  new FileInputStream(fileDescriptorSource.get().getFileDescriptor()), options);
              return parser.b(is, options);
            } finally {
              if (is != null) {
                // A failure to close is swallowed so it cannot replace the parser's result or its
                // exception.
                try {
                  is.close();
                } catch (IOException e) {
                  // Ignored.
                }
              }
              // The source is fetched again once the stream has been closed.
              fileDescriptorSource.get();
            }
          }
        });
  }

  /**
   * Returns the orientation reported by the first parser that recognizes the image in the given
   * stream, or -1 if none does or the stream is null.
   *
   * @param parsers   The ordered list of {@link ImageHeaderParser}s that will be used to parse the
   *                  orientation
   * @param is        An {@link InputStream} to read data from that might contain an image header.
   */
  public static int b(List<ImageHeaderParser> parsers, InputStream is,
      final Options options)
      throws IOException {
    // A null stream gives -1 without consulting any parser.
    if (is == null) {
      return -1;
    } else if (!is.markSupported()) {
      is = new RecyclableBufferedInputStream(is, options);
    }
    // Read limit 5242880 = 5 * 1024 * 1024 bytes (5 MiB). If a parser reads past it, the mark may
    // be invalidated and the reset in finally can throw IOException.
    is.mark(5242880);
    final InputStream input = is;
    return c(
        parsers,
        new f_2() {
          @Override
          public int a(ImageHeaderParser parser) throws IOException {
            try {
              return parser.b(input, options);
            } finally {
              // Rewind so the next parser starts reading at the marked position.
              input.reset();
            }
          }
        });
  }

  /**
   * Parsers are tried in list order, and the first result other than -1 wins. An empty list
   * returns -1. An IOException from any parser ends the loop and propagates.
   */
  public static int c(List<ImageHeaderParser> parsers, f_2 parser)
      throws IOException {
    //noinspection ForLoopReplaceableByForEach
    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser imageHeaderParser = parsers.get(i);
      final int orientation = parser.a(imageHeaderParser);
      if (orientation != -1) {
        return orientation;
      }
    }
    return -1;
  }

  /**
   * Lets c run the same first-match loop over descriptor-backed and stream-backed input.
   */
  public interface f_2 {
    int a(ImageHeaderParser parser) throws IOException;
  }

  /**
   * Returns the type of image read from the given file descriptor source from the parsers if it is
   * a recognized format.
   *
   * @param parsers The ordered list of {@link ImageHeaderParser}s that will be used to parse the
   *                type
   * @return The {@link ImageType} of the image.
   */
  public static ImageType d(
      List<ImageHeaderParser> parsers, FileDescriptorSource fileDescriptorSource, Options options)
      throws IOException {
    return g(
        parsers,
        new g_2() {
          @Override
          public ImageType a(ImageHeaderParser parser) throws IOException {
            InputStream is = null;
            try {
              is = new RecyclableBufferedInputStream(
                  new FileInputStream(fileDescriptorSource.get().getFileDescriptor()), options);
              return parser.getType(is);
            } finally {
              if (is != null) {
                try {
                  is.close();
                } catch (IOException e) {
                  // Ignored.
                }
              }
              // The source is fetched again once the stream has been closed.
              fileDescriptorSource.get();
            }
          }
        });
  }

  /**
   * Returns the type of image from the parsers if it is a recognized format.
   *
   * @param parsers The ordered list of {@link ImageHeaderParser}s that will be used to parse the
   *                type
   * @param is      An {@link InputStream} to read data from that might contain an image header.
   * @return The {@link ImageType} of the image.
   */
  public static ImageType e(
      List<ImageHeaderParser> parsers,
      InputStream is,
      final Options options)
      throws IOException {
    if (is == null) {
      return ImageType.UNKNOWN;
    }

    // Streams without mark support are wrapped, because every parser after the first depends on
    // reset.
    if (!is.markSupported()) {
      is = new RecyclableBufferedInputStream(is, options);
    }
    // Same 5 MiB mark limit as in b. A parser reading past it can make the reset fail.
    is.mark(5242880);
    final InputStream input = is;
    return g(
        parsers,
        new g_2() {
          @Override
          public ImageType a(ImageHeaderParser parser) throws IOException {
            try {
              return parser.getType(input);
            } finally {
              // Rewind so the next parser starts reading at the marked position.
              input.reset();
            }
          }
        });
  }

  /**
   * Returns the type of image from the given {@link ByteBuffer} from the parsers if it is a
   * recognized format.
   *
   * @param parsers    The ordered list of {@link ImageHeaderParser}s that will be used to parse the
   *                   type
   *
   * @return The {@link ImageType} of the image.
   */
  public static ImageType f(
      List<ImageHeaderParser> parsers, final ByteBuffer buffer) throws IOException {
    // No buffer means UNKNOWN without consulting any parser.
    if (buffer == null) {
      return ImageType.UNKNOWN;
    }

    return g(
        parsers,
        new g_2() {
          @Override
          public ImageType a(ImageHeaderParser parser) throws IOException {
            // The same buffer goes to every parser with no rewind here, unlike the stream
            // variants.
            return parser.getType(buffer);
          }
        });
  }

  /**
   * Same loop as c, with UNKNOWN as the "not recognized" value. An empty list returns UNKNOWN.
   */
  public static ImageType g(
      List<ImageHeaderParser> parsers, g_2 parser) throws IOException {
    //noinspection ForLoopReplaceableByForEach
    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser imageHeaderParser = parsers.get(i);
      final ImageType type = parser.a(imageHeaderParser);
      if (type != ImageType.UNKNOWN) {
        return type;
      }
    }
    return ImageType.UNKNOWN;
  }

  public interface g_2 {
    ImageType a(ImageHeaderParser parser) throws IOException;
  }
}
