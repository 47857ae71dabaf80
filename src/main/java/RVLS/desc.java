/*
 * Computes descriptive statistics for one sample in the constructor and stores them in public
 * fields: count, mean, sample sd and standard error, adjusted skewness and excess kurtosis,
 * extremes, quartiles, trimean and box-plot adjacent values. getStats packs them into an array,
 * and name is an optional label.
 */
package RVLS;

public class desc{
  public double min, max, p25, p50, p75, mean, sd, sem, skew, kurt;
  public double triMean;
  public double adjacentLow, adjacentHigh;
  public int n;
  public String name= " ";

  public desc() {}

  public desc(double[] x, String na){
      this(x);
      name = na;
  }
 /**
  * Callers read results by position, so the order of the 14 slots is part of the contract.
  */
 public double[] getStats(){
      double[] z = new double[14];
      z[0] = n; z[1] = mean; z[2] = p50; z[3] = triMean;
      z[4] = min; z[5] = max; z[6] = p25; z[7] = p75;
      z[8] = adjacentLow; z[9]=adjacentHigh;
      z[10] = sd; z[11] = sem; z[12] = skew; z[13] = kurt;
      return z;
  }
  public String getName(){ return name; }
  public void setName(String na){ name=na; }
  public desc(double[] x) {
    // The scans below treat x[0] as smallest and x[n-1] as largest and read percentiles by rank,
    // so they rely on this sort coming first.
    Sort.sort(x);
    n = x.length;

  // p25 and 75 ala Minitab
    p50 = percentile(0.5, x);
    p25 = percentile(0.25, x);
    p75 = percentile(0.75, x);

    min = x[0];
    max = x[n - 1];
    mean = 0;
    sd = 0;
    skew = 0;
    kurt = 0;
    for (int i = 0; i < n; i++)
        mean += x[i];
    mean /= n;
    for (int i = 0; i < n; i++) {
        double t = x[i] - mean;
        double ts = t * t;
        sd += ts;
        skew += ts * t;
        kurt += ts * ts;
    }

    // Until here sd held the sum of squared deviations; sd and sem use the n - 1 divisor.
    sd = Math.sqrt(sd / (n - 1));
    sem = sd / Math.sqrt(n);
    // Skew has n - 2 and kurtosis n - 3 in a denominator, so they are set to 0 below three and
    // four values respectively.
    if (n < 3)
        skew = 0;
    else
        skew = (skew / (sd * sd * sd)) * ((double) n) / (((double) (n - 1)) * (n - 2));
    if (n < 4)
        kurt = 0;
    else {
       kurt /= sd * sd * sd * sd;
       double g2c = ((double) n) * (n + 1) / (((double) (n - 2)) * (n - 3));
       kurt = kurt * g2c / (n - 1) - 3.0 * (n - 1) * (n - 1) / (((double) (n - 2)) * (n - 3));
    }
    triMean = (p25 + 2 * p50 + p75) / 4;
    // zc is 1.5 times the interquartile range; adjacentLow is the smallest value not below p25 -
    // zc and adjacentHigh the largest not above p75 + zc.
    double zc = 1.5 * (p75 - p25);

    for (int i = 0; i < n; i++) {
        if (x[i] >= p25 - zc) {
          adjacentLow = x[i];
          break;
        }
    }
    for (int i = n - 1; i >= 0; i--) {
      if (x[i] <= p75 + zc) {
        adjacentHigh = x[i];
        break;
      }
    }
  }

  public double percentile(double pct, double[] x) {
	double pctl=0.0;
	double pos;
	// Rank position is pct*(n+1), interpolated linearly between neighbours; e.g. n = 5, pct = 0.25
	// gives pos 1.5, nt 1 and x[0] + 0.5*(x[1] - x[0]). Positions below 1 or at n and above clamp
	// to the ends.
	pos = pct * (double) (n + 1);
	int nt = (int) Math.floor(pos);
	if (nt == 0)
		pctl = x[0];
	else if (nt >= n)
		pctl = x[n - 1];
	else
		pctl = x[nt - 1] + (pos - ((double) nt)) * (x[nt] - x[nt - 1]);
	return pctl;
  }

}
