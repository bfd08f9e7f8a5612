/*
 * Holds wind speed and direction that Gson binds from the keys "speed" and "deg"; both fields are
 * boxed Doubles, so either one reads as null when it is missing from the input.
 */
package com.belteto.digitalsignage.webservices.pojos.openweathermap;

import com.google.gson.annotations.SerializedName;

public class Wind {

	@SerializedName("speed")
	private Double speed;
	@SerializedName("deg")
	private Double deg;

	public Wind() {
		super();
	}

	public Wind(Double speed, Double deg) {
		super();
		this.speed = speed;
		this.deg = deg;
	}

	/**
	 * @return Wind speed
	 */
	public Double getSpeed() {
		return speed;
	}

	public void setSpeed(Double speed) {
		this.speed = speed;
	}

	/**
	 * @return Wind direction, in degrees
	 */
	public Double getDeg() {
		return deg;
	}

	public void setDeg(Double deg) {
		this.deg = deg;
	}

}
