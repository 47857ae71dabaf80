/*
 * Stand-in for VisualNumerics.math.Statistics, a numerics library that no registry serves: only
 * the member the project calls, handed on to commons-math3.
 */
package VisualNumerics.math;

import org.apache.commons.math3.distribution.TDistribution;

public class Statistics {
	/**
	 * The t quantile: the value below which a t variable with df degrees of freedom falls with
	 * probability p.
	 */
	public static double inverseTCdf(double p, double df) {
		return new TDistribution(df).inverseCumulativeProbability(p);
	}
}
