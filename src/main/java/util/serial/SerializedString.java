/*
 * Compares and hashes by its string alone and prints as the raw string, so two instances with the
 * same text behave as equal keys.
 */
package util.serial;

import json.SerializableString;

import java.io.Serializable;

/**
 * Wraps a non-null String value.
 *
 * The type is immutable
 */
public class SerializedString implements SerializableString, Serializable {
    
    public final String value;

    public SerializedString(String value) {
        // Rejecting null here with IllegalStateException lets equals and hashCode use value
        // without null checks.
        if (value == null) {
            throw new IllegalStateException("Null String illegal for SerializedString");
        }
        this.value = value;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) return true;
        if (o == null) return false;
        // Exact class comparison means an instance of a subclass never equals a plain
        // SerializedString with the same text.
        if (o.getClass() != getClass()) return false;
        SerializedString other = (SerializedString) o;
        return value.equals(other.value);
    }

    @Override
    public final int hashCode() {
        return value.hashCode();
    }

    @Override
    public final String toString() {
        return value;
    }
}
