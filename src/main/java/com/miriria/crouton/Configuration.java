/*
 * Immutable once built: the Builder collects the duration, starting at 3000 ms, and build() copies
 * it into a final field. Crouton reads that field directly from within its package.
 */
package com.miriria.crouton;

/**
 * How long a Crouton stays: milliseconds, or a negative value to stay until it is tapped.
 */
public class Configuration {
	public static final Configuration DEFAULT = new Builder().setDuration(3000).build();

	final int durationInMilliseconds;

	private Configuration(Builder builder) {
		this.durationInMilliseconds = builder.durationInMilliseconds;
	}

	public static class Builder {
		private int durationInMilliseconds = 3000;

		public Builder setDuration(int duration) {
			this.durationInMilliseconds = duration;
			return this;
		}

		public Configuration build() {
			return new Configuration(this);
		}
	}
}
