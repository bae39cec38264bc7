/*
 * Turns accelerometer readings into a rotation angle in degrees for subclasses. startListening
 * registers the listener and starts a timer that sets pendingUpdate every 500 ms. The listener
 * handles only the first event after each tick, so readings are throttled to about two a second.
 * Subclasses gate each reading with canUpdate, and onOrientationChanged fires only when the angle,
 * or -1, differs from the last one.
 */
package unnamed

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

import java.util.Timer
import java.util.TimerTask

abstract class OrientationMonitor(context: Context, private val sensorDelay: Int) {
  private val sensorManager: SensorManager
  private val sensor: Sensor?
  private var enabled: Boolean = false
  private var timer: Timer? = null
  private var pendingUpdate: Boolean = false
  private var listener: SensorEventListener? = null
  private var orientation: Int = -1

  private inner class SensorListener : SensorEventListener {
    private val axisX: Int = 0
    private val axisY: Int = 1
    private val axisZ: Int = 2

    override fun onSensorChanged(event: SensorEvent) {
      if (!pendingUpdate) {
        return
      }
      // The flag is cleared before canUpdate, so a tick refused by the subclass is used up rather
      // than retried on the next event.
      pendingUpdate = false
      if (!canUpdate()) {
        return
      }

      val values = event.values
      // Orientation values are in the range [0 359], or -1 when unknown
      val x = -values[axisX]
      val y = -values[axisY]
      val z = -values[axisZ]
      val magnitude = x * x + y * y
      // Don't trust the angle if the magnitude is small compared to the z value
      val oneEightyOverPi = 57.29577957855f // 180.0f / Math.PI
      val angle: Int
      // The angle is used only when the horizontal length is at least half of |z|, since both
      // sides are squared. A device lying flat gives z² of about 96 against a near-zero magnitude,
      // so the result is -1.
      angle = if (magnitude * 4 >= z * z) {
        // Upright portrait reads values[1] of about 9.8, so y = -9.8 and x = 0. Then atan2(9.8, 0)
        // is 90 degrees, and roll = 90 - 90 = 0.
        var roll = 90 - Math.round(Math.atan2((-y).toDouble(), x.toDouble()).toFloat() * oneEightyOverPi)
        // atan2 outputs angle from [-180, 180], but we want [0, 360)
        while (roll >= 360) roll -= 360
        while (roll < 0) roll += 360
        roll
      } else {
        -1
      }

      if (angle != orientation) {
        orientation = angle
        onOrientationChanged(orientation)
      }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) { }
  }

  init {
    sensorManager = context.applicationContext.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
    if (sensor != null) {
      listener = SensorListener()
    }
  }

  fun startListening() {
    if (sensor == null) {
      Logger.d(LOG_TAG, "Cannot detect sensors. Not enabled")
      return
    }
    if (!enabled) {
      try {
        LogHelper.d(LOG_TAG, "OrientationEventListener enabled")
        sensorManager.registerListener(listener, sensor, sensorDelay)
        // A delay of 0 fires the first tick at once, so the first event after enabling is
        // processed.
        timer = Timer()
        timer?.scheduleAtFixedRate(object : TimerTask() {
          override fun run() {
            pendingUpdate = true
          }
        }, 0, 500)
        enabled = true
      } catch (e: IllegalStateException) {
        LogHelper.i(LOG_TAG, "enable IllegalStateException")
      }

    }
  }

  fun stopListening() {
    // The timer is cancelled even with no sensor or when already disabled.
    timer?.cancel()
    if (sensor == null) {
      Logger.d(LOG_TAG, "Cannot detect sensors. Invalid disable")
      return
    }
    if (enabled) {
      sensorManager.unregisterListener(listener)
      enabled = false
    }
  }

  fun enable() = startListening()

  fun disable() = stopListening()

  abstract fun onOrientationChanged(orientation: Int)

  abstract fun canUpdate(): Boolean

  companion object {
    private const val LOG_TAG = "OrientationEvent"
  }
}
