/*
 * Three speed levels, each declared with a factor: 0.5, 1.0 and 1.5.
 */
package unnamed;

public enum SpeedLevel {

    LOW(0.5f),

    NORMAL(1.0f),

    HIGH(1.5f);

    SpeedLevel(float speed) {

    }
}
