package unnamed;

/**
 * Settings of {@link HwLogger2}: the tag and the prefix and suffix put around callers' tags, and
 * the directory of the log files. Built with {@link Builder}.
 */
public final class HwLogConfig {

    private final String tag;

    private final String tagPrefix;

    private final String tagSuffix;

    private final String logPath;

    private HwLogConfig(Builder builder) {
        this.tag = builder.tag;
        this.tagPrefix = builder.tagPrefix;
        this.tagSuffix = builder.tagSuffix;
        this.logPath = builder.logPath;
    }

    public String getTagPrefix() {
        return tagPrefix;
    }

    public String getTagSuffix() {
        return tagSuffix;
    }

    public String getLogPath() {
        return logPath;
    }

    public static final class Builder {

        private String tag;

        private String tagPrefix;

        private String tagSuffix;

        private String logPath;

        private Builder() {
        }

        public static Builder create() {
            return new Builder();
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setTagPrefix(String tagPrefix) {
            this.tagPrefix = tagPrefix;
            return this;
        }

        public Builder setTagSuffix(String tagSuffix) {
            this.tagSuffix = tagSuffix;
            return this;
        }

        public Builder setLogPath(String logPath) {
            this.logPath = logPath;
            return this;
        }

        public HwLogConfig build() {
            return new HwLogConfig(this);
        }
    }
}
