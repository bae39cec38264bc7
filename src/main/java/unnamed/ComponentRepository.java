package unnamed;

import java.util.List;

/**
 * A component registry built through {@link #newBuilder()}.
 */
public class ComponentRepository extends ComponentRegistry {

    public ComponentRepository(List<Entry> entries) {
        super(entries);
    }

    public static RepositoryBuilder newBuilder() {
        return new RepositoryBuilder();
    }

    public static class RepositoryBuilder extends ComponentRegistryBuilder {
        @Override
        public ComponentRepository build() {
            return new ComponentRepository(entries);
        }
    }
}
