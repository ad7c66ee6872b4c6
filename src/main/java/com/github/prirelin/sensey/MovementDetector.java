/*
 * Turns accelerometer readings into movement and stationary callbacks by comparing the length of
 * each acceleration vector with the length of the one before it. The constructor fixes the
 * threshold, the timeout and the listener. Each event passed to onSensorEvent updates
 * lastMagnitude, and together the moving flag and lastMovementTime decide when the stationary
 * callback is due.
 */
package com.github.prirelin.sensey;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

public class MovementDetector extends SensorDetector {

  private final MovementListener listener;
  private final float threshold; // acceleration change threshold
  private final long stationaryTimeout;

  private boolean moving = false;
  private long lastMovementTime = System.currentTimeMillis();
  /**
   * Starts at standard gravity, so a device lying still (vector length about 9.81) gives a delta
   * near zero on its first reading.
   */
  private float lastMagnitude = SensorManager.GRAVITY_EARTH;

  public interface MovementListener {
    void onMovement();
    void onStationary();
  }

  public MovementDetector(float threshold, long stationaryTimeoutMillis, MovementListener listener) {
    super(Sensor.TYPE_ACCELEROMETER);
    this.listener = listener;
    this.threshold = threshold;
    this.stationaryTimeout = stationaryTimeoutMillis;
  }

  public MovementDetector(MovementListener listener) {
    this(0.3f, 5000, listener); // default: 0.3 m/s² threshold, 5s timeout
  }

  @Override
  protected void onSensorEvent(SensorEvent event) {
    float x = event.values[0];
    float y = event.values[1];
    float z = event.values[2];

    float magnitude = (float) Math.sqrt(x * x + y * y + z * z);
    float delta = Math.abs(magnitude - lastMagnitude);
    lastMagnitude = magnitude;

    // Example with threshold 0.3: magnitudes 9.81 then 10.20 give a delta of 0.39, so movement is
    // reported. onMovement fires on every event above the threshold, not only on the first one.
    if (delta > threshold) {
      lastMovementTime = System.currentTimeMillis();
      moving = true;
      listener.onMovement();
    } else if ((System.currentTimeMillis() - lastMovementTime > stationaryTimeout) && moving) {
      moving = false;
      listener.onStationary();
    }
  }
}
