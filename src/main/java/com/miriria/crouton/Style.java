/*
 * A Crouton's background colour is held as one ARGB int that is fixed once built. The Builder
 * starts from the same green as CONFIRM, so a Style built without setting a colour is green.
 */
package com.miriria.crouton;

/**
 * How a Crouton looks: its background colour (ARGB).
 */
public class Style {
	/**
	 * Green, for a confirmation or a plain notice.
	 */
	public static final Style CONFIRM = new Builder().setBackgroundColorValue(0xff99cc00).build();

	/**
	 * Package-private, so code in this package reads the colour directly, and final, so a built
	 * Style never changes.
	 */
	final int backgroundColorValue;

	private Style(Builder builder) {
		this.backgroundColorValue = builder.backgroundColorValue;
	}

	public static class Builder {
		private int backgroundColorValue = 0xff99cc00;

		public Builder setBackgroundColorValue(int backgroundColorValue) {
			this.backgroundColorValue = backgroundColorValue;
			return this;
		}

		public Style build() {
			return new Style(this);
		}
	}
}
