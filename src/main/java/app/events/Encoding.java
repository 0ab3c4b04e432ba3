/*
 * Wraps a required, non-null name as a value object whose equality and hash code depend only on
 * that name, so two instances built from equal strings compare equal and can serve as map keys.
 * The static of and the constructor are interchangeable.
 */
package app.events;

public final class Encoding {

    public static Encoding of(String name) {
        return new Encoding(name);
    }

    public final String name;

    public Encoding(String name) {
        if (name == null) {
            throw new NullPointerException("name is null");
        }
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }

        if (o instanceof Encoding) {
            return name.equals(((Encoding) o).name);
        }

        return false;
    }

    @Override
    public int hashCode() {
        return 1000003 ^ name.hashCode();
    }

    @Override
    public String toString() {
        return "Encoding{"
                + "name=\"" + name + "\""
                + "}";
    }

}
