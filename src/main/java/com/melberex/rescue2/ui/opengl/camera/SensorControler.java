/*
 * Shared accelerometer watcher that fires one focus callback after the phone settles.
 * setCameraFocusListener registers or unregisters the sensor. Each reading is compared with the
 * previous one: a big jump marks a move, and the first calm reading more than STILL_MS after the
 * last move fires the listener once.
 */
package com.melberex.rescue2.ui.opengl.camera;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.melberex.rescue2.MyApplication;

/**
 * Watches the accelerometer and asks for a refocus once the phone comes to rest after a move.
 */
public class SensorControler implements SensorEventListener {

    /** Movement, in m/s² on any axis between two readings, that counts as a move. */
    private static final float MOVE = 1.4f;
    /**
     * Quiet time, in milliseconds, after the last move before a refocus is asked for.
     */
    private static final long STILL_MS = 500;
    /**
     * Built lazily on the application context, so it does not hold on to any screen.
     */
    private static SensorControler instance;

    private final SensorManager sensorManager;
    private CameraFocusListener listener;
    private float lastX, lastY, lastZ;
    /**
     * False until the first reading after registering, so that reading has nothing to be compared
     * with.
     */
    private boolean hasReading;
    private boolean moved;
    private long lastMoveTime;

    public interface CameraFocusListener {
        void onFocus();
    }

    private SensorControler(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public static synchronized SensorControler getInstance() {
        if (instance == null) {
            instance = new SensorControler(MyApplication.getInstance());
        }
        return instance;
    }

    /** Starts listening for the given screen; null stops. */
    public void setCameraFocusListener(CameraFocusListener listener) {
        this.listener = listener;
        // Unregistering first keeps repeated calls from registering twice.
        sensorManager.unregisterListener(this);
        // Without this reset, the first new reading would be compared with one taken before the
        // listener changed.
        hasReading = false;
        if (listener != null) {
            Sensor accel = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            // Without an accelerometer, no focus callback ever fires.
            if (accel != null) {
                sensorManager.registerListener(this, accel, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        long now = System.currentTimeMillis();
        // The largest change on any axis counts; for example, x going from 0.2 to 1.8 is 1.6 >
        // 1.4, so it is a move.
        if (hasReading && Math.max(Math.abs(x - lastX), Math.max(Math.abs(y - lastY), Math.abs(z - lastZ))) > MOVE) {
            moved = true;
            lastMoveTime = now;
        } else if (moved && now - lastMoveTime > STILL_MS) {
            moved = false;
            if (listener != null) {
                listener.onFocus();
            }
        }
        lastX = x;
        lastY = y;
        lastZ = z;
        hasReading = true;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
