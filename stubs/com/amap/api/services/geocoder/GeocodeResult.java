package com.amap.api.services.geocoder;

/** Stand-in for AMap's GeocodeResult (address to point); the app never asks for one. */
public class GeocodeResult {
}
