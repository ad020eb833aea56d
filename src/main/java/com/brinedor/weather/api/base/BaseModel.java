package com.brinedor.weather.api.base;

/**
 * Common base of the weather models.
 */
public class BaseModel {
}
