package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The components a module declares. Each entry is an implementation class, optionally under a
 * name (the name of the interface it serves). Page components (activities and fragments carrying
 * {@link ExtraBinding} or {@link RouteAnnotation}) are found by the alias of their annotation;
 * service components by the interface they implement.
 */
public class ComponentRegistry {

    private static final String TAG = "ComponentRegistry";

    private static final ComponentRegistry GLOBAL = new ComponentRegistry(Collections.<Entry>emptyList());

    private static final Map<Class<?>, ClassPair> SPECS = new ConcurrentHashMap<>();

    private final List<Entry> entries;

    public ComponentRegistry(List<Entry> entries) {
        this.entries = Collections.unmodifiableList(new ArrayList<>(entries));
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The registry that only describes classes; {@link #lookup(Class)} works for any class.
     */
    public static ComponentRegistry getInstance() {
        return GLOBAL;
    }

    /**
     * The spec of a component class: the class itself, the protocol its caller fills in and the
     * result type it hands back, read from its annotations.
     */
    public ClassPair lookup(Class<?> componentClass) {
        if (componentClass == null) {
            return null;
        }
        ClassPair spec = SPECS.get(componentClass);
        if (spec == null) {
            spec = createSpec(componentClass);
            SPECS.put(componentClass, spec);
        }
        return spec;
    }

    private static ClassPair createSpec(Class<?> componentClass) {
        ExtraBinding binding = componentClass.getAnnotation(ExtraBinding.class);
        if (binding != null) {
            Class<?> result = binding.result() == Object.class ? null : binding.result();
            return new ClassPair(componentClass, binding.protocol(), result);
        }
        RouteAnnotation route = componentClass.getAnnotation(RouteAnnotation.class);
        if (route != null) {
            return new ClassPair(componentClass, route.protocol(), null);
        }
        return new ClassPair(componentClass, componentClass, null);
    }

    /**
     * The entry registered under this name for this class (or a subclass of it).
     */
    public Entry find(String name, Class<?> implClass) {
        for (Entry entry : entries) {
            if (name.equals(entry.name) && (implClass == null || implClass.isAssignableFrom(entry.implClass))) {
                return entry;
            }
        }
        return null;
    }

    public Entry find(Class<?> implClass) {
        for (Entry entry : entries) {
            if (entry.implClass == implClass) {
                return entry;
            }
        }
        return null;
    }

    /**
     * The page component with this alias, or else the entry registered under this name.
     */
    public Entry findByAlias(String alias) {
        if (alias == null) {
            return null;
        }
        for (Entry entry : entries) {
            if (alias.equals(entry.getAlias())) {
                return entry;
            }
        }
        for (Entry entry : entries) {
            if (alias.equals(entry.name)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * The service component for an interface: the one registered under the interface's name, or
     * else the first that implements it.
     */
    public Entry findService(Class<?> type) {
        if (type == null) {
            return null;
        }
        Entry entry = find(type.getName(), type);
        if (entry != null) {
            return entry;
        }
        for (Entry candidate : entries) {
            if (type.isAssignableFrom(candidate.implClass)) {
                return candidate;
            }
        }
        LogUtil.w(TAG, "no component implements " + type.getName());
        return null;
    }

    /**
     * One registered component.
     */
    public static final class Entry {
        public final String name;
        public final Class<?> implClass;
        public final boolean singleton;

        public Entry(String name, Class<?> implClass, boolean singleton) {
            this.name = name;
            this.implClass = implClass;
            this.singleton = singleton;
        }

        /**
         * The alias of a page component; null for a service.
         */
        public String getAlias() {
            ExtraBinding binding = implClass.getAnnotation(ExtraBinding.class);
            if (binding != null) {
                return binding.alias();
            }
            RouteAnnotation route = implClass.getAnnotation(RouteAnnotation.class);
            return route != null ? route.alias() : null;
        }
    }

    /**
     * Collects the entries of a module.
     */
    public static class ComponentRegistryBuilder {
        protected final List<Entry> entries = new ArrayList<>();

        public ComponentRegistryBuilder register(Class<?> implClass) {
            return add(null, implClass, true);
        }

        public ComponentRegistryBuilder register(Class<?> implClass, String name) {
            return add(name, implClass, true);
        }

        public ComponentRegistryBuilder add(Class<?> implClass, String name) {
            return add(name, implClass, true);
        }

        /**
         * @param singleton whether one instance of a service component serves every caller
         */
        public ComponentRegistryBuilder add(String name, Class<?> implClass, boolean singleton) {
            if (implClass == null) {
                LogUtil.w(TAG, "add: null class for " + name);
                return this;
            }
            entries.add(new Entry(name, implClass, singleton));
            return this;
        }

        public ComponentRegistry build() {
            return new ComponentRegistry(entries);
        }
    }

    /**
     * The builder under its short name.
     */
    public static class Builder extends ComponentRegistryBuilder {
    }
}
