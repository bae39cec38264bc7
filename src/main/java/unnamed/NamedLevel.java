/*
 * Holds a mutable name and integer level; the name starts null and the level starts at 0.
 */
package unnamed;

public class NamedLevel {
    public String name;
    public int level = 0;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
