/*
 * Keeps a marker's options, texts, angle and tag, and shares the list of sibling markers, so
 * showing one info window hides the others and removal drops the marker from that list.
 */
package com.amap.api.maps.model;

import android.graphics.Point;

import com.amap.api.maps.Projection;

import java.util.List;

/**
 * Stand-in for AMap's Marker. A marker pinned by pixels stays at that screen point, so its position
 * is whatever map point lies under it for the current camera. One info window shows at a time.
 */
public final class Marker {
    private MarkerOptions options;
    private final List<Marker> siblings;
    private final Projection projection;
    private LatLng position;
    private Point pixels;
    private String title;
    private String snippet;
    private float rotateAngle;
    private boolean infoWindowShown;
    private boolean removed;
    private Object object;

    public Marker(MarkerOptions options, List<Marker> siblings, Projection projection) {
        this.siblings = siblings;
        this.projection = projection;
        setMarkerOptions(options);
    }

    public void setMarkerOptions(MarkerOptions options) {
        this.options = options;
        position = options.getPosition();
        pixels = null;
        title = options.getTitle();
        snippet = options.getSnippet();
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public LatLng getPosition() {
        return pixels != null ? projection.fromScreenLocation(pixels) : position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        pixels = null;
    }

    public void setPositionByPixels(int x, int y) {
        pixels = new Point(x, y);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
    }

    public void showInfoWindow() {
        for (Marker m : siblings) {
            m.infoWindowShown = false;
        }
        infoWindowShown = !removed;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public void remove() {
        removed = true;
        infoWindowShown = false;
        siblings.remove(this);
    }

    public boolean isRemoved() {
        return removed;
    }
}
