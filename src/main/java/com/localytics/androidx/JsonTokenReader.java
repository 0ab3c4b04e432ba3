/*
 * Reads JSON from a character stream one token at a time and builds Java values from it: objects
 * become HashMaps, arrays become ArrayLists, numbers become Doubles, and true, false and null
 * become Boolean or null. nextToken scans characters into the shared token and tokenValue fields,
 * and readValue turns the current token into a value, recursing through readMap and readList for
 * containers. Callers must call nextToken before readValue, because readValue only looks at the
 * token already read. The buffer, builder and pushedBack fields are scratch state shared by every
 * method.
 */
package com.localytics.androidx;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class JsonTokenReader {

    /**
     * Sentinel returned by readValue when a value cannot be read; it is kept apart from null
     * because null is the result for a JSON null literal.
     */
    public static final Object noValue = new Object();

    public final InputStreamReader reader;

    /**
     * Five characters fits the longest literal, "false"; slot 0 also holds the first character of
     * a number for readNumber.
     */
    public final char[] buffer = new char[5];
    public final StringBuilder builder = new StringBuilder();
    public final Set<Character> structuralChars;
    public final Set<Character> numberChars;
    public final Set<Character> fractionChars;

    public TokenType token;
    public Object tokenValue;
    /**
     * 0xFFFF means nothing is pushed back; readNumber stores here the character it read past a
     * number's end, so nextToken handles it next.
     */
    public char pushedBack = 0xFFFF;

    public JsonTokenReader(InputStreamReader reader) {
        this.reader = reader;

        // list of structural characters per the json spec
        structuralChars = new HashSet<>(Arrays.asList('{', '}', '[', ']', ':', ','));

        // characters that may appear in numbers
        numberChars = new HashSet<>(Arrays.asList('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '-', '.', 'e', 'E'));

        // fraction and exponent characters, which cannot start a number
        fractionChars = new HashSet<>(Arrays.asList('.', 'e', 'E'));
    }

    public boolean isNextComma() {
        return isToken(TokenType.COMMA);
    }

    /**
     * Reads elements after a START_ARRAY token through the closing bracket and returns null on any
     * failure. For "[1, 2]" it reads 1.0, sees COMMA, reads 2.0, and END_ARRAY ends the loop with
     * [1.0, 2.0]; "[]" breaks at once with an empty list.
     */
    public List readList() throws IOException {
        boolean success = true, nextToken = true;
        Object value = null;
        List<Object> array = new ArrayList<>();

        while (nextToken && success) {
            success &= nextToken();
            if (!success) break;

            // see if this is the end of the array
            if (isToken(TokenType.END_ARRAY)) {
                break;
            }

            success &= (value = readValue()) != noValue;
            if (!success) break;

            // add the parsed value to the list
            array.add(value);
            success &= nextToken();
            // Only a comma keeps the loop going; on END_ARRAY nextToken stays false, so the while
            // condition ends the loop with success intact.
            nextToken = isNextComma();

            // expect another value
            if (nextToken || isToken(TokenType.END_ARRAY)) {
                continue;
            }
            success = false;
        }

        return success ? array : null;
    }

    /**
     * Reads name/value pairs after a START_OBJECT token through the closing brace. It returns null
     * if a name is not a string, a colon is missing or a value fails. A repeated name keeps the
     * last value, since HashMap.put replaces it.
     */
    public Map readMap() throws IOException {
        boolean success = true, nextToken = true;
        String key = null;
        Object value = null;
        Map<String, Object> object = new HashMap<>();

        while (nextToken && success) {
            success &= nextToken();
            if (isToken(TokenType.STRING)) {

                // set the key for the new name/value pair
                key = (String) tokenValue;
            }
            // see if this is the end of the object
            else if (isToken(TokenType.END_OBJECT)) {
                break;
            }
            else {
                // A token other than a string or closing brace fails the object; the checks below
                // then short-circuit and the loop exits.
                success = false;
            }

            // expect a name/value pair with string name
            success = success && nextToken() && isToken(TokenType.COLON) && nextToken();
            success = success && (value = readValue()) != noValue;

            // a value that could not be read fails the object
            if (success && value != noValue) {
                // add the parsed name/value pair to the map
                object.put(key, value);
                success &= nextToken();
                nextToken = isNextComma();

                // expect another pair
                if (nextToken || isToken(TokenType.END_OBJECT)) {
                    continue;
                }
                success = false;
            }
        }

        return success ? object : null;
    }

    public boolean nextToken() throws IOException {
        // Takes the pushed-back character first, otherwise reads one character into buffer[0]; the
        // loop ends only at end of stream or when a token is produced.
        while (pushedBack != 0xFFFF || reader.read(buffer, 0, 1) != -1) {
            final char c = pushedBack != 0xFFFF ? pushedBack : buffer[0];
            pushedBack = 0xFFFF;

            // skip whitespace
            if (Character.isWhitespace(c)) {
                continue;
            }

            // process structural characters per the json spec
            if (structuralChars.contains(c)) {
                token = TokenType.fromChar(c);
                tokenValue = null;
                return true;
            }
            else if (c == '"') {
                token = TokenType.STRING;
                tokenValue = readString();
                return true;
            }
            else if (numberChars.contains(c) && !fractionChars.contains(c)) {
                token = TokenType.NUMBER;
                try {
                    tokenValue = readNumber();
                } catch (NumberFormatException e) {
                    // A malformed number such as a lone "-" fails parseDouble, so the builder is
                    // cleared here to keep the next string or number from starting with stale
                    // text.
                    builder.setLength(0);
                    return false;
                }
                return true;
            }

            // assume this is a literal of at least four characters
            else if (reader.read(buffer, 1, 3) != -1) {
                // buffer[0] holds the first character and buffer[1..3] hold the three just read,
                // so "null" and "true" can be matched here.
                final String literal = new String(buffer, 0, 4);

                // null literal
                if ("null".equals(literal)) {
                    token = TokenType.NULL;
                    tokenValue = null;
                    return true;
                }

                // true literal
                else if ("true".equals(literal)) {
                    token = TokenType.TRUE;
                    tokenValue = Boolean.TRUE;
                    return true;
                }

                // read one more character to check if this is a false literal
                else if (reader.read(buffer, 4, 1) != -1 && "false".equals(new String(buffer))) {
                    token = TokenType.FALSE;
                    tokenValue = Boolean.FALSE;
                    return true;
                }
            }
        }

        // Reached only at end of stream; a character group that matched no literal does not stop
        // the loop, which keeps reading after it.
        return false;
    }

    /**
     * Converts the current token without reading further. Scalars return the value nextToken
     * stored, braces and brackets parse the whole container, and a comma, colon or closing token
     * gives noValue.
     */
    public Object readValue() throws IOException {
        Object ret;
        switch (token) {
            case NULL:
            case TRUE:
            case FALSE:
            case STRING:
            case NUMBER:
                return tokenValue;
            case START_OBJECT:
                ret = readMap();
                return ret == null ? noValue : ret;
            case START_ARRAY:
                ret = readList();
                return ret == null ? noValue : ret;
        }
        return noValue;
    }

    // reads a number and pushes back the first character after it
    public final double readNumber() throws IOException {
        char c;
        builder.append(buffer[0]);

        // Appends number characters until one outside numberChars appears, parses the text as a
        // double and pushes that character back. For "12.5," it builds "12.5", returns 12.5 and
        // leaves ',' for nextToken.
        while (reader.read(buffer, 0, 1) != -1) {
            if (!numberChars.contains(c = buffer[0])) {
                final double ret = Double.parseDouble(builder.toString());
                builder.setLength(0);
                pushedBack = c;
                return ret;
            }
            builder.append(c);
        }

        // End of stream also ends the number, with nothing to push back.
        final double ret = Double.parseDouble(builder.toString());
        builder.setLength(0);
        return ret;
    }

    /**
     * Collects characters up to an unescaped closing quote and returns them as written, with
     * escape sequences left undecoded; returns null if the stream ends first.
     */
    public final String readString() throws IOException {
        char c, lastChar = '"';
        while (reader.read(buffer, 0, 1) != -1) {
            // check for the end of the string
            if ((c = buffer[0]) == '"' && lastChar != '\\') {
                final String string = builder.toString();
                builder.setLength(0);
                return string;
            }

            builder.append(c);
            // Two backslashes in a row cancel out: lastChar becomes '\0', so a quote right after
            // an escaped backslash still ends the string.
            lastChar = (c == '\\' && lastChar == '\\') ? '\0' : c;
        }
        return null;
    }

    public boolean isToken(TokenType t) {
        return token == t;
    }

    /**
     * Matches the token type, and for a String v also the value. A non-String v matches any
     * non-null value of that type, and a null v matches only a null tokenValue.
     */
    public boolean isTokenWithValue(TokenType t, Object v) {
        if (v == null && tokenValue == null) {
            return token == t;
        }
        return v != null && tokenValue != null && token == t && (!(v instanceof String) || tokenValue.equals(v));
    }

    // json token types
    public enum TokenType {
        NULL,
        TRUE,
        FALSE,
        STRING,
        NUMBER,
        START_ARRAY,
        END_ARRAY,
        START_OBJECT,
        END_OBJECT,
        COLON,
        COMMA,
        ;

        // map type from character per the json spec
        public static TokenType fromChar(char c) {
            switch (c) {
                case '{':
                    return START_OBJECT;
                case '}':
                    return END_OBJECT;
                case '[':
                    return START_ARRAY;
                case ']':
                    return END_ARRAY;
                case ':':
                    return COLON;
                case ',':
                    return COMMA;
            }
            return null;
        }
    }

}
