/*
 * Trajectory that tracks its position over elapsed time: each step adds to the elapsed time and
 * recomputes one shared point, and reset sets it back to zero.
 */
package unnamed;

/**
 * A basic trajectory model, where the position is a function of an elapsed time.
 */
public class TimedTrajectory extends Trajectory {
  public final Motion.Point point;
  public float elapsedMillis = 0f;

  public TimedTrajectory(float initialPixelSize, float velocity) {
    super(initialPixelSize, velocity, DEFAULT_ACCELERATION);
    this.elapsedMillis = 0f;
    point = new Motion.Point();
  }

  public Motion.Point advance(long deltaTimeMillis) {
    // Time adds up: two steps of 16 ms give 32 ms, which is 0.032 seconds at the line below.
    elapsedMillis += deltaTimeMillis;

    float elapsedSeconds = elapsedMillis / 1000;
    point.x = getX(elapsedSeconds);
    point.y = getY(elapsedSeconds);
    // The same point object is changed and returned on every call.
    return point;
  }

  public TimedTrajectory reset() {
    elapsedMillis = 0f;
    point.x = 0f;
    point.y = 0f;
    return this;
  }
}
