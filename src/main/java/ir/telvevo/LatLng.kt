/*
 * Holds a latitude and longitude pair as an immutable value.
 */
package ir.telvevo

import java.io.Serializable

/**
 * Implementing Serializable lets instances go through Java object serialization.
 */
data class LatLng(val latitude: Double, val longitude: Double) : Serializable
