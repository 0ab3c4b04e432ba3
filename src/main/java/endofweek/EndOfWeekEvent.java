package endofweek;

/**
 * Posted on the bus when the end-of-week summary opens.
 */
public class EndOfWeekEvent {
}
