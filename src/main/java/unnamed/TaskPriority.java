package unnamed;

/**
 * Priority of a queued task: a higher value runs first.
 */
public enum TaskPriority {
    NORMAL(1);

    private final int value;

    TaskPriority(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
