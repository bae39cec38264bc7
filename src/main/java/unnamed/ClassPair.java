/*
 * Adds a key class and a value class to the class handed to ApiSpec; only the key class has a
 * getter.
 */
package unnamed;

public class ClassPair extends ApiSpec {
    public Class<?> keyClass;
    public Class<?> valueClass;

    public ClassPair(Class<?> cls, Class<?> keyClass, Class<?> valueClass) {
        super(cls);
        this.keyClass = keyClass;
        this.valueClass = valueClass;
    }

    public Class<?> getKeyClass() {
        return this.keyClass;
    }
}
