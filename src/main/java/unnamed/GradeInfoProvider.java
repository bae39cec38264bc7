package unnamed;

/**
 * The content grade (age rating) setting sent with requests, as "source|level|type", for
 * example "0|12|PEGI". It is set by the app's settings; without one it is not valid.
 */
public final class GradeInfoProvider {

    private static final GradeInfoProvider INSTANCE = new GradeInfoProvider();

    private volatile String gradeInfo;

    private GradeInfoProvider() {
    }

    public static GradeInfoProvider getInstance() {
        return INSTANCE;
    }

    public String getGradeInfo() {
        return gradeInfo;
    }

    public boolean isValid() {
        return gradeInfo != null && !gradeInfo.isEmpty();
    }
}
