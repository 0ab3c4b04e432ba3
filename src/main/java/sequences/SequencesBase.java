/*
 * Sits in the hierarchy between SequencesRoot and SequenceConversions and adds no members of its
 * own.
 */
package sequences;

public abstract class SequencesBase extends SequencesRoot {
}
