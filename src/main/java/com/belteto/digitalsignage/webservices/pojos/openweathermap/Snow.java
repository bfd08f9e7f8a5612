/*
 * Carries the value Gson reads from the JSON key "3h"; the boxed Double lets a missing key surface
 * as null instead of a misleading zero.
 */
package com.belteto.digitalsignage.webservices.pojos.openweathermap;

import com.google.gson.annotations.SerializedName;

public class Snow {

	@SerializedName("3h")
	private Double threeHours;

	public Snow() {
		super();
	}

	public Snow(Double threeHours) {
		super();
		this.threeHours = threeHours;
	}

	/**
	 * @return Snow volume over three hours
	 */
	public Double getThreeHours() {
		return threeHours;
	}

	public void setThreeHours(Double threeHours) {
		this.threeHours = threeHours;
	}

}
