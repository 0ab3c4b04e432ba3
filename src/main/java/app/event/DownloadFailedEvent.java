package app.event;

/**
 * Posted when failed downloads have been cleaned up.
 */
public class DownloadFailedEvent {
}
