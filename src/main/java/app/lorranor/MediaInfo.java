/*
 * Describes one media item: its id, a time window in milliseconds, title, author, links to the
 * media and its image, a description and a size in bytes. It is Serializable so it can be written
 * out whole, and every field is final and set by the single constructor.
 */
package app.lorranor;

import java.io.Serializable;

public class MediaInfo implements Serializable {

    public final long startMillis;

    public long getStartMillis() {
        return this.startMillis;
    }

    /**
     * Paired with startMillis; nothing here checks that end comes after start.
     */
    public final long endMillis;

    public long getEndMillis() {
        return this.endMillis;
    }

    public final String title;

    public String getTitle() {
        return this.title;
    }

    public final long sizeBytes;

    public long getSizeBytes() {
        return this.sizeBytes;
    }

    public final String url;

    public String getUrl() {
        return this.url;
    }

    public final long id;

    public long getId() {
        return this.id;
    }

    public final String description;

    public String getDescription() {
        return this.description;
    }

    public final String imageUrl;

    public String getImageUrl() {
        return this.imageUrl;
    }

    public final String author;

    public String getAuthor() {
        return this.author;
    }

    /**
     * The argument order (id, times, title, author, url, imageUrl, description, size) differs from
     * the field order. Several adjacent String parameters can be swapped without a compile error.
     */
    public MediaInfo(
                     long id,
                     long startMillis,
                     long endMillis,
                     String title,
                     String author,
                     String url,
                     String imageUrl,
                     String description,
                     long sizeBytes) {
        this.id = id;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.title = title;
        this.author = author;
        this.url = url;
        this.imageUrl = imageUrl;
        this.description = description;
        this.sizeBytes = sizeBytes;
    }
}
