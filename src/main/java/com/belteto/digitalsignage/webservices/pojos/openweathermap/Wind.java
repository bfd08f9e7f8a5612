package com.belteto.digitalsignage.webservices.pojos.openweathermap;

import com.google.gson.annotations.SerializedName;

/**
 * Both values are boxed, so a missing JSON key gives null rather than 0.
 */
public class Wind {

	@SerializedName("speed")
	private Double speed;
	/**
	 * The JSON key "deg" is bound to the field deb. Renaming the field keeps parsing working, but
	 * the key string must stay.
	 */
	@SerializedName("deg")
	private Double deb;

	public Wind() {
		super();
	}

	public Wind(Double speed, Double deb) {
		super();
		this.speed = speed;
		this.deb = deb;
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
	public Double getDeb() {
		return deb;
	}

	public void setDeb(Double deb) {
		this.deb = deb;
	}

}
