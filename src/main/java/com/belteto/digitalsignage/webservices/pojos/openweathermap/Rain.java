/*
 * Carries the value Gson reads from the JSON key "3h"; because the field is a boxed Double, it
 * stays null when the key is absent, which a primitive double could not show.
 */
package com.belteto.digitalsignage.webservices.pojos.openweathermap;

import com.google.gson.annotations.SerializedName;

public class Rain {

	@SerializedName("3h")
	private Double threeHours;

	public Rain() {
		super();
	}

	public Rain(Double threeHours) {
		super();
		this.threeHours = threeHours;
	}

	/**
	 * @return Rain volume over three hours
	 */
	public Double getThreeHours() {
		return threeHours;
	}

	public void setThreeHours(Double threeHours) {
		this.threeHours = threeHours;
	}

}
