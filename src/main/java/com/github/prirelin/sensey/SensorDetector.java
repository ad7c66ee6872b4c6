/*
 * Passes on only the events from the one sensor type given to the constructor, and drops events
 * from any other sensor. Subclasses supply the handling in onSensorEvent. Accuracy changes are
 * ignored.
 */
package com.github.prirelin.sensey;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Base of the detectors: a SensorEventListener for one sensor type that hands that sensor's events
 * to onSensorEvent.
 */
public abstract class SensorDetector implements SensorEventListener {

  private final int sensorType;

  public SensorDetector(int sensorType) {
    this.sensorType = sensorType;
  }

  @Override
  public void onSensorChanged(SensorEvent event) {
    if (event.sensor.getType() == sensorType) {
      onSensorEvent(event);
    }
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {
  }

  protected abstract void onSensorEvent(SensorEvent event);
}
