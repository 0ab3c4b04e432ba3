/*
 * Extends SequenceConversions and adds nothing, so its static helpers are also reachable through
 * this class name.
 */
package sequences;

public abstract class SequenceUtils extends SequenceConversions {
}
