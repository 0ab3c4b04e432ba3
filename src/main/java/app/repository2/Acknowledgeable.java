/*
 * Declares a three-state acknowledgement, unanswered, no or yes, that an implementer stores and
 * returns.
 */
package app.repository2;

public interface Acknowledgeable {
    enum Acknowledgement {
        NO_ACKNOWLEDGEMENT,
        ANSWERED_NO,
        ANSWERED_YES
    }
    void setAcknowledgement(Acknowledgement state);
    Acknowledgement getAcknowledgement();
}
