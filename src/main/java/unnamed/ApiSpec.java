package unnamed;

/**
 * What the router knows of one registered component: the class that implements it (an activity,
 * a fragment or a service class).
 */
public class ApiSpec {
    public final Class<?> implClass;

    public ApiSpec(Class<?> implClass) {
        this.implClass = implClass;
    }

    public Class<?> getImplClass() {
        return implClass;
    }

    /**
     * The activity to start; null when the component is not an activity.
     */
    public Class<?> getActivityClass() {
        return implClass != null && android.app.Activity.class.isAssignableFrom(implClass) ? implClass : null;
    }

    /**
     * The class to instantiate for a fragment or service component.
     */
    public Class<?> getTargetClass() {
        return implClass;
    }
}
